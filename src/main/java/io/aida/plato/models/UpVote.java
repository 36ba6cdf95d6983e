/*
 * Wraps a vote record; its getId returns item_id rather than an id of the vote itself.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * A user's vote on an item: {user_id, item_id}. It is kept and found under the item's id.
 */
public class UpVote extends Model {
    public UpVote(JSONObject json) {
        super(json);
    }

    @Override
    public String getId() {
        return getString("item_id");
    }
}
