/*
 * Keeps a feature's timeline as one JSON array and rebuilds it through TimelineItems, which types
 * Post entries.
 */
package io.aida.plato.storage;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.models.TimelineItems;
import io.aida.plato.storage.base.ObjectStorage;

import org.json.JSONArray;

public class TimelineStorage extends ObjectStorage<TimelineItems> {
    public TimelineStorage(Context context, String levelId, AppLevel level) {
        // Not keyed by user, so the stored timeline is shared per level and feature.
        super(context, "timeline", level.getId(), levelId);
    }

    @Override
    protected TimelineItems create(Object json) {
        return new TimelineItems((JSONArray) json);
    }
}
