/*
 * Keeps the current user's favourite companies through FavouriteCompanyStorage and supplies the
 * collection and single-item URLs that UserListStore uses.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.Session;
import io.aida.plato.data.base.UserListStore;
import io.aida.plato.models.FavouriteCompany;
import io.aida.plato.storage.FavouriteCompanyStorage;

public class FavouriteCompanyCache extends UserListStore<FavouriteCompany> {
    public FavouriteCompanyCache(Context context, AppLevel appLevel) {
        super(context, appLevel, new FavouriteCompanyStorage(context, appLevel, Session.getUserId(context, appLevel)));
    }

    @Override
    public String getFavouritesUrl(String id) {
        // The id is ignored, and the level id is empty, so every call yields the same user-wide
        // collection URL.
        return appLevel.getApiUrl("", "/user_favourite_companies");
    }

    @Override
    public String getFavouriteUrl(String id) {
        // For id "42" this builds "/user_favourite_companies/42" with an empty level id.
        return appLevel.getApiUrl("", String.format("/user_favourite_companies/%s", id));
    }
}
