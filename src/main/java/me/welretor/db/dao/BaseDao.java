package me.welretor.db.dao;

import android.content.Context;

import java.util.List;

import me.welretor.model.BaseModel;

/**
 * A DAO caches the models of one type that the API returns.
 */
public abstract class BaseDao {

    /**
     * cacheArguments are optional per DAO, and MessagingManager passes none. Any exception is left
     * for the caller to handle.
     */
    public abstract void cacheAll(Context context, List<? extends BaseModel> baseModels, Object... cacheArguments) throws Exception;

    public abstract String type();
}
