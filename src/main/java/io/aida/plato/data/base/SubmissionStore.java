/*
 * A base for stores that keep pending submissions by survey id until a subclass sends them.
 */
package io.aida.plato.data.base;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.data.Callback;
import io.aida.plato.data.UserRepository;
import io.aida.plato.models.PendingSubmission;
import io.aida.plato.storage.base.ObjectStorage;

/**
 * Submissions kept on the device until they are sent.
 */
public abstract class SubmissionStore {
    protected final Context context;
    protected final String levelId;
    protected final AppLevel appLevel;
    protected final UserRepository userRepository;
    protected final ObjectStorage<? extends PendingSubmission> storage;

    public SubmissionStore(Context context, String levelId, AppLevel appLevel, ObjectStorage<? extends PendingSubmission> storage) {
        this.context = context;
        this.levelId = levelId;
        this.appLevel = appLevel;
        // A new repository per store, so it can look up the level's signed-in user.
        this.userRepository = new UserRepository(context, appLevel);
        this.storage = storage;
    }

    public abstract String getResultsUrl(String id);

    /**
     * The kept submission, or null.
     */
    public PendingSubmission getSurvey(String surveyId) {
        // The lookup goes straight to storage by id, so an earlier store's saves are seen.
        return storage.find(surveyId);
    }

    /**
     * Subclasses send the submission and report the outcome through the callback.
     */
    public abstract void send(PendingSubmission submission, Callback<String> callback);
}
