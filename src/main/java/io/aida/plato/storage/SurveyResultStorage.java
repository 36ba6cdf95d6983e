/*
 * Same key layout and record type as SurveyResponseStorage, under the survey_results prefix.
 */
package io.aida.plato.storage;

import android.content.Context;

import io.aida.plato.AppLevel;

/**
 * The survey responses already sent, kept apart from the unsent ones.
 */
public class SurveyResultStorage extends SurveyResponseStorage {
    /**
     * id fills the userId slot of the parent constructor.
     */
    public SurveyResultStorage(Context context, AppLevel level, String id, String levelId) {
        super(context, "survey_results", level, id, levelId);
    }
}
