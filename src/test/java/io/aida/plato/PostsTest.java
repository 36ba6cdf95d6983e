/*
 * Exercises the post screens against the stub server: the comments list with its vote buttons, the
 * likes list and the edit-post modal. Each test first loads the root config and then launches a
 * screen with an intent naming post p1 of the timeline feature. It drives the screen's views, then
 * checks what the rows show and what the server and the local vote stores hold afterwards. After a
 * vote tap, a test waits for the list to get a new adapter, which marks the end of the reload the
 * vote causes. The edit test registers on the EventBus only around the edit, so no other test sees
 * its events.
 */
package io.aida.plato;

import static io.aida.plato.AppConstants.ROOT_LEVEL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.aida.plato.activities.posts.CommentsAdapter;
import io.aida.plato.activities.posts.CommentsModalActivity;
import io.aida.plato.activities.posts.EditPostModalActivity;
import io.aida.plato.activities.posts.LikesModalActivity;
import io.aida.plato.activities.posts.PostChangedEvent;
import io.aida.plato.app.R;
import io.aida.plato.data.DownVoteStore;
import io.aida.plato.data.UpVoteStore;
import io.aida.plato.models.UpVote;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.ocpsoft.prettytime.PrettyTime;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class PostsTest extends AppTestCase {
    /**
     * Server paths; the first entry of the comments array is comment c1, which count and the vote
     * helpers act on.
     */
    private static final String COMMENTS = "/timeline/posts/p1/comments";
    private static final String POSTS = "/timeline/timeline_items";

    /**
     * Collects every PostChangedEvent posted while it is registered; EventBus delivers to the
     * public onEvent method by its name and parameter type.
     */
    public static class Events {
        final List<PostChangedEvent> seen = new ArrayList<>();

        public void onEvent(PostChangedEvent event) {
            seen.add(event);
        }
    }

    @Before
    public void loadConfig() throws Exception {
        fetchRootConfig();
    }

    @Test
    public void commentsShowEachCommentAndHideVotesUnlessVotable() throws Exception {
        // Three comments: c1 shows every field, and the third has an empty description, so its
        // description view is gone rather than blank.
        RecyclerView list = comments(true);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Ada", text(first, R.id.source_name));
        // The expected text is built with PrettyTime in English from the fixture's creation time,
        // the same way the row's text is expected to be made.
        assertEquals(new PrettyTime(Locale.ENGLISH).format(new Date(1765000000000L)), text(first, R.id.created_time));
        assertEquals("Glad to be here", text(first, R.id.top_description));
        assertEquals("2", text(first, R.id.upvote_count));
        assertEquals(View.VISIBLE, first.findViewById(R.id.upvote).getVisibility());
        assertEquals("Grace", text(row(list, 1), R.id.source_name));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.top_description).getVisibility());

        // With votable off, the whole bottom bar and both up-vote views are hidden on the row.
        View hidden = row(comments(false), 0);
        assertEquals(View.GONE, hidden.findViewById(R.id.bottom_bar).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.upvote).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.upvote_count).getVisibility());
    }

    @Test
    public void upVoteTogglesAndADownVoteReplacesIt() throws Exception {
        signIn("Ada");
        RecyclerView list = comments(true);
        UpVoteStore ups = new UpVoteStore(app, ROOT_LEVEL, "p1");

        // The first tap adds an up vote: the server count goes from 2 to 3, the local store gains
        // c1 and the icon turns filled. The second tap removes it again, back to 2.
        tap(list, R.id.upvote);
        assertEquals(3, count("up_votes"));
        assertNotNull(ups.find("c1"));
        assertTrue(filled(list, R.id.upvote));
        assertEquals("3", text(row(list, 0), R.id.upvote_count));

        tap(list, R.id.upvote);
        assertEquals(2, count("up_votes"));
        assertNull(ups.find("c1"));
        assertFalse(filled(list, R.id.upvote));

        // Up-voting again and then down-voting leaves c1 only in the down-vote store, so the down
        // vote replaces the up vote rather than adding to it.
        tap(list, R.id.upvote);
        tap(list, R.id.downvote);
        assertEquals(1, count("down_votes"));
        assertNull(ups.find("c1"));
        assertNotNull(new DownVoteStore(app, ROOT_LEVEL, "p1").find("c1"));
        assertFalse(filled(list, R.id.upvote));
        assertTrue(filled(list, R.id.downvote));
    }

    @Test
    public void aVoteActsOnTheTappedCommentWhenItsRowIsReboundMeanwhile() throws Exception {
        signIn("Ada");
        UpVoteStore ups = new UpVoteStore(app, ROOT_LEVEL, "p1");
        DownVoteStore downs = new DownVoteStore(app, ROOT_LEVEL, "p1");
        // Local votes for c2 in both stores, with no callback, so that once the row is rebound to
        // c2 its icons show the voted state.
        ups.add(new UpVote(new JSONObject().put("item_id", "c2")), null);
        downs.add(new UpVote(new JSONObject().put("item_id", "c2")), null);
        RecyclerView list = comments(true);

        // The up vote must land on c1, the comment that was tapped, not on c2, which that row now
        // shows. c2's own down vote survives, and the rebound row's down icon differs from the
        // unvoted third row's.
        ImageView down = tapThenRebind(list, R.id.upvote);
        assertNotNull(ups.find("c1"));
        assertNotNull(downs.find("c2"));
        assertTrue(((BitmapDrawable) down.getDrawable()).getBitmap() != icon(list, 2, R.id.downvote));

        // The down vote on c1 also clears c1's up vote and leaves c2's up vote alone.
        ImageView up = tapThenRebind(list, R.id.downvote);
        assertNotNull(downs.find("c1"));
        assertNull(ups.find("c1"));
        assertNotNull(ups.find("c2"));
        assertTrue(((BitmapDrawable) up.getDrawable()).getBitmap() != icon(list, 2, R.id.upvote));
    }

    @Test
    public void anUpVoteTheServerRefusesIsUndoneAndNotStored() throws Exception {
        signIn("Ada");
        RecyclerView list = comments(true);
        // Works on a copy parsed from the stored text, drops c1 and stores the copy back, so the
        // up-vote request for c1 fails on the stub.
        JSONArray withoutFirst = new JSONArray(server.get(COMMENTS).toString());
        withoutFirst.remove(0);
        server.put(COMMENTS, withoutFirst);

        row(list, 0).findViewById(R.id.upvote).performClick();
        // The failure shows a toast; after it the icon must be unfilled again and nothing must be
        // stored for c1.
        waitFor(() -> "Up Vote failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(filled(list, R.id.upvote));
        assertNull(new UpVoteStore(app, ROOT_LEVEL, "p1").find("c1"));
    }

    @Test
    public void likesListTheLikersNames() throws Exception {
        ListView list = launch(LikesModalActivity.class, postIntent(LikesModalActivity.class)).findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ada", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        assertEquals("Grace", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
    }

    @Test
    public void backSavesTheEditedPost() throws Exception {
        signIn("Ada");
        EditPostModalActivity edit = editPost();
        TextView message = edit.findViewById(R.id.message);
        assertEquals("Welcome, everyone!", message.getText().toString());
        // Registered only for the edit; the finally block unregisters so a failing step does not
        // leave the listener on the shared default bus.
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            message.setText("See you at noon");
            back(edit);
            waitFor(edit::isFinishing);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // Saving on back writes the new message to the server, shows a toast, returns RESULT_OK
        // and posts exactly one change event of type Post.
        assertEquals("See you at noon", postMessage());
        assertEquals("Post updated", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(1, events.seen.size());
        assertEquals("Post", events.seen.get(0).type);
    }

    @Test
    public void backSendsNothingSignedOutOrWithABlankMessage() throws Exception {
        // Not signed in: back only shows the sign-in toast and closes the modal.
        EditPostModalActivity edit = editPost();
        ((TextView) edit.findViewById(R.id.message)).setText("Changed");
        back(edit);
        assertEquals("Please sign in first", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        signIn("Ada");
        edit = editPost();
        ((TextView) edit.findViewById(R.id.message)).setText("   ");
        back(edit);
        assertEquals("The message is empty", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals("Welcome, everyone!", postMessage());
    }

    /**
     * Extras naming post p1 of the timeline feature, shared by the comments and likes modals.
     */
    private Intent postIntent(Class<?> type) {
        return intent(type, ROOT_LEVEL).putExtra("type", "Post").putExtra("identity", "p1").putExtra("feature_id", "timeline");
    }

    private RecyclerView comments(boolean votable) throws Exception {
        // commit writes at once, so the preference is in place before the activity binds its rows.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("votable", votable).commit();
        RecyclerView list = launch(CommentsModalActivity.class, postIntent(CommentsModalActivity.class)).findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * A RecyclerView that has not been laid out has no children, so measuring it and laying it out
     * in a fixed 1000 by 3000 box creates them. The index is a child index, which matches the
     * comment's position while the list is unscrolled.
     */
    private static View row(RecyclerView list, int index) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getChildAt(index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads the Bitmap behind an icon; callers compare bitmaps by reference, so two icons match
     * only when they show the same bitmap object.
     */
    private static Bitmap icon(RecyclerView list, int index, int id) {
        return ((BitmapDrawable) ((ImageView) row(list, index).findViewById(id)).getDrawable()).getBitmap();
    }

    /** Row 1 (c2) is never voted on, so its icon is the normal one. */
    private static boolean filled(RecyclerView list, int id) {
        // True when c1's icon is a different bitmap object from c2's, so a filled c1 icon reads as
        // true and a normal one as false.
        return icon(list, 0, id) != icon(list, 1, id);
    }

    /** Taps the icon on c1's row and waits for the list the vote's change reloads. */
    private void tap(RecyclerView list, int id) throws Exception {
        // The adapter before the tap; the reload sets a new one, so a change of reference marks
        // the end of the reload.
        RecyclerView.Adapter<?> before = list.getAdapter();
        row(list, 0).findViewById(id).performClick();
        waitFor(() -> list.getAdapter() != before);
    }

    /**
     * Taps the icon on c1's row, binds that row to c2 before the server answers, and waits for
     * the reload; gives the row's other vote icon, which shows c2's vote.
     */
    private ImageView tapThenRebind(RecyclerView list, int id) throws Exception {
        RecyclerView.Adapter<?> before = list.getAdapter();
        View row = row(list, 0);
        // The holder is kept so it can be rebound to c2 and its icons read after the reload.
        CommentsAdapter.ViewHolder holder = (CommentsAdapter.ViewHolder) list.getChildViewHolder(row);
        row.findViewById(id).performClick();
        ((CommentsAdapter) before).bindComment(holder, 1);
        waitFor(() -> list.getAdapter() != before);
        return id == R.id.upvote ? holder.downVoteImage : holder.upVoteImage;
    }

    private int count(String field) throws JSONException {
        // Reads a count such as up_votes from comment c1 on the server; optInt gives 0 when the
        // field is missing.
        return ((JSONArray) server.get(COMMENTS)).getJSONObject(0).optInt(field);
    }

    private EditPostModalActivity editPost() throws JSONException {
        // The first timeline item, passed as JSON text in the post extra.
        String post = ((JSONArray) server.get(POSTS)).getJSONObject(0).toString();
        return launch(EditPostModalActivity.class, intent(EditPostModalActivity.class, ROOT_LEVEL)
                .putExtra("feature_id", "timeline").putExtra("post", post));
    }

    private static void back(Activity activity) {
        // Simulates the toolbar's home button, which the edit modal handles as back.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    }

    private String postMessage() throws JSONException {
        // The message the server now holds for the first timeline item.
        return ((JSONArray) server.get(POSTS)).getJSONObject(0).getString("message");
    }
}
