/*
 * Checks the collateral list screen under Robolectric. Tests cache collateral rows in the local
 * database through CollateralDao, start CollateralListActivity with an exhibitor id and wait for
 * the list to fill. They then compare its rows and title, the toasts, and the metrics logged under
 * MetricBuilder.TAG. Each row shows the collateral's name and the extension of its file name.
 */
package me.welretor.ui.exhibitor.collateral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.welretor.R;
import me.welretor.TestUtil;
import me.welretor.analytics.MetricBuilder;
import me.welretor.db.dao.CollateralDao;
import me.welretor.model.Collateral;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollateralListFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every item belongs to exhibitor EX1 and gets a download URL built from its id.
     */
    private static Collateral collateral(String id, String name, String file) {
        return new Collateral(id, "EX1", name, file, "http://files.test/" + id, null, false);
    }

    private static ActivityController<CollateralListActivity> start(String exhibitorUID) {
        Intent intent = new Intent().putExtra("itemId", "42").putExtra("exhibitorUID", exhibitorUID);
        return Robolectric.buildActivity(CollateralListActivity.class, intent).setup();
    }

    private static List<String> shownRows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CollateralItemRow row = (CollateralItemRow) list.getChildAt(i);
            // Joins the row's first two texts with a space, for example Brochure pdf from Brochure
            // and brochure.pdf.
            rows.add(((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }

    private static long viewMetrics() {
        // Counts only the logged view metrics, whose messages start with view list.
        return ShadowLog.getLogsForTag(MetricBuilder.TAG).stream().filter(log -> log.msg.startsWith("view list")).count();
    }

    @Test
    public void showsTheExhibitorsCollateralAndTracksOneView() throws Exception {
        CollateralDao dao = new CollateralDao();
        dao.cacheAll(context, Arrays.asList(collateral("c1", "Brochure", "brochure.pdf"), collateral("c2", "Price list", "prices.xls")));

        // Lower-case ex1 still finds the items cached under EX1, so the exhibitor match ignores
        // case.
        CollateralListActivity activity = start("ex1").get();
        ListView list = activity.findViewById(android.R.id.list);
        TestUtil.idleUntil(() -> list.getChildCount() == 2);
        assertEquals(Arrays.asList("Brochure pdf", "Price list xls"), shownRows(list));
        assertEquals("Collateral", activity.getTitle().toString());
        String metric = ShadowLog.getLogsForTag(MetricBuilder.TAG).get(0).msg;
        // The first metric lists both shown items, c1 first, each with its id and name.
        assertTrue(metric, metric.startsWith("view list {Collateral=[{collateralId=c1, name=Brochure") && metric.contains("collateralId=c2"));

        // Caching a third item while the screen is open adds a row to the list, yet the view
        // metric is still logged only once.
        dao.cacheAll(context, Collections.singletonList(collateral("c3", "Catalogue", "catalogue.doc")));
        TestUtil.idleUntil(() -> list.getChildCount() == 3);
        assertEquals(1, viewMetrics());
    }

    @Test
    public void aBlankExhibitorShowsTheErrorAndFinishes() {
        // A blank exhibitor id fails during setup, so the toast and finishing checks need no wait.
        CollateralListActivity activity = start(" ").get();
        assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
