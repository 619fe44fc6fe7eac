package me.welretor.db.spec;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Parcelable;

import com.yahoo.squidb.data.AbstractModel;
import com.yahoo.squidb.data.SquidCursor;
import com.yahoo.squidb.data.TableModel;
import com.yahoo.squidb.sql.Index;
import com.yahoo.squidb.sql.Property;
import com.yahoo.squidb.sql.Table;

@SuppressWarnings("unused")
public class Collateral extends TableModel {

    /** The content:// style URL for this table */
    public static final Uri CONTENT_URI = CollateralSpec.CONTENT_URI;

    @SuppressWarnings("HardCodedStringLiteral")
    public static final Property<?>[] PROPERTIES = new Property<?>[7];

    /**
     * The table constraint makes a second row with an existing collateralID replace the older row
     * rather than fail.
     */
    public static final Table TABLE = new Table(Collateral.class, PROPERTIES, "collateral", null, " unique (collateralID) on conflict replace");

    /**
     * _id is the autoincrement key the model identifies rows by; collateralID is the unique
     * business key.
     */
    public static final Property.LongProperty ID = new Property.LongProperty(TABLE, "_id", "PRIMARY KEY AUTOINCREMENT");

    public static final Property.StringProperty COLLATERAL_I_D = new Property.StringProperty(TABLE, "collateralID", "not null");

    public static final Property.StringProperty EXHIBITOR_U_I_D = new Property.StringProperty(TABLE, "exhibitorUID", "not null");

    public static final Property.StringProperty NAME = new Property.StringProperty(TABLE, "name");

    public static final Property.StringProperty FILE = new Property.StringProperty(TABLE, "file");

    public static final Property.StringProperty DATA_URL = new Property.StringProperty(TABLE, "dataUrl");

    public static final Property.StringProperty PREVIEW_IMAGE_URL = new Property.StringProperty(TABLE, "previewImageUrl");

    static {
        // Each slot in PROPERTIES must be filled here; the array was created with size 7 to match
        // the seven columns.
        TABLE.setIdProperty(ID);
        PROPERTIES[0] = ID;
        PROPERTIES[1] = COLLATERAL_I_D;
        PROPERTIES[2] = EXHIBITOR_U_I_D;
        PROPERTIES[3] = NAME;
        PROPERTIES[4] = FILE;
        PROPERTIES[5] = DATA_URL;
        PROPERTIES[6] = PREVIEW_IMAGE_URL;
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
     * Empty defaults: a new Collateral has no preset column values.
     */
    protected static final ContentValues defaultValues = new ContentValues();

    /** Creates a Collateral with default values */
    public Collateral() {
        super();
    }

    /** Creates an instance of Collateral from a {@link SquidCursor} */
    public Collateral(SquidCursor<Collateral> c) {
        this();
        readPropertiesFromCursor(c);
    }

    /** Creates an instance of Collateral from a {@link ContentValues} object */
    public Collateral(ContentValues values) {
        // Reads every column that is present in values.
        this(values, PROPERTIES);
    }

    /** Creates an instance of Collateral from a {@link ContentValues} object, respecting the values present in a {@link Property} array */
    public Collateral(ContentValues values, Property<?>... withProperties) {
        this();
        // Only the listed properties are copied, so other columns stay unset.
        readPropertiesFromContentValues(values, withProperties);
    }

    @Override
    public Collateral clone() {
        return ((Collateral) super.clone());
    }

    /** Getter for {@link #COLLATERAL_I_D} */
    public String getCollateralID() {
        return get(COLLATERAL_I_D);
    }

    /** Setter for {@link #COLLATERAL_I_D} */
    public Collateral setCollateralID(String collateralID) {
        set(COLLATERAL_I_D, collateralID);
        return this;
    }

    /** Getter for {@link #EXHIBITOR_U_I_D} */
    public String getExhibitorUID() {
        return get(EXHIBITOR_U_I_D);
    }

    /** Setter for {@link #EXHIBITOR_U_I_D} */
    public Collateral setExhibitorUID(String exhibitorUID) {
        set(EXHIBITOR_U_I_D, exhibitorUID);
        return this;
    }

    /** Getter for {@link #NAME} */
    public String getName() {
        return get(NAME);
    }

    /** Setter for {@link #NAME} */
    public Collateral setName(String name) {
        set(NAME, name);
        return this;
    }

    /** Getter for {@link #FILE} */
    public String getFile() {
        return get(FILE);
    }

    /** Setter for {@link #FILE} */
    public Collateral setFile(String file) {
        set(FILE, file);
        return this;
    }

    /** Getter for {@link #DATA_URL} */
    public String getDataUrl() {
        return get(DATA_URL);
    }

    /** Setter for {@link #DATA_URL} */
    public Collateral setDataUrl(String dataUrl) {
        set(DATA_URL, dataUrl);
        return this;
    }

    /** Getter for {@link #PREVIEW_IMAGE_URL} */
    public String getPreviewImageUrl() {
        return get(PREVIEW_IMAGE_URL);
    }

    /** Setter for {@link #PREVIEW_IMAGE_URL} */
    public Collateral setPreviewImageUrl(String previewImageUrl) {
        set(PREVIEW_IMAGE_URL, previewImageUrl);
        return this;
    }

    /** Setter for the record's primary key in the database table */
    @Override
    public Collateral setId(long id) {
        super.setId(id);
        return this;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Collateral> CREATOR = new AbstractModel.ModelCreator<Collateral>(Collateral.class);

    @Override
    protected Parcelable.Creator<? extends AbstractModel> getCreator() {
        return CREATOR;
    }

    /** Calculated type of file */
    public String getFileType() {
        // Derived from the file name's extension; see CollateralSpec.getFileType.
        return CollateralSpec.getFileType(this);
    }

    /**
     * Return the set of indexes associated with this table
     */
    public static Index[] indexes() {
        return CollateralSpec.indexes();
    }

}
