/*
 * Keeps the single Application object in a static field so code without a Context can reach
 * resources through App.get().
 */
package io.aida.plato;

import android.app.Application;

/**
 * Keeps the application for the settings that are read without a Context: the preview flag and
 * the API base URL.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so App.get() returns null until the Application's onCreate has run.
        instance = this;
    }

    public static App get() {
        return instance;
    }
}
