/*
 * Abstract base for two user actions on a VoteTarget, with UpVote lists kept through the
 * ObjectStorage a subclass supplies. Each action posts the current user's id as the "user" body
 * parameter to a URL from a subclass hook: buildRequestPath for the first action and
 * buildActionPath for the second. Both stop early and report failure when no user is available.
 * Both report the outcome as a flag plus the response body, and neither changes the stored list.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.data.base.UserListStore;
import io.aida.plato.models.Source;
import io.aida.plato.models.UpVote;
import io.aida.plato.models.VoteTarget;
import io.aida.plato.storage.base.ObjectStorage;
import io.aida.plato.util.ApiCallback;
import io.aida.plato.util.RequestFactory;

public abstract class UserActionCache extends UserListStore<UpVote> {
    /**
     * The same storage is passed to the superclass and also kept under this reference.
     */
    private final ObjectStorage<UpVote> cache;
    private final Context context;
    private final UserRepository userRepository;

    public UserActionCache(Context context, AppLevel appLevel, ObjectStorage<UpVote> cache) {
        super(context, appLevel, cache);
        this.context = context;
        this.cache = cache;
        this.userRepository = new UserRepository(context, appLevel);
    }

    public void postFirstAction(final VoteTarget target, final Callback<String> callback) {
        Source source = userRepository.getUser();
        // With no user no request is made; the callback must be non-null here, since it is called
        // without a check.
        if (source == null) {
            callback.onResult(false, null);
            return;
        }

        String url = buildRequestPath(target.getId());
        RequestFactory.newRequest(context.getApplicationContext(), appLevel, source)
                .load(url)
                .setBodyParameter("user", source.getId())
                .asString()
                .withResponse()
                .setCallback(new ApiCallback(appLevel) {
                    @Override
                    protected void onFailure(int statusCode, String response) {
                        callback.onResult(false, null);
                    }

                    @Override
                    protected void onSuccess(String json) {
                        callback.onResult(true, json);
                    }
                });
    }

    /**
     * Maps an item id to the URL used by postFirstAction.
     */
    protected abstract String buildRequestPath(String itemId);

    /**
     * Follows the same steps as postFirstAction, differing only in taking its URL from
     * buildActionPath.
     */
    public void postSecondAction(final VoteTarget target, final Callback<String> callback) {
        Source source = userRepository.getUser();
        if (source == null) {
            callback.onResult(false, null);
            return;
        }

        String url = buildActionPath(target.getId());
        RequestFactory.newRequest(context.getApplicationContext(), appLevel, source)
                .load(url)
                .setBodyParameter("user", source.getId())
                .asString()
                .withResponse()
                .setCallback(new ApiCallback(appLevel) {
                    @Override
                    protected void onFailure(int statusCode, String response) {
                        callback.onResult(false, null);
                    }

                    @Override
                    protected void onSuccess(String json) {
                        callback.onResult(true, json);
                    }
                });
    }

    /**
     * Maps an item id to the URL used by postSecondAction.
     */
    protected abstract String buildActionPath(String itemId);
}
