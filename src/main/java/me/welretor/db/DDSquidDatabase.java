/*
 * Declares the schema of a squidb database that is separate from the provider's SQLite database:
 * two tables and their indexes, under a fixed file name and version. squidb builds the schema from
 * getTables and getIndexes.
 */
package me.welretor.db;

import android.content.Context;

import com.yahoo.squidb.data.SquidDatabase;
import com.yahoo.squidb.sql.Index;
import com.yahoo.squidb.sql.Table;

import me.welretor.db.spec.Collateral;
import me.welretor.db.spec.Product;

import org.apache.commons.lang3.ArrayUtils;

/**
 * The squidb database that caches exhibitor collateral and products.
 */
public class DDSquidDatabase extends SquidDatabase {

    private static final String NAME = "welretor-squid.db";

    /**
     * squidb compares this number with the one stored in the file to decide whether the schema
     * needs an upgrade.
     */
    private static final int VERSION = 1;

    public DDSquidDatabase(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected int getVersion() {
        return VERSION;
    }

    @Override
    protected Table[] getTables() {
        return new Table[]{Collateral.TABLE, Product.TABLE};
    }

    @Override
    protected Index[] getIndexes() {
        // Joins both tables' indexes into one array, Collateral's first.
        return ArrayUtils.addAll(Collateral.indexes(), Product.indexes());
    }
}
