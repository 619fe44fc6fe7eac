/*
 * Lets the platform's default text selection actions through unchanged. Creating and preparing the
 * mode always succeed, and no item is handled here.
 */
package me.welretor.ui.util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * The text selection bar of an input field: the platform's own actions.
 */
public class DDActionMode implements ActionMode.Callback {

    public DDActionMode(EditText editText) {
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning true lets the selection mode start; false would cancel it.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // False leaves each tapped item to the default handling.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
