/*
 * Caches the results of one assessment as a list of string lists, scoped to a level, the current
 * user and the assessment id. The storage and the endpoint are both built from those ids.
 * Submitted answers are turned into a JSON array string and handed to the inherited saveJson.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.Session;
import io.aida.plato.data.base.ListCache;
import io.aida.plato.storage.AssessmentResultStorage;
import io.aida.plato.utils.JsonListBuilder;

import java.util.List;

public class AssessmentResultCache extends ListCache<List<String>> {
    private final String assessmentId;

    public AssessmentResultCache(Context context, String levelId, AppLevel appLevel, String assessmentId) {
        super(context, levelId, appLevel, new AssessmentResultStorage(context, levelId, appLevel, Session.getUserId(context, appLevel), assessmentId));
        this.assessmentId = assessmentId;
    }

    /**
     * Each answer becomes one array element, in the same order as the input list.
     */
    public void submitAssessmentAnswers(List<String> answers) {
        JsonListBuilder builder = new JsonListBuilder();
        for(String answer : answers) {
            builder.add(answer);
        }
        saveJson(builder.build().toString());
    }

    @Override
    protected String getResourceName() {
        // For assessmentId "a1" this asks getApiUrl for "/assessments/a1/assessment_results" under
        // the cache's levelId.
        return appLevel.getApiUrl(levelId, String.format("/assessments/%s/assessment_results", assessmentId));
    }
}
