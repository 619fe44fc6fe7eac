/*
 * Robolectric tests of the collateral DAO: caching model objects into the database, reading them
 * back per exhibitor, deriving a file type from the file name, and delivering rows through a
 * cursor loader that reloads on a notification. The assertions show that exhibitor lookup ignores
 * case and orders rows by file name. They also show that a row marked disabled is deleted on the
 * next cache.
 */
package me.welretor.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;

import com.yahoo.squidb.data.SquidCursor;
import com.yahoo.squidb.support.SquidSupportCursorLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.welretor.TestUtil;
import me.welretor.db.spec.Collateral;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollateralDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CollateralDao dao = new CollateralDao();

    private static me.welretor.model.Collateral collateral(String id, String exhibitorUID, String file, boolean disabled) {
        // Derives the name and both URLs from the id, so an assertion can predict each field.
        return new me.welretor.model.Collateral(id, exhibitorUID, "Name " + id, file, "http://files.test/" + id, "http://images.test/" + id, disabled);
    }

    private static List<String> files(List<Collateral> rows) {
        List<String> files = new ArrayList<>();
        for (Collateral row : rows) {
            files.add(row.getFile());
        }
        return files;
    }

    @Test
    public void cacheAllKeepsEnabledRowsDeletesDisabledOnesAndNotifies() throws Exception {
        dao.cacheAll(context, Arrays.asList(collateral("c1", "EX1", "b.pdf", false), collateral("c2", "EX1", "gone.pdf", false)));
        // The second batch sends c2 as C2 marked disabled and c3 under lowercase ex1. gone.pdf
        // then disappears, so the id match ignores case, and c3 still lists under Ex1. c4 belongs
        // to EX2 and stays out.
        dao.cacheAll(context, Arrays.asList(collateral("C2", "EX1", "gone.pdf", true), collateral("c3", "ex1", "a.doc", false),
                collateral("c4", "EX2", "z.pdf", false), collateral("c1", "EX1", "b.pdf", false)));

        List<Collateral> rows = dao.getByExhibitorUID("Ex1");
        // Rows are ordered by file name, a.doc before b.pdf, not in cache order.
        assertEquals(Arrays.asList("a.doc", "b.pdf"), files(rows));
        Collateral first = rows.get(0);
        // The file type is the extension without its dot.
        assertEquals(Arrays.asList("c3", "Name c3", "http://files.test/c3", "http://images.test/c3", "doc"),
                Arrays.asList(first.getCollateralID(), first.getName(), first.getDataUrl(), first.getPreviewImageUrl(), first.getFileType()));
        // Caching notifies Collateral.CONTENT_URI, which the loader test relies on to reload.
        assertTrue(shadowOf(context.getContentResolver()).getNotifiedUris().stream().anyMatch(n -> n.uri.equals(Collateral.CONTENT_URI)));
    }

    @Test
    public void fileTypeIsTheTextAfterTheLastDot() {
        // The type is the text after the last dot only, and it is empty when there is no dot, when
        // the dot ends the name, for blank text and for null.
        String[][] cases = {{"a.tar.gz", "gz"}, {"readme", ""}, {"report.", ""}, {"  ", ""}, {null, ""}};
        for (String[] fileAndType : cases) {
            assertEquals(fileAndType[1], new Collateral().setFile(fileAndType[0]).getFileType());
        }
    }

    @Test
    public void loaderGivesTheListsRowsAndReloadsOnAChange() throws Exception {
        dao.cacheAll(context, Arrays.asList(collateral("c1", "EX1", "b.pdf", false), collateral("c3", "EX1", "a.doc", false)));
        // Lowercase ex1 still matches the EX1 rows.
        SquidSupportCursorLoader<Collateral> loader = dao.getLoaderByExhibitorUID("ex1", context);
        // Watches the URI that cacheAll notifies, so the next cache triggers a second delivery.
        loader.setNotificationUri(Collateral.CONTENT_URI);
        List<List<String>> deliveries = new ArrayList<>();
        loader.registerListener(0, (l, cursor) -> deliveries.add(files(cursor)));
        loader.startLoading();
        TestUtil.idleUntil(() -> deliveries.size() == 1);
        // The first delivery matches a direct getByExhibitorUID read, with the same rows in the
        // same order.
        assertEquals(files(dao.getByExhibitorUID("EX1")), deliveries.get(0));

        dao.cacheAll(context, Arrays.asList(collateral("c5", "EX1", "0.txt", false)));
        TestUtil.idleUntil(() -> deliveries.size() == 2);
        // 0.txt sorts first. c1 and c3, absent from this batch, are kept, so cacheAll does not
        // drop rows that are missing from the list.
        assertEquals(Arrays.asList("0.txt", "a.doc", "b.pdf"), deliveries.get(1));
        // Stops the loader and releases its cursor before the test ends.
        loader.reset();
    }

    private static List<String> files(SquidCursor<Collateral> cursor) {
        List<String> files = new ArrayList<>();
        // Rewinding to position -1 reads every row wherever the cursor was left.
        for (cursor.moveToPosition(-1); cursor.moveToNext(); ) {
            files.add(cursor.getString(cursor.getColumnIndex(Collateral.FILE.name)));
        }
        return files;
    }
}
