/*
 * Edits an existing post's message through the feature's posts API.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.models.Post;
import io.aida.plato.util.ApiCallback;
import io.aida.plato.util.RequestFactory;
import io.aida.plato.utils.PostParser;

public class PostEditor {
    private final Context context;
    private final String featureId;
    private final AppLevel level;

    public PostEditor(Context context, String featureId, AppLevel level) {
        this.context = context;
        this.featureId = featureId;
        this.level = level;
    }

    /**
     * Sends the new message; on success the callback gets the post as the server now has it.
     */
    public void update(String message, Post post, final Callback<Post> callback) {
        // The URL is built from the feature id and the post's id. For example, post "42" gives
        // getApiUrl(featureId, "/posts/42"). Only the message is sent, and the post object itself
        // is not changed. The callback gets a new Post parsed from the response.
        RequestFactory.newRequest(context.getApplicationContext(), level, null)
                .load(level.getApiUrl(featureId, "/posts/" + post.getId()))
                .setBodyParameter("message", message)
                .asString()
                .withResponse()
                .setCallback(new ApiCallback(level) {
                    @Override
                    protected void onFailure(int statusCode, String response) {
                        callback.onResult(false, null);
                    }

                    @Override
                    protected void onSuccess(String json) {
                        callback.onResult(true, new Post(PostParser.parse(json)));
                    }
                });
    }
}
