/*
 * Robolectric tests of the product DAO: caching products with their image lists and a request
 * flag, lookups by exhibitor and by product id that ignore case, and loading through cursor
 * loaders. The request-information state is read and set through a Product row and is kept per
 * product id.
 */
package me.welretor.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.yahoo.squidb.data.SquidCursor;
import com.yahoo.squidb.support.SquidSupportCursorLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.welretor.TestUtil;
import me.welretor.db.spec.Product;
import me.welretor.model.ProductExhib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductDaoTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ProductDao dao = new ProductDao();

    @Test
    public void cacheAllStoresProductsWithTheirImagesAndRequestFlag() throws Exception {
        dao.cacheAll(context, Arrays.asList(new ProductExhib("p1", "EX1", "Pump", "Old", Collections.singletonList("x.jpg"), false),
                new ProductExhib("p2", "EX1", "Valve", "Gone", Collections.<String>emptyList(), false)));
        // In the second batch, P2 with the last argument true removes p2 despite the case
        // difference. p1 arrives under lowercase ex1 with a new description and two images. p3 has
        // a null image list.
        dao.cacheAll(context, Arrays.asList(new ProductExhib("P2", "EX1", "Valve", "Gone", null, true),
                new ProductExhib("p1", "ex1", "Pump", "Quiet", Arrays.asList("a.jpg", "b.jpg"), false),
                new ProductExhib("p3", "EX2", "Hose", "Long", null, false)));

        List<Product> products = dao.getProductByExhibitorUID("Ex1");
        // Only p1 remains for exhibitor Ex1.
        assertEquals(1, products.size());
        Product pump = products.get(0);
        assertEquals(Arrays.asList("p1", "Pump", "Quiet"), Arrays.asList(pump.getProductID(), pump.getName(), pump.getDescription()));
        // The new images replace the earlier x.jpg rather than being added to it.
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), pump.getImages());

        assertFalse(pump.hasUserRequestedInformation(context));
        pump.setInformationRequested(context);
        // The flag set on p1 is seen by a fresh read of p1, while p3 under EX2 stays false.
        assertTrue(dao.getProductByExhibitorUID("EX1").get(0).hasUserRequestedInformation(context));
        assertFalse(dao.getProductByExhibitorUID("EX2").get(0).hasUserRequestedInformation(context));
        // A null image list reads back as an empty list.
        assertEquals(Collections.<String>emptyList(), dao.getProductByExhibitorUID("EX2").get(0).getImages());
    }

    @Test
    public void loadersFindProductsByExhibitorAndById() throws Exception {
        dao.cacheAll(context, Arrays.asList(new ProductExhib("p1", "EX1", "Pump", "", Collections.singletonList("a.jpg"), false),
                new ProductExhib("p2", "EX1", "Valve", "", Collections.singletonList("v.jpg"), false)));
        assertEquals(Arrays.asList("p1", "p2"), load(dao.getLoaderByExhibitorUID("ex1", context)));
        // Lookup by product id also ignores case, so P2 finds p2.
        assertEquals(Collections.singletonList("p2"), load(dao.getLoaderByProductId("P2", context)));
    }

    private static List<String> load(SquidSupportCursorLoader<Product> loader) throws InterruptedException {
        List<String> ids = new ArrayList<>();
        // Collects every product id from the delivered cursor.
        loader.registerListener(0, (l, cursor) -> {
            for (SquidCursor<Product> c = cursor; c.moveToNext(); ) {
                ids.add(new Product(c).getProductID());
            }
        });
        loader.startLoading();
        // Waits for the first delivery. Both lookups here have rows, so an empty result would time
        // out.
        TestUtil.idleUntil(() -> !ids.isEmpty());
        loader.reset();
        // Sorting keeps the check independent of the loader's row order.
        ids.sort(null);
        return ids;
    }
}
