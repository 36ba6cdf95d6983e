/*
 * A vote store for down votes.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.AppLevel;

/**
 * The user's down votes, kept apart from the up votes, on the comment's down_votes URL.
 */
public class DownVoteStore extends UpVoteStore {
    public DownVoteStore(Context context, AppLevel level, String identity) {
        // Only the kind differs from the up vote store, so the URLs end in down_votes and the
        // storage name is down_votes.
        super(context, level, identity, "down_votes");
    }
}
