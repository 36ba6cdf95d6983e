/*
 * Checks the data layer against the stub server: caches that merge stored and fetched items,
 * survey stores that send and keep responses, assessment results, and per-user favourites. Each
 * test reads back either the preferences through the storage classes or what the stub server
 * received.
 */
package io.aida.plato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.aida.plato.data.AssessmentResultCache;
import io.aida.plato.data.FavouriteCompanyCache;
import io.aida.plato.data.LoadCallback;
import io.aida.plato.data.PendingPostStore;
import io.aida.plato.data.SurveyAnswerStore;
import io.aida.plato.data.SurveyListCache;
import io.aida.plato.data.SurveyResultStore;
import io.aida.plato.data.TimelineItemCache;
import io.aida.plato.data.base.ListCache;
import io.aida.plato.models.FavouriteCompany;
import io.aida.plato.models.PendingPost;
import io.aida.plato.models.Surveys;
import io.aida.plato.models.SurveyResponse;
import io.aida.plato.models.TimelineItem;
import io.aida.plato.models.TimelineItems;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;
import io.aida.plato.storage.AssessmentResultStorage;
import io.aida.plato.storage.DeletedPostStorage;
import io.aida.plato.storage.SurveyResponseStorage;
import io.aida.plato.storage.SurveyResultStorage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class DataTest extends AppTestCase {
    /**
     * Every test uses the root level, the one that fetchRootConfig and signIn act on.
     */
    private static final AppLevel LEVEL = AppConstants.ROOT_LEVEL;

    private <T> T load(ListCache<T> cache) throws InterruptedException {
        // The anonymous LoadCallback forwards onLoaded to await's callback, so the first load
        // result is what the test gets.
        return this.<T>await(callback -> cache.loadItems(new LoadCallback<T>(null) {
            @Override
            public void onLoaded(boolean success, T items) {
                callback.onResult(success, items);
            }
        })).data();
    }

    private List<String> timeline() throws InterruptedException {
        List<String> keys = new ArrayList<>();
        for (TimelineItem item : load(new TimelineItemCache(app, "timeline", LEVEL))) {
            // Pending posts are named by local_id, other items by id, and id-less items such as
            // the header by item_type, giving one list of keys to compare.
            keys.add(item instanceof PendingPost ? ((PendingPost) item).getLocalId()
                    : item.getId() == null ? item.getItemType() : item.getId());
        }
        return keys;
    }

    private static SurveyResponse response(String surveyId) throws Exception {
        // Two answers make the response complete, so the send paths act on it.
        return new SurveyResponse(new JSONObject("{\"survey_id\":\"" + surveyId + "\",\"survey_answers\":{\"q1\":4,\"q2\":2}}"));
    }

    private JSONArray sent(String surveyId) {
        // Reads what the stub recorded for a survey's results path; null when nothing was posted.
        return (JSONArray) server.get("/root/surveys/" + surveyId + "/survey_results");
    }

    @Test
    public void timelineMergesPendingAndDeletedPostsUnderTheHeader() throws Exception {
        fetchRootConfig();
        // Two pending posts are written, yet only local-9 appears in the expected timeline, and p3
        // is dropped through the deleted list.
        new PendingPostStore(app, "timeline", LEVEL).write("{\"posts\":["
                + "{\"local_id\":\"local-9\",\"item_type\":\"Post\",\"message\":\"Draft\"},"
                + "{\"local_id\":\"local-1\",\"item_type\":\"Post\",\"message\":\"Welcome, everyone!\"}]}");
        new DeletedPostStorage(app, "timeline", LEVEL).write("[\"p3\"]");
        // Header first, then the pending post, then the fetched posts.
        assertEquals(List.of("Header", "local-9", "p1", "p2"), timeline());

        JSONObject config = (JSONObject) server.get("/root/config");
        // Turning show_header off in the second feature's options and refetching the config must
        // remove the header item.
        config.getJSONArray("features").getJSONObject(1).getJSONObject("options").put("show_header", false);
        server.put("/root/config", config);
        fetchRootConfig();
        assertEquals(List.of("local-9", "p1", "p2"), timeline());
    }

    @Test
    public void timelineWithTheServerDownGivesTheStoredItems() throws Exception {
        fetchRootConfig();
        // The first load fills the stored timeline, which the second must return once the server
        // is stopped.
        timeline();
        server.stop();
        // With no drafts or deletions, all three posts p1 to p3 follow the header.
        assertEquals(List.of("Header", "p1", "p2", "p3"), timeline());
    }

    @Test
    public void surveyListLoadsTheSurveys() throws Exception {
        Surveys surveys = load(new SurveyListCache(app, "root", LEVEL));
        assertEquals(1, surveys.size());
        // Survey elements stay raw JSONObjects and are read by key.
        assertEquals("s1", surveys.get(0).getString("id"));
    }

    @Test
    public void assessmentResultsLoadFromTheirUrlAndSubmittedAnswersKeepTheirOrder() throws Exception {
        AssessmentResultCache cache = new AssessmentResultCache(app, "root", LEVEL, "a1");
        // The fetched order B, A, C is kept, not sorted.
        assertEquals(List.of("B", "A", "C"), load(cache));
        // Submitting writes the new order into the per-user AssessmentResultStorage file, which is
        // then read back directly.
        cache.submitAssessmentAnswers(List.of("C", "A", "B"));
        assertEquals(List.of("C", "A", "B"),
                new AssessmentResultStorage(app, "root", LEVEL, Session.getUserId(app, LEVEL), "a1").read());
    }

    @Test
    public void surveyAnswerStoreSendsACompleteResponseAndRemovesIt() throws Exception {
        signIn("Ada");
        SurveyAnswerStore store = new SurveyAnswerStore(app, "root", LEVEL);
        // With no stored response, a new one comes back with the survey id and no answers.
        SurveyResponse fresh = store.getOrCreateSurvey("s1");
        assertEquals("s1", fresh.getSurveyId());
        assertEquals(0, fresh.getAnswers().length());

        SurveyResponseStorage storage = new SurveyResponseStorage(app, LEVEL, Session.getUserId(app, LEVEL), "root");
        // Storing a complete response under s1 makes getOrCreateSurvey return it for sending.
        storage.save(response("s1"));
        assertTrue(this.<String>await(callback -> store.sendSurveyResults(store.getOrCreateSurvey("s1"), callback)).success());
        assertEquals(1, sent("s1").length());
        assertEquals(4, sent("s1").getJSONObject(0).getJSONObject("survey_answers").getInt("q1"));
        // After a successful send the unsent response is gone from storage.
        assertNull(storage.find("s1"));
    }

    @Test
    public void anIncompleteSurveyAnswerSendsNothing() throws Exception {
        signIn("Ada");
        SurveyAnswerStore store = new SurveyAnswerStore(app, "root", LEVEL);
        // With a null callback there is nothing to await, so the test pumps the looper for 500 ms
        // and then checks the server got nothing.
        store.sendSurveyResults(store.getOrCreateSurvey("s1"), null);
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(sent("s1"));
    }

    @Test
    public void surveyResultStoreSendsACompleteResponseAndSavesIt() throws Exception {
        signIn("Ada");
        SurveyResultStore store = new SurveyResultStore(app, "root", LEVEL);
        SurveyResponse complete = response("s1");
        // Unlike SurveyAnswerStore, this store is given the response directly and keeps it after
        // sending.
        assertTrue(this.<String>await(callback -> store.sendSurveyResults(complete, callback)).success());
        assertEquals(2, sent("s1").getJSONObject(0).getJSONObject("survey_answers").getInt("q2"));
        // The sent response is kept in the user's survey_results file.
        assertNotNull(new SurveyResultStorage(app, LEVEL, Session.getUserId(app, LEVEL), "root").find("s1"));
    }

    @Test
    public void aSurveyResultTheServerRejectsIsNotSaved() throws Exception {
        signIn("Ada");
        SurveyResultStore store = new SurveyResultStore(app, "root", LEVEL);
        SurveyResponse unknown = response("s9");
        // The stub rejects s9, so the callback reports failure and no result is saved.
        assertFalse(this.<String>await(callback -> store.sendSurveyResults(unknown, callback)).success());
        assertNull(new SurveyResultStorage(app, LEVEL, Session.getUserId(app, LEVEL), "root").find("s9"));
    }

    @Test
    public void favouriteCompaniesAreKeptPerUserOnTheirUrls() throws Exception {
        signIn("Ada");
        FavouriteCompanyCache favourites = new FavouriteCompanyCache(app, LEVEL);
        FavouriteCompany first = new FavouriteCompany(new JSONObject("{\"id\":\"f1\"}"));
        // Null callbacks: the adds are not awaited, yet a fresh cache below still finds f2.
        favourites.add(first, null);
        favourites.add(new FavouriteCompany(new JSONObject("{\"id\":\"f2\"}")), null);
        favourites.remove(first);
        // A new cache reads stored state, showing that add and remove persisted rather than living
        // only in memory.
        FavouriteCompanyCache again = new FavouriteCompanyCache(app, LEVEL);
        assertNull(again.find("f1"));
        assertEquals("f2", again.find("f2").getId());
        String base = app.getString(R.string.api_base_url);
        // The collection URL carries no id; the item URL appends it.
        assertEquals(base + "/user_favourite_companies", again.getFavouritesUrl("f2"));
        assertEquals(base + "/user_favourite_companies/f2", again.getFavouriteUrl("f2"));

        signIn("Bob");
        // After Bob signs in, a new cache opens Bob's file, where Ada's f2 is absent.
        assertNull(new FavouriteCompanyCache(app, LEVEL).find("f2"));
    }
}
