/*
 * Reads a comment's JSON as a vote target.
 */
package io.aida.plato.models;

import io.aida.plato.app.R;

import org.json.JSONObject;

import java.util.Date;

public class Comment extends Model implements VoteTarget {
    public Comment(JSONObject json) {
        super(json);
    }

    public int getUpVoteCount() {
        // A missing up_votes key gives 0.
        return json.optInt("up_votes");
    }

    /**
     * "created_at" holds milliseconds since the epoch.
     */
    public Date getCreatedAt() {
        // A missing created_at gives the epoch itself, not null.
        return new Date(json.optLong("created_at"));
    }

    public String getDescription() {
        return getString("description");
    }

    public Source getSource() {
        return new Source(json.optJSONObject("source"));
    }

    public String getSourceName() {
        return getSource().getName();
    }

    public int getPlaceholderResource() {
        // The same avatar placeholder is used for every comment.
        return R.drawable.avatar_placeholder;
    }

    public String getType() {
        return getString("type");
    }
}
