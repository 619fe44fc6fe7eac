/*
 * Declares the product table for SquiDB's code generator. Each field becomes a column of the
 * generated Product model, and a new row with an existing productID replaces the old one. Image
 * URLs are kept in one comma-separated column and split on read. Whether the user has asked for
 * information is not stored in this table; it is read and written through
 * RequestInformationHelper, keyed by productID.
 */
package me.welretor.db.spec;

import android.content.Context;
import android.net.Uri;

import com.yahoo.squidb.annotations.ColumnSpec;
import com.yahoo.squidb.annotations.ModelMethod;
import com.yahoo.squidb.annotations.TableModelSpec;
import com.yahoo.squidb.sql.Index;

import java.util.Arrays;
import java.util.List;

import me.welretor.db.tables.BaseDatabaseTable;
import me.welretor.ui.itemlists.RequestInformationHelper;

import org.apache.commons.lang3.StringUtils;

@TableModelSpec(className = "Product", tableName = "product", tableConstraint=" unique (productID) on conflict replace")
public class ProductSpec {

    @SuppressWarnings("unused")
    public static final Uri CONTENT_URI = BaseDatabaseTable.BASE_CONTENT_URI.buildUpon().appendPath("product").build();

    @ColumnSpec(constraints = "not null")
    private String productID;

    @ColumnSpec(constraints = "not null")
    private String exhibitorUID;

    private String name;
    private String description;
    private String imageCSV;

    @ModelMethod
    public static List<String> getImages(Product product) {
        // StringUtils.split drops empty tokens, so "a,,b" gives [a, b]; a null imageCSV gives an
        // empty list. The list is fixed-size.
        return Arrays.asList(StringUtils.split(StringUtils.defaultString(product.getImageCSV()), ","));
    }

    /**
     * Indexes on productID and exhibitorUID support lookups by product and by exhibitor.
     */
    public static Index[] indexes() {
        return new Index[]{
                Product.TABLE.index("product_id_indx", Product.PRODUCT_I_D),
                Product.TABLE.index("product_exhibitor_uid_indx", Product.EXHIBITOR_U_I_D)
        };
    }

    @ModelMethod
    public static boolean hasUserRequestedInformation(Product product, Context ctx) {
        // The answer depends only on productID, so two rows with the same productID share one
        // requested state.
        return RequestInformationHelper.hasRequestedProductInfo(ctx, product.getProductID());
    }

    @ModelMethod
    public static void setInformationRequested(Product product, Context ctx) {
        // The flag is recorded under the product's productID outside this table, so replacing the
        // row does not clear it.
        RequestInformationHelper.setRequestedProductInfo(ctx, product.getProductID());
    }
}
