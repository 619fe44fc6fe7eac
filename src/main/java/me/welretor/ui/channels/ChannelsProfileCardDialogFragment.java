/*
 * Builds a dialog titled with a user's full name, which is looked up by user id in the user table
 * when the dialog is created.
 */
package me.welretor.ui.channels;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import me.welretor.db.tables.UserTable;
import me.welretor.model.User;

/**
 * A chat user's card: their full name.
 */
public class ChannelsProfileCardDialogFragment extends DialogFragment {

    /** roomId and isCurrentUser tell where the card was opened; it shows the same in every case. */
    public static ChannelsProfileCardDialogFragment createInstance(String userId, int roomId, boolean isCurrentUser) {
        // Only userId goes into the arguments, which the fragment gets back when it is recreated.
        ChannelsProfileCardDialogFragment fragment = new ChannelsProfileCardDialogFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String userId = getArguments().getString("userId");
        Cursor cursor = getActivity().getContentResolver().query(UserTable.CONTENT_URI, new String[]{"first_name", "last_name"},
                "user_id = ?", new String[]{userId}, null);
        // If no row exists for this user, both names stay null and the title becomes an empty
        // string.
        User user = new User(userId, null, null);
        if (cursor.moveToFirst()) {
            user = new User(userId, cursor.getString(0), cursor.getString(1));
        }
        // The cursor is closed before the dialog is built, since only the two name strings are
        // kept.
        cursor.close();
        return new AlertDialog.Builder(getActivity()).setTitle(user.createFullUserNameString()).create();
    }
}
