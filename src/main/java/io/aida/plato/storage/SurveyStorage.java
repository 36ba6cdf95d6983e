/*
 * Keeps a level's survey list as one JSON array value, rebuilt as Surveys on read.
 */
package io.aida.plato.storage;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.models.Surveys;
import io.aida.plato.storage.base.ObjectStorage;

import org.json.JSONArray;

public class SurveyStorage extends ObjectStorage<Surveys> {
    public SurveyStorage(Context context, String levelId, AppLevel level) {
        // No user in the key, so every user at a level and feature shares this file.
        super(context, "surveys", level.getId(), levelId);
    }

    @Override
    protected Surveys create(Object json) {
        return new Surveys((JSONArray) json);
    }
}
