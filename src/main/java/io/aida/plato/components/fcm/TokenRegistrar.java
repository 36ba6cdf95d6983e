/*
 * Registers the device's push token with the level's API.
 */
package io.aida.plato.components.fcm;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.Session;
import io.aida.plato.util.RequestFactory;

public class TokenRegistrar {
    /**
     * Sends the device's push token to the level's server; the answer is not waited for.
     */
    public static void register(Context context, AppLevel level, String token) {
        // The request carries the token and the device id from the session, and uses the
        // application context so no activity is held.
        RequestFactory.newRequest(context.getApplicationContext(), level, null)
                .load(level.getApiUrl(level.getId(), "/push_tokens"))
                .setBodyParameter("token", token)
                .setBodyParameter("device_id", Session.getDeviceId(context))
                .asString();
    }
}
