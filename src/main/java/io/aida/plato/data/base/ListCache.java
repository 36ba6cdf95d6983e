/*
 * Loads a list from the API into storage and always answers from storage. A successful load stores
 * the response first and then reads it back, and a failed load reads whatever is already stored.
 * Subclasses give the resource and the storage.
 */
package io.aida.plato.data.base;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.data.LoadCallback;
import io.aida.plato.storage.base.ObjectStorage;
import io.aida.plato.util.ApiCallback;
import io.aida.plato.util.RequestFactory;

/**
 * A list fetched from the API and kept in storage. When the fetch fails, the kept items are
 * delivered instead, so the items are never null.
 */
public abstract class ListCache<T> {
    protected final Context context;
    protected final String levelId;
    protected final AppLevel appLevel;
    private final ObjectStorage<T> storage;

    public ListCache(Context context, String levelId, AppLevel appLevel, ObjectStorage<T> storage) {
        this.context = context;
        this.levelId = levelId;
        this.appLevel = appLevel;
        this.storage = storage;
    }

    /**
     * A resource name under the level, or a full URL.
     */
    protected abstract String getResourceName();

    public void loadItems(final LoadCallback<T> callback) {
        String name = getResourceName();
        String url = name.startsWith("http") ? name : appLevel.getApiUrl(levelId, "/" + name);
        RequestFactory.newRequest(context.getApplicationContext(), appLevel, null)
                .load(url)
                .asString()
                .withResponse()
                .setCallback(new ApiCallback(appLevel) {
                    @Override
                    protected void onFailure(int statusCode, String response) {
                        callback.onLoaded(false, storage.read());
                    }

                    @Override
                    protected void onSuccess(String json) {
                        storage.write(json);
                        callback.onLoaded(true, storage.read());
                    }
                });
    }

    /**
     * Lets subclasses store JSON they got by other means, to be read by later loads.
     */
    protected void saveJson(String json) {
        storage.write(json);
    }
}
