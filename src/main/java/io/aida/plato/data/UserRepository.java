/*
 * Keeps the level's signed-in user on the device under "user" and the level id. Both fetching and
 * signing in go through one request that stores the response and records the user's id in the
 * session. getUser shows the stored copy only while the session says a user is signed in.
 */
package io.aida.plato.data;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.Session;
import io.aida.plato.models.Source;
import io.aida.plato.storage.base.ObjectStorage;
import io.aida.plato.util.ApiCallback;
import io.aida.plato.util.RequestFactory;

import org.json.JSONObject;

/**
 * The signed-in user of a level: the copy kept on the device, refreshed from the server.
 */
public class UserRepository {
    private final Context context;
    private final AppLevel level;
    private final ObjectStorage<Source> storage;

    public UserRepository(Context context, AppLevel level) {
        this.context = context;
        this.level = level;
        storage = new ObjectStorage<Source>(context, "user", level.getId()) {
            @Override
            protected Source create(Object json) {
                return json instanceof JSONObject ? new Source((JSONObject) json) : null;
            }
        };
    }

    /**
     * The kept user, or null when no user is signed in at this level.
     */
    public Source getUser() {
        return Session.isLoggedIn(context, level) ? storage.read() : null;
    }

    public void fetchUser(Callback<Source> callback) {
        String userId = Session.getUserId(context, level);
        // With no stored user id there is nothing to fetch, so the callback fails at once and no
        // request is made.
        if (userId == null) {
            callback.onResult(false, null);
            return;
        }
        request(level.getApiUrl(level.getId(), "/users/" + userId), null, callback);
    }

    /**
     * Signs in by name: the server finds or makes the user, who is then kept and signed in.
     */
    public void signIn(String name, Callback<Source> callback) {
        request(level.getApiUrl(level.getId(), "/sign_in"), name, callback);
    }

    private void request(String url, String name, final Callback<Source> callback) {
        com.koushikdutta.ion.builder.Builders.Any.B request = RequestFactory.newRequest(context.getApplicationContext(), level, null).load(url);
        // Only signing in sends a name. A fetch sends no body parameter.
        if (name != null) {
            request.setBodyParameter("name", name);
        }
        request.asString().withResponse().setCallback(new ApiCallback(level) {
            @Override
            protected void onFailure(int statusCode, String response) {
                callback.onResult(false, null);
            }

            @Override
            protected void onSuccess(String json) {
                // The response is stored first and then read back, so the user handed on is the
                // stored copy.
                storage.write(json);
                Source user = storage.read();
                // Recording the id makes later fetchUser calls ask for this user.
                Session.setUserId(context, level, user.getId());
                callback.onResult(true, user);
            }
        });
    }
}
