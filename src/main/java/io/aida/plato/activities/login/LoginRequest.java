/*
 * Event carrying the level to sign in at; NavigationActivity answers it by opening LoginActivity.
 */
package io.aida.plato.activities.login;

import io.aida.plato.AppLevel;

/**
 * Posted when a signed-out user asks to sign in at a level.
 */
public class LoginRequest {
    public final AppLevel level;

    public LoginRequest(AppLevel level) {
        this.level = level;
    }
}
