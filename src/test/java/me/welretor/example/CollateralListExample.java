/*
 * Caches two collateral files for exhibitor EX1 in the local database and opens the collateral
 * list screen for that exhibitor. It then prints the screen title and one line per row: the row's
 * first text, followed by its second text in brackets.
 */
package me.welretor.example;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import me.welretor.TestUtil;
import me.welretor.db.dao.CollateralDao;
import me.welretor.model.Collateral;
import me.welretor.ui.exhibitor.collateral.CollateralListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Caches two collateral files, starts the collateral list screen on them and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class CollateralListExample {

    @Test
    public void run() throws Exception {
        new CollateralDao().cacheAll(RuntimeEnvironment.getApplication(), Arrays.asList(
                new Collateral("c1", "EX1", "Brochure", "brochure.pdf", "http://files.test/c1", null, false),
                new Collateral("c2", "EX1", "Price list", "prices.xls", "http://files.test/c2", null, false)));
        Intent intent = new Intent().putExtra("itemId", "42").putExtra("exhibitorUID", "EX1");
        CollateralListActivity activity = Robolectric.buildActivity(CollateralListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        // The list fills after setup returns, so printing waits until both rows are laid out.
        TestUtil.idleUntil(() -> list.getChildCount() == 2);
        System.out.println(activity.getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) list.getChildAt(i);
            // The first child of a row holds the name and the second the file's extension, giving
            // lines such as Brochure (pdf).
            System.out.println("  " + ((TextView) row.getChildAt(0)).getText() + " (" + ((TextView) row.getChildAt(1)).getText() + ")");
        }
    }
}
