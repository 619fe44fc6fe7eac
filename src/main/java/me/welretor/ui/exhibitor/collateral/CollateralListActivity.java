/*
 * Fills the whole content area with a collateral list fragment built from two string extras of the
 * launching intent.
 */
package me.welretor.ui.exhibitor.collateral;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Hosts the collateral list of the exhibitor that the extras itemId and exhibitorUID name.
 */
public class CollateralListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the fragment it already holds, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CollateralListFragment.newInstance(
                            getIntent().getStringExtra(CollateralListFragment.ARG_ITEM_ID),
                            getIntent().getStringExtra(CollateralListFragment.ARG_EXHIBITOR_UID)))
                    .commit();
        }
    }
}
