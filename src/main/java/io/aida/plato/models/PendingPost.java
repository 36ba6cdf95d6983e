/*
 * Adds the local_id read to a timeline item; DataTest keys pending posts in the timeline by it.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * A post written on the device and not yet on the server.
 */
public class PendingPost extends TimelineItem {
    public PendingPost(JSONObject json) {
        super(json);
    }

    public String getLocalId() {
        return getString("local_id");
    }
}
