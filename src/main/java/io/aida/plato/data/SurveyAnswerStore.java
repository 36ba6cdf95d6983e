/*
 * Holds in-progress survey responses for the current user within a level and posts completed ones
 * to the survey results endpoint. getSurvey is overridden to return getOrCreateSurvey, so callers
 * through the base class always get a response object. send forwards to sendSurveyResults, which
 * builds a Gson body from the response and deletes the stored copy only after the server accepts
 * it. Callbacks receive a success flag and the response body.
 */
package io.aida.plato.data;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.koushikdutta.ion.builder.Builders;

import io.aida.plato.AppLevel;
import io.aida.plato.Session;
import io.aida.plato.data.base.SubmissionStore;
import io.aida.plato.models.PendingSubmission;
import io.aida.plato.models.Source;
import io.aida.plato.models.SurveyResponse;
import io.aida.plato.storage.SurveyResponseStorage;
import io.aida.plato.util.ApiCallback;
import io.aida.plato.utils.JsonBuilder;
import io.aida.plato.util.RequestFactory;

import org.json.JSONObject;

public class SurveyAnswerStore extends SubmissionStore {
    public SurveyAnswerStore(Context context, String levelId, AppLevel appLevel) {
        super(context, levelId, appLevel, new SurveyResponseStorage(context, appLevel, Session.getUserId(context, appLevel), levelId));
    }

    @Override
    public String getResultsUrl(String surveyId) {
        return appLevel.getApiUrl(levelId, String.format("/surveys/%s/survey_results", surveyId));
    }

    /**
     * Calls super.getSurvey on purpose, because calling the overridden getSurvey here would loop
     * back into this method.
     */
    public SurveyResponse getOrCreateSurvey(String surveyId) {
        SurveyResponse survey = (SurveyResponse) super.getSurvey(surveyId);
        if (survey == null) {
            // The fresh response carries the survey id and an empty survey_answers object; it is
            // not saved here.
            JSONObject answers = new JsonBuilder().put("survey_id", surveyId).put("survey_answers", new JSONObject()).build();
            survey = new SurveyResponse(answers);
        }
        return survey;
    }

    public void sendSurveyResults(final SurveyResponse survey, final Callback<String> callback) {
        Source source = userRepository.getUser();
        // An incomplete survey sends nothing, and the callback is not invoked.
        if (survey.isComplete()) {
            final Builders.Any.B request = RequestFactory.newRequest(context.getApplicationContext(), appLevel, source).load(getResultsUrl(survey.getSurveyId()));
            JsonObject values = new JsonObject();
            values.add("survey_id", new JsonPrimitive(survey.getSurveyId()));
            JSONObject answers = survey.getAnswers();
            // The org.json answers are reparsed as text into a Gson object, because the request
            // body is built with Gson types.
            values.add("survey_answers", (JsonObject) new JsonParser().parse(answers.toString()));
            values.add("device_id", new JsonPrimitive(Session.getDeviceId(context)));
            request.setJsonObjectBody(values);
            request.asString().withResponse().setCallback(new ApiCallback(appLevel) {
                @Override
                protected void onFailure(int statusCode, String response) {
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                }

                @Override
                protected void onSuccess(String json) {
                    // The stored response is removed only on success, so a failed send leaves it
                    // in storage.
                    SurveyAnswerStore.this.storage.delete(survey);
                    if (callback != null) {
                        callback.onResult(true, json);
                    }
                }
            });
        }
    }

    @Override
    public PendingSubmission getSurvey(String surveyId) {
        return getOrCreateSurvey(surveyId);
    }

    @Override
    public void send(PendingSubmission survey, Callback callback) {
        // The cast requires a SurveyResponse; any other PendingSubmission type throws
        // ClassCastException.
        sendSurveyResults((SurveyResponse) survey, callback);
    }
}
