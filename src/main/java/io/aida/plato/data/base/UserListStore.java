/*
 * A base for the user's own item lists, all held in storage. Adds and removes change storage at
 * once, and subclasses supply the list and item URLs.
 */
package io.aida.plato.data.base;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.data.Callback;
import io.aida.plato.models.Model;
import io.aida.plato.storage.base.ObjectStorage;

/**
 * The user's own list of items, kept in storage and found by item id, so a new store sees what an
 * earlier one kept. Subclasses name the list's API URLs.
 */
public abstract class UserListStore<T extends Model> {
    protected final AppLevel appLevel;
    private final ObjectStorage<T> storage;

    public UserListStore(Context context, AppLevel appLevel, ObjectStorage<T> storage) {
        this.appLevel = appLevel;
        this.storage = storage;
    }

    /**
     * Null when the item is not in the list.
     */
    public T find(String itemId) {
        return storage.find(itemId);
    }

    /**
     * Keeps the item; a callback, when given, hears that it was kept.
     */
    public void add(T item, Callback<T> callback) {
        // The callback hears success right after the local save, with no request to the server
        // made here.
        storage.save(item);
        if (callback != null) {
            callback.onResult(true, item);
        }
    }

    /**
     * Removes the item with the same id as the one given.
     */
    public void remove(T item) {
        // The stored item is matched by id, not by object identity.
        storage.delete(item);
    }

    /**
     * The URL of the list.
     */
    public abstract String getFavouritesUrl(String id);

    /**
     * The URL of one item of the list.
     */
    public abstract String getFavouriteUrl(String id);
}
