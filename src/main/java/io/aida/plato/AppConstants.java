/*
 * Gathers app-wide values: the root level for screens without a level of their own, the running
 * SDK level, the app name and preview flag from resources, and a Locale built from a level's
 * language.
 */
package io.aida.plato;

import android.content.Context;
import android.os.Build;

import io.aida.plato.activities.base.LabelProvider;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;

import java.util.Locale;

public class AppConstants {
    public static final AppLevel ROOT_LEVEL = new AppLevel("root");
    public static final int SDK_VERSION = Build.VERSION.SDK_INT;

    /**
     * The preview app is the authors' build; it is a setting of the build, false in this one.
     */
    public static boolean isPreviewApp() {
        // Goes through App.get(), so it works only after the Application's onCreate has run.
        return App.get().getResources().getBoolean(R.bool.preview_app);
    }

    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }

    public static Locale getLocale(Context context, AppLevel level) {
        // The code from LabelProvider, e.g. "en" when nothing is chosen or configured, becomes a
        // Locale with no country.
        return new Locale(new LabelProvider(context, level).getLanguage());
    }
}
