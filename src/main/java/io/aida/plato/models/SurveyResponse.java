/*
 * Wraps one survey's answers and returns the survey id from getId, so ObjectStorage.save, find and
 * delete key the record by that id.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * A user's answers to one survey: {survey_id, survey_answers: {question id: answer}}. It is kept
 * under its survey id.
 */
public class SurveyResponse extends Model implements PendingSubmission {
    public SurveyResponse(JSONObject json) {
        super(json);
    }

    @Override
    public String getId() {
        return getSurveyId();
    }

    public String getSurveyId() {
        return getString("survey_id");
    }

    public JSONObject getAnswers() {
        JSONObject answers = json.optJSONObject("survey_answers");
        // Never null: a missing answers object gives a fresh empty one, so isComplete is then
        // false.
        return answers == null ? new JSONObject() : answers;
    }

    /**
     * Complete once it holds an answer.
     */
    public boolean isComplete() {
        return getAnswers().length() > 0;
    }
}
