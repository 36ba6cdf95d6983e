/*
 * Posts completed survey responses to a level's survey results endpoint and, once the server
 * accepts one, saves it in SurveyResultStorage. Storage is keyed by the user id, or by the device
 * id when no user id is available. Unlike SurveyAnswerStore, a successful send keeps the response
 * rather than deleting it.
 */
package io.aida.plato.data;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.koushikdutta.ion.builder.Builders;

import io.aida.plato.AppLevel;
import io.aida.plato.Session;
import io.aida.plato.data.base.QueuedSubmissionStore;
import io.aida.plato.models.Source;
import io.aida.plato.models.SurveyResponse;
import io.aida.plato.models.SurveyResultList;
import io.aida.plato.storage.SurveyResultStorage;
import io.aida.plato.util.ApiCallback;
import io.aida.plato.util.RequestFactory;

import org.json.JSONObject;

public class SurveyResultStore extends QueuedSubmissionStore<SurveyResponse, SurveyResultList> {
    public SurveyResultStore(Context context, String levelId, AppLevel appLevel) {
        // Falls back to the device id when no user id is available
        super(context, levelId, appLevel, new SurveyResultStorage(context, appLevel, Session.getUserId(context, appLevel) == null ?
                Session.getDeviceId(context) : Session.getUserId(context, appLevel), levelId), true, true);
    }

    @Override
    public String getResultsUrl(String surveyId) {
        // For surveyId "s7" this asks getApiUrl for "/surveys/s7/survey_results" under the store's
        // levelId.
        return appLevel.getApiUrl(levelId, String.format("/surveys/%s/survey_results", surveyId));
    }

    @Override
    public void sendSurveyResults(final SurveyResponse survey, final Callback<String> callback) {
        Source source = userRepository.getUser();
        // Incomplete surveys produce no request and no callback.
        if (survey.isComplete()) {
            final Builders.Any.B request = RequestFactory.newRequest(context.getApplicationContext(), appLevel, source).load(getResultsUrl(survey.getSurveyId()));
            JsonObject values = new JsonObject();
            values.add("survey_id", new JsonPrimitive(survey.getSurveyId()));
            JSONObject answers = survey.getAnswers();
            // The answers are reparsed from org.json text into a Gson object to fit the Gson
            // request body.
            values.add("survey_answers", (JsonObject) new JsonParser().parse(answers.toString()));
            // The device id is always sent, whichever id keys the local storage.
            values.add("device_id", new JsonPrimitive(Session.getDeviceId(context)));
            request.setJsonObjectBody(values);
            request.asString().withResponse().setCallback(new ApiCallback(appLevel) {
                @Override
                protected void onFailure(int statusCode, String response) {
                    // The callback is optional; a null callback just drops the result.
                    if (callback != null) {
                        callback.onResult(false, null);
                    }
                }

                @Override
                protected void onSuccess(String json) {
                    // The response is saved only after success; a failed send leaves storage
                    // unchanged.
                    SurveyResultStore.this.storage.save(survey);
                    if (callback != null) {
                        callback.onResult(true, json);
                    }
                }
            });
        }
    }
}
