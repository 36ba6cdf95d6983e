/*
 * Stores one assessment's ordered answers as a JSON array and reads them back as a list of
 * strings.
 */
package io.aida.plato.storage;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.storage.base.ObjectStorage;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One assessment's answers, in order, per level, user and assessment.
 */
public class AssessmentResultStorage extends ObjectStorage<List<String>> {
    public AssessmentResultStorage(Context context, String levelId, AppLevel level, String userId, String assessmentId) {
        // Keys join with underscores: level id L, levelId "root", user u and assessment "a1" give
        // the file assessment_results_L_root_u_a1.
        super(context, "assessment_results", level.getId(), levelId, userId, assessmentId);
    }

    @Override
    protected List<String> create(Object json) {
        List<String> answers = new ArrayList<>();
        // A never-written value arrives as null and gives an empty list; optString turns
        // non-string elements into their text.
        for (int i = 0; json != null && i < ((JSONArray) json).length(); i++) {
            answers.add(((JSONArray) json).optString(i));
        }
        return answers;
    }
}
