package me.welretor.model;

/**
 * Base of the models that the API returns and the DAOs cache.
 */
public abstract class BaseModel {
}
