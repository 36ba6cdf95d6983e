/*
 * Device storage for a level feature's pending posts, held as one feed document.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.models.Feed;
import io.aida.plato.storage.base.ObjectStorage;

import org.json.JSONObject;

/**
 * Posts written on the device and not yet on the server, per level and feature.
 */
public class PendingPostStore extends ObjectStorage<Feed> {
    public PendingPostStore(Context context, String levelId, AppLevel level) {
        // Storage is keyed by the app level's id first and then by the given levelId, which is the
        // opposite of the parameter order.
        super(context, "pending_posts", level.getId(), levelId);
    }

    @Override
    protected Feed create(Object json) {
        // The cast expects the stored JSON to be an object.
        return new Feed((JSONObject) json);
    }
}
