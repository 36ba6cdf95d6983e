/*
 * Built by TimelineItems for items whose item_type is "Post"; reads the message and client_id
 * fields.
 */
package io.aida.plato.models;

import org.json.JSONObject;

public class Post extends TimelineItem {
    public Post(JSONObject json) {
        super(json);
    }

    public String getMessage() {
        return getString("message");
    }

    /**
     * The local id of the pending post this post was sent from, if any.
     */
    public String getClientId() {
        return getString("client_id");
    }
}
