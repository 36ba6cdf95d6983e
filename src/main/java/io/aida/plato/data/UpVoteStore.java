/*
 * Keeps comment up votes per identity, and builds the vote URLs from the kind given at
 * construction.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.models.UpVote;
import io.aida.plato.storage.base.ObjectStorage;

import org.json.JSONObject;

/**
 * The user's up votes on comments, kept per identity. Voting posts to the comment's up_votes URL,
 * unvoting to the same URL with /remove.
 */
public class UpVoteStore extends UserActionCache {
    private final String kind;

    public UpVoteStore(Context context, AppLevel level, String identity) {
        this(context, level, identity, "up_votes");
    }

    protected UpVoteStore(Context context, AppLevel level, String identity, String kind) {
        // The storage name is the kind, so up and down votes for one identity are kept apart.
        super(context, level, new ObjectStorage<UpVote>(context, kind, level.getId(), identity) {
            @Override
            protected UpVote create(Object json) {
                return new UpVote((JSONObject) json);
            }
        });
        this.kind = kind;
    }

    @Override
    public String getFavouritesUrl(String id) {
        // For id "42" and kind "up_votes", the URL is getApiUrl(levelId, "/comments/42/up_votes").
        return appLevel.getApiUrl(appLevel.getId(), String.format("/comments/%s/%s", id, kind));
    }

    @Override
    public String getFavouriteUrl(String id) {
        return getFavouritesUrl(id) + "/remove";
    }

    @Override
    protected String buildRequestPath(String itemId) {
        // Requests for an item use the vote list URL.
        return getFavouritesUrl(itemId);
    }

    @Override
    protected String buildActionPath(String itemId) {
        // Actions on an item use the same URL with /remove appended.
        return getFavouriteUrl(itemId);
    }
}
