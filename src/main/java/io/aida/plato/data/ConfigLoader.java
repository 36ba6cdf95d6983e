/*
 * Holds a level's config in storage under "config" and the level id, and replaces it with the
 * API's copy on fetch. Readers go through getConfig, which parses the stored copy on every call. A
 * successful fetch writes the new JSON before the callback, so the callback and later readers see
 * the same config.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.models.AppConfig;
import io.aida.plato.storage.base.ObjectStorage;
import io.aida.plato.util.ApiCallback;
import io.aida.plato.util.RequestFactory;

import org.json.JSONObject;

/**
 * The level's config: the cached copy, and the fetch that replaces it.
 */
public class ConfigLoader {
    private final Context context;
    private final AppLevel level;
    private final ObjectStorage<AppConfig> storage;

    public ConfigLoader(Context context, AppLevel level) {
        this.context = context;
        this.level = level;
        storage = new ObjectStorage<AppConfig>(context, "config", level.getId()) {
            @Override
            protected AppConfig create(Object json) {
                // Stored JSON that is not an object reads back as null rather than failing.
                return json instanceof JSONObject ? new AppConfig((JSONObject) json) : null;
            }
        };
    }

    /**
     * Null until a fetch has succeeded.
     */
    public AppConfig getConfig() {
        return storage.read();
    }

    public void fetch(final Callback<AppConfig> callback) {
        RequestFactory.newRequest(context.getApplicationContext(), level, null)
                .load(level.getApiUrl(level.getId(), "/config"))
                .asString()
                .withResponse()
                .setCallback(new ApiCallback(level) {
                    @Override
                    protected void onFailure(int statusCode, String response) {
                        callback.onResult(false, null);
                    }

                    @Override
                    protected void onSuccess(String json) {
                        // Writing comes first so that getConfig, in the next line, parses the
                        // response just stored.
                        storage.write(json);
                        callback.onResult(true, getConfig());
                    }
                });
    }
}
