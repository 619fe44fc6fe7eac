/*
 * Reads and writes Product rows through the injected DDSquidDatabase. Exhibitor lookups return
 * either a filled list or a SquidSupportCursorLoader, and product-ID lookups return a loader
 * limited to one row; every query selects distinct rows and matches case-insensitively. cacheAll
 * maps ProductExhib models to Product rows inside one transaction and deletes disabled products by
 * product ID. It stores each product's image names as one comma-separated string, then notifies
 * observers of the Product content URI.
 */
package me.welretor.db.dao;

import android.content.ContentResolver;
import android.content.Context;

import com.yahoo.squidb.data.SquidCursor;
import com.yahoo.squidb.sql.Query;
import com.yahoo.squidb.support.SquidSupportCursorLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.welretor.WelreTorApplication;
import me.welretor.db.DDSquidDatabase;
import me.welretor.db.spec.Product;
import me.welretor.model.BaseModel;
import me.welretor.model.ProductExhib;

import org.apache.commons.lang3.StringUtils;

public class ProductDao extends BaseDao {

    @Inject
    DDSquidDatabase mDDSquidDatabase;

    public ProductDao(){
        // mDDSquidDatabase must be set by this call; every query and cacheAll use it without
        // checking for null.
        WelreTorApplication.getInstance().inject(this);
    }

    public List<Product> getProductByExhibitorUID(String exhibitorUID ){
        Query productQuery = getProductsByExhibitorUIDQuery(exhibitorUID);
        SquidCursor<Product> productSquidCursor = mDDSquidDatabase.query(Product.class, productQuery);

        List<Product> productList = new ArrayList<>();

        try {
            // No match leaves an empty list. The finally block closes the cursor even if a Product
            // constructor throws.
            productSquidCursor.moveToFirst();
            while (!productSquidCursor.isAfterLast()) {
                productList.add(new Product(productSquidCursor));
                productSquidCursor.moveToNext();
            }
        } finally {
            productSquidCursor.close();
        }

        return productList;
    }

    public SquidSupportCursorLoader<Product> getLoaderByExhibitorUID(String exhibitorUID, Context context){
        return new SquidSupportCursorLoader<>(context, mDDSquidDatabase, Product.class, getProductsByExhibitorUIDQuery(exhibitorUID));
    }

    public SquidSupportCursorLoader<Product> getLoaderByProductId(String productId, Context context){
        return new SquidSupportCursorLoader<>(context, mDDSquidDatabase, Product.class, getProductByProductIdQuery(productId));
    }

    @Override
    public void cacheAll(Context context, List<? extends BaseModel> baseModels, Object... cacheArguments) throws Exception {
        // The transaction starts before the try, so endTransaction runs only after
        // beginTransaction has succeeded.
        mDDSquidDatabase.beginTransaction();

        try {
            // This is an unchecked cast. Any element that is not a ProductExhib throws
            // ClassCastException inside the loop and rolls the transaction back.
            List<ProductExhib> productExhibList = (List<ProductExhib>) baseModels;
            for (ProductExhib productExhib : productExhibList) {
                Product product = new Product();
                // Disabled products are removed by product ID, compared case-insensitively, and
                // are not persisted.
                if (productExhib.isDisabled()) {
                    mDDSquidDatabase.deleteWhere(Product.class, Product.PRODUCT_I_D.eqCaseInsensitive(productExhib.getProductID()));
                    continue;
                }

                product.setProductID(productExhib.getProductID())
                        .setName(productExhib.getName())
                        .setDescription(productExhib.getDescription())
                        .setExhibitorUID(productExhib.getExhibitorUID())
                        .setDescription(product.getDescription());

                // Images become one string: ["a.png", "b.png"] gives "a.png,b.png". An empty
                // collection gives "" and a null one gives null.
                String productImagesCSV = StringUtils.join(productExhib.getImages(), ",");

                product.setImageCSV(productImagesCSV);

                boolean inserted = mDDSquidDatabase.persist(product);
                // A failed persist stops the loop, but the transaction is still marked successful,
                // so the earlier rows are committed.
                if (!inserted) {
                    break;
                }
            }

            mDDSquidDatabase.setTransactionSuccessful();
        }finally {
            mDDSquidDatabase.endTransaction();
        }

        // Observers are told after endTransaction, so they re-query committed rows; an exception
        // skips this notification.
        ContentResolver contentResolver =  context.getContentResolver();
        contentResolver.notifyChange(Product.CONTENT_URI, null);
    }

    @Override
    public String type() {
        return "Product";
    }

    private Query getProductsByExhibitorUIDQuery(String exhibitorUID){
        return Query.selectDistinct().from(Product.TABLE).where(Product.EXHIBITOR_U_I_D.eqCaseInsensitive(exhibitorUID));
    }

    /**
     * limit(1) keeps just one row when several distinct rows share the product ID ignoring case.
     */
    private Query getProductByProductIdQuery(String productId){
        return Query.selectDistinct().from(Product.TABLE).
                where(Product.PRODUCT_I_D.eqCaseInsensitive(productId))
                .limit(1);
    }

}
