/*
 * Branches on whether the level's UserRepository holds a stored user.
 */
package io.aida.plato.utils;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.data.UserRepository;

public class LoginHelper {
    /**
     * Calls whenUser when a user is signed in at the level and stored, else whenNoUser.
     */
    public static void requireUser(Context context, AppLevel level, Listener whenUser, Listener whenNoUser) {
        // Exactly one listener runs, synchronously, on the calling thread.
        if (new UserRepository(context, level).getUser() != null) {
            whenUser.onDone();
        } else {
            whenNoUser.onDone();
        }
    }
}
