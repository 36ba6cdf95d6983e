/*
 * Keeps the JSON array of post ids deleted on the device and rebuilds it as DeletedPostIds on
 * read.
 */
package io.aida.plato.storage;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.models.DeletedPostIds;
import io.aida.plato.storage.base.ObjectStorage;

import org.json.JSONArray;

/**
 * Ids of the posts deleted on the device, per level and feature.
 */
public class DeletedPostStorage extends ObjectStorage<DeletedPostIds> {
    public DeletedPostStorage(Context context, String levelId, AppLevel level) {
        // The file joins deleted_posts, the level's id and the levelId argument, with no user
        // part.
        super(context, "deleted_posts", level.getId(), levelId);
    }

    @Override
    protected DeletedPostIds create(Object json) {
        return new DeletedPostIds((JSONArray) json);
    }
}
