/*
 * Stores user state in one private SharedPreferences file named "session". Keys for a level add
 * the level id, e.g. "user_root" for the root level, so each level keeps its own sign-in, terms
 * and language. Writes use apply(), which returns at once and saves in the background, while later
 * reads in the same process already see the new value.
 */
package io.aida.plato;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * What the app remembers between runs: the author, the push token, the device id and, per level,
 * the accepted terms, the signed-in user and the chosen language.
 */
public class Session {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static String getAuthor(Context context) {
        return preferences(context).getString("author", null);
    }

    public static void setAuthor(Context context, String author) {
        preferences(context).edit().putString("author", author).apply();
    }

    /**
     * Nothing in this class writes "push_token", so this stays null until other code stores it.
     */
    public static String getPushToken(Context context) {
        return preferences(context).getString("push_token", null);
    }

    public static boolean isTosAccepted(Context context, AppLevel level) {
        // False until setTosAccepted stores true for this level.
        return preferences(context).getBoolean("tos_" + level.getId(), false);
    }

    public static void setTosAccepted(Context context, AppLevel level, boolean accepted) {
        preferences(context).edit().putBoolean("tos_" + level.getId(), accepted).apply();
    }

    public static boolean isLoggedIn(Context context, AppLevel level) {
        // Signed in means a user id is stored under this level's key; signing in at one level does
        // not sign in at another.
        return getUserId(context, level) != null;
    }

    /**
     * Null when no user is signed in at this level.
     */
    public static String getUserId(Context context, AppLevel level) {
        return preferences(context).getString("user_" + level.getId(), null);
    }

    /**
     * A null id signs the user out.
     */
    public static void setUserId(Context context, AppLevel level, String userId) {
        preferences(context).edit().putString("user_" + level.getId(), userId).apply();
    }

    /**
     * Made once, on first use, and kept.
     */
    public static String getDeviceId(Context context) {
        String deviceId = preferences(context).getString("device_id", null);
        if (deviceId == null) {
            // A random UUID, not tied to the hardware, so clearing the app's data makes a new one.
            deviceId = UUID.randomUUID().toString();
            preferences(context).edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }

    public static String getLanguage(Context context, AppLevel level) {
        // Null when the user has not chosen; LabelProvider then falls back to the config's first
        // language or English.
        return preferences(context).getString("language_" + level.getId(), null);
    }

    public static void setLanguage(Context context, AppLevel level, String language) {
        preferences(context).edit().putString("language_" + level.getId(), language).apply();
    }
}
