/*
 * Wraps the stored pending-post document.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * What the pending post store keeps: {"posts": [...]}.
 */
public class Feed extends Model {
    public Feed(JSONObject json) {
        super(json);
    }

    public PendingPosts getPosts() {
        // Each call builds new PendingPost objects from the stored list.
        PendingPosts posts = new PendingPosts();
        for (JSONObject post : getList("posts")) {
            posts.add(new PendingPost(post));
        }
        return posts;
    }
}
