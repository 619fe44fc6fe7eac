package me.welretor.db.spec;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;

import com.yahoo.squidb.data.AbstractModel;
import com.yahoo.squidb.data.SquidCursor;
import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.sql.Index;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;

import java.util.List;

@SuppressWarnings("unused")
public class Product extends TableModel {

    /** The content:// style URL for this table */
    public static final Uri CONTENT_URI = ProductSpec.CONTENT_URI;

    @SuppressWarnings("HardCodedStringLiteral")
    public static final Property<?>[] PROPERTIES = new Property<?>[6];

    /**
     * Rows with an existing productID replace the older row instead of raising a conflict.
     */
    public static final Table TABLE = new Table(Product.class, PROPERTIES, "product", null, " unique (productID) on conflict replace");

    public static final Property.LongProperty ID = new Property.LongProperty(TABLE, "_id", "PRIMARY KEY AUTOINCREMENT");

    public static final Property.StringProperty PRODUCT_I_D = new Property.StringProperty(TABLE, "productID", "not null");

    public static final Property.StringProperty EXHIBITOR_U_I_D = new Property.StringProperty(TABLE, "exhibitorUID", "not null");

    public static final Property.StringProperty NAME = new Property.StringProperty(TABLE, "name");

    public static final Property.StringProperty DESCRIPTION = new Property.StringProperty(TABLE, "description");

    public static final Property.StringProperty IMAGE_C_S_V = new Property.StringProperty(TABLE, "imageCSV");

    static {
        // The six PROPERTIES slots must match the six declared columns in order.
        TABLE.setIdProperty(ID);
        PROPERTIES[0] = ID;
        PROPERTIES[1] = PRODUCT_I_D;
        PROPERTIES[2] = EXHIBITOR_U_I_D;
        PROPERTIES[3] = NAME;
        PROPERTIES[4] = DESCRIPTION;
        PROPERTIES[5] = IMAGE_C_S_V;
    }

    @Override
    public Property.LongProperty getIdProperty() {
        return ID;
    }

    @Override
    public ContentValues getDefaultValues() {
        return defaultValues;
    }

    /**
     * Empty defaults: a new Product has no preset column values.
     */
    protected static final ContentValues defaultValues = new ContentValues();

    /** Creates a Product with default values */
    public Product() {
        super();
    }

    /** Creates an instance of Product from a {@link SquidCursor} */
    public Product(SquidCursor<Product> c) {
        this();
        readPropertiesFromCursor(c);
    }

    /** Creates an instance of Product from a {@link ContentValues} object */
    public Product(ContentValues values) {
        // Reads every column that is present in values.
        this(values, PROPERTIES);
    }

    /** Creates an instance of Product from a {@link ContentValues} object, respecting the values present in a {@link Property} array */
    public Product(ContentValues values, Property<?>... withProperties) {
        this();
        // Only the listed properties are read; other columns stay unset.
        readPropertiesFromContentValues(values, withProperties);
    }

    @Override
    public Product clone() {
        return ((Product) super.clone());
    }

    /** Getter for {@link #PRODUCT_I_D} */
    public String getProductID() {
        return get(PRODUCT_I_D);
    }

    /** Setter for {@link #PRODUCT_I_D} */
    public Product setProductID(String productID) {
        set(PRODUCT_I_D, productID);
        return this;
    }

    /** Getter for {@link #EXHIBITOR_U_I_D} */
    public String getExhibitorUID() {
        return get(EXHIBITOR_U_I_D);
    }

    /** Setter for {@link #EXHIBITOR_U_I_D} */
    public Product setExhibitorUID(String exhibitorUID) {
        set(EXHIBITOR_U_I_D, exhibitorUID);
        return this;
    }

    /** Getter for {@link #NAME} */
    public String getName() {
        return get(NAME);
    }

    /** Setter for {@link #NAME} */
    public Product setName(String name) {
        set(NAME, name);
        return this;
    }

    /** Getter for {@link #DESCRIPTION} */
    public String getDescription() {
        return get(DESCRIPTION);
    }

    /** Setter for {@link #DESCRIPTION} */
    public Product setDescription(String description) {
        set(DESCRIPTION, description);
        return this;
    }

    /** Getter for {@link #IMAGE_C_S_V} */
    public String getImageCSV() {
        return get(IMAGE_C_S_V);
    }

    /** Setter for {@link #IMAGE_C_S_V} */
    public Product setImageCSV(String imageCSV) {
        set(IMAGE_C_S_V, imageCSV);
        return this;
    }

    /** Setter for the record's primary key in the database table */
    @Override
    public Product setId(long id) {
        super.setId(id);
        return this;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Product> CREATOR = new AbstractModel.ModelCreator<Product>(Product.class);

    @Override
    protected Parcelable.Creator<? extends AbstractModel> getCreator() {
        return CREATOR;
    }

    /** Returns a list of image urls */
    public List<String> getImages() {
        // Splits imageCSV on commas; see ProductSpec.getImages.
        return ProductSpec.getImages(this);
    }

    public boolean hasUserRequestedInformation(Context ctx) {
        // The requested state is keyed by productID, so rows sharing a productID share the answer.
        return ProductSpec.hasUserRequestedInformation(this, ctx);
    }

    public void setInformationRequested(Context ctx) {
        // Records the request under this product's productID.
        ProductSpec.setInformationRequested(this, ctx);
    }

    /**
     * Return the set of indexes associated with this table
     */
    public static Index[] indexes() {
        return ProductSpec.indexes();
    }

}
