/*
 * An event that names the level whose cached config needs a newer app build.
 */
package io.aida.plato.activities.splash;

import io.aida.plato.AppLevel;

/**
 * Posted when the level's cached config needs a newer build of the app.
 */
public class UpgradeRequired {
    public final AppLevel level;

    public UpgradeRequired(AppLevel level) {
        this.level = level;
    }
}
