package me.welretor.ui;

import android.support.v4.app.ListFragment;

/**
 * Base of the app's list screens.
 */
public class BaseListFragment extends ListFragment {

    /** Shows the title in the host activity's action bar. */
    protected void setFlockActionBarTitle(int titleId) {
        // getActivity() is null once the fragment is detached, so call this only while it is
        // attached.
        getActivity().setTitle(titleId);
    }
}
