/*
 * Keeps favourite company records per level and user, rebuilt as FavouriteCompany objects.
 */
package io.aida.plato.storage;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.models.FavouriteCompany;
import io.aida.plato.storage.base.ObjectStorage;

import org.json.JSONObject;

public class FavouriteCompanyStorage extends ObjectStorage<FavouriteCompany> {
    public FavouriteCompanyStorage(Context context, AppLevel level, String userId) {
        // The user id is part of the file name, so signing in as another user opens a different
        // file.
        super(context, "favourite_companies", level.getId(), userId);
    }

    @Override
    protected FavouriteCompany create(Object json) {
        return new FavouriteCompany((JSONObject) json);
    }
}
