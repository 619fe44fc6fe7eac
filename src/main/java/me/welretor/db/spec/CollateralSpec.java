/*
 * Declares the collateral table for SquiDB's code generator. Each field becomes a column of the
 * generated Collateral model, and the unique constraint makes a new row with an existing
 * collateralID replace the old one. The static methods supply indexes and a file-type lookup, and
 * the generated class delegates to them.
 */
package me.welretor.db.spec;

import android.net.Uri;

import com.yahoo.squidb.annotations.ColumnSpec;
import com.yahoo.squidb.annotations.ModelMethod;
import com.yahoo.squidb.annotations.TableModelSpec;
import com.yahoo.squidb.sql.Index;

import me.welretor.db.tables.BaseDatabaseTable;

import org.apache.commons.lang3.StringUtils;

@TableModelSpec(className = "Collateral", tableName = "collateral", tableConstraint=" unique (collateralID) on conflict replace")
public class CollateralSpec {
    @SuppressWarnings("unused")
    public static final Uri CONTENT_URI = BaseDatabaseTable.BASE_CONTENT_URI.buildUpon().appendPath("collateral").build();

    @ColumnSpec(constraints = "not null")
    private String collateralID;

    @ColumnSpec(constraints = "not null")
    private String exhibitorUID;

    private String name;
    private String file;
    private String dataUrl;
    private String previewImageUrl;


    public static Index[] indexes() {
        return new Index[]{
                Collateral.TABLE.index("collateral_id_indx", Collateral.COLLATERAL_I_D),
                Collateral.TABLE.index("collateral_exhibitor_uid_indx", Collateral.EXHIBITOR_U_I_D)
        };
    }

    @ModelMethod
    public static String getFileType(Collateral collateral) {
        String file = collateral.getFile();

        if (StringUtils.isBlank(file)) {
            return "";
        }

        int index = file.lastIndexOf('.');

        // The second test catches a trailing dot, so "notes." gives "" rather than an empty
        // substring call.
        if (index == -1 || file.length() <= index + 1) {
            return "";
        }
        return file.substring(index + 1, file.length());

    }

}
