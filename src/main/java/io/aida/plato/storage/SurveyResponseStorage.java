/*
 * Rebuilds stored JSON as SurveyResponse and lets a subclass reuse the same key layout under
 * another file prefix.
 */
package io.aida.plato.storage;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.models.SurveyResponse;
import io.aida.plato.storage.base.ObjectStorage;

import org.json.JSONObject;

/**
 * Survey responses by survey id, per level, feature and user.
 */
public class SurveyResponseStorage extends ObjectStorage<SurveyResponse> {
    public SurveyResponseStorage(Context context, AppLevel level, String userId, String levelId) {
        this(context, "survey_responses", level, userId, levelId);
    }

    /**
     * The name is the file prefix: survey_responses here, survey_results in SurveyResultStorage,
     * so the two sets never share a file.
     */
    protected SurveyResponseStorage(Context context, String name, AppLevel level, String userId, String levelId) {
        // Keys go levelId before userId, the reverse of the parameter order.
        super(context, name, level.getId(), levelId, userId);
    }

    @Override
    protected SurveyResponse create(Object json) {
        return new SurveyResponse((JSONObject) json);
    }
}
