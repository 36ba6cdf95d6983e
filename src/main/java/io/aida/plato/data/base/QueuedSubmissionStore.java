/*
 * A base for stores that send submissions and keep records of them in storage.
 */
package io.aida.plato.data.base;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.data.Callback;
import io.aida.plato.data.UserRepository;
import io.aida.plato.models.Model;
import io.aida.plato.storage.base.ObjectStorage;

/**
 * Sends submissions of type A and keeps a record of them in storage, a list of type B.
 */
public abstract class QueuedSubmissionStore<A extends Model, B> {
    protected final Context context;
    protected final String levelId;
    protected final AppLevel appLevel;
    protected final UserRepository userRepository;
    protected final ObjectStorage<A> storage;

    /**
     * The two flags state what the subclass promises rather than switch anything here: only
     * complete submissions are sent, and a submission is kept in storage once it has been sent.
     */
    public QueuedSubmissionStore(Context context, String levelId, AppLevel appLevel, ObjectStorage<A> storage, boolean sendsCompleteOnly, boolean keepsSent) {
        this.context = context;
        this.levelId = levelId;
        this.appLevel = appLevel;
        // Each store makes its own user repository. It reads the same stored user because that
        // storage is keyed by the level.
        this.userRepository = new UserRepository(context, appLevel);
        this.storage = storage;
    }

    /**
     * Gives the URL that results are sent to for the given id.
     */
    public abstract String getResultsUrl(String id);

    /**
     * Sends one submission, and reports the outcome and a string result through the callback.
     */
    public abstract void sendSurveyResults(A submission, Callback<String> callback);
}
