/*
 * Reads and writes Collateral rows through the injected DDSquidDatabase. getByExhibitorUID returns
 * a filled list and getLoaderByExhibitorUID returns a loader, and both use the query from
 * getExhibitorByIdQuery: distinct rows whose exhibitor UID matches case-insensitively, ordered by
 * file ascending. cacheAll converts model objects into rows inside one transaction. It deletes
 * disabled entries by collateral ID and persists the rest, then notifies observers of the
 * Collateral content URI. The constructor asks the application to inject the database field, and
 * every other method dereferences that field.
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
import me.welretor.db.spec.Collateral;
import me.welretor.model.BaseModel;

public class CollateralDao extends BaseDao {

    @Inject
    DDSquidDatabase mDDSquidDatabase;

    public CollateralDao(){
        // The application's object graph has to set mDDSquidDatabase here, because both queries
        // and cacheAll use it without a null check.
        WelreTorApplication.getInstance().inject(this);
    }

    public List<Collateral> getByExhibitorUID(String exhibitorUID){
        SquidCursor<Collateral> cursor = mDDSquidDatabase.query(Collateral.class, getExhibitorByIdQuery(exhibitorUID));

        List<Collateral> collaterals = new ArrayList<>();


        try{
            // On an empty result isAfterLast is already true, so the loop never runs and an empty
            // list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Collateral collateral = new Collateral(cursor);
                collaterals.add(collateral);
                cursor.moveToNext();
            }
        } finally {
            // Closing in finally releases the cursor even if building a Collateral from a row
            // throws.
            cursor.close();
        }

        return collaterals;
    }

    public SquidSupportCursorLoader<Collateral> getLoaderByExhibitorUID(String exhibitorUID, Context context){
        return new SquidSupportCursorLoader<>(context, mDDSquidDatabase,Collateral.class, getExhibitorByIdQuery(exhibitorUID));
    }

    @Override
    public String type() {
        return "Collateral";
    }

    @Override
    public void cacheAll(Context context, List<? extends BaseModel> baseModels, Object... cacheArguments) throws Exception {
        try {

            mDDSquidDatabase.beginTransaction();
            // This is an unchecked cast. Items must be me.welretor.model.Collateral, or the
            // loop throws ClassCastException.
            List<me.welretor.model.Collateral> collaterals = (List<me.welretor.model.Collateral>) baseModels;
            boolean persisted;

            for (me.welretor.model.Collateral collateralExib : collaterals) {
                Collateral collateral = new Collateral();
                // Disabled items are deleted by collateral ID, compared case-insensitively,
                // instead of being stored, and continue skips the persist below.
                if (collateralExib.isDisabled()) {
                    mDDSquidDatabase.deleteWhere(
                            Collateral.class,
                                Collateral.COLLATERAL_I_D.eqCaseInsensitive(collateralExib
                                        .getCollateralID()));

                    continue;
                }
                collateral.setExhibitorUID(collateralExib.getExhibitorUID())
                        .setCollateralID(collateralExib.getCollateralID())
                        .setDataUrl(collateralExib.getDataURL())
                        .setFile(collateralExib.getFile())
                        .setName(collateralExib.getName())
                        .setPreviewImageUrl(collateralExib.getPreviewImageURL());

                persisted = mDDSquidDatabase.persist(collateral);


                // A failed persist ends the loop, but setTransactionSuccessful still runs, so rows
                // written before it are committed and later items are not processed.
                if (!persisted) {
                    break;
                }
            }

            mDDSquidDatabase.setTransactionSuccessful();

        } finally {

            // endTransaction commits only if setTransactionSuccessful was reached; an exception
            // inside the try rolls back every delete and persist.
            mDDSquidDatabase.endTransaction();
        }

        // The notification is sent after the transaction has ended, so listeners re-query
        // committed data; it is never sent if cacheAll throws.
        ContentResolver contentResolver =  context.getContentResolver();
        contentResolver.notifyChange(Collateral.CONTENT_URI, null);

    }

    private Query getExhibitorByIdQuery(String exhibitorUID){
        return Query.selectDistinct()
                .from(Collateral.TABLE)
                .where(Collateral.EXHIBITOR_U_I_D.eqCaseInsensitive(exhibitorUID))
                .orderBy(Collateral.FILE.asc());
    }

}
