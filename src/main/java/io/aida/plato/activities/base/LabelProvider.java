/*
 * Looks up display labels and the language for one level. Each call asks the level's ConfigLoader
 * for the cached config again, so a newly cached config or a changed language choice shows at the
 * next lookup without making a new provider.
 */
package io.aida.plato.activities.base;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.Session;
import io.aida.plato.models.AppConfig;

import org.json.JSONObject;

/**
 * The level's labels in the chosen language, read from the cached config on each call.
 */
public class LabelProvider {
    private final Context context;
    private final AppLevel level;

    public LabelProvider(Context context, AppLevel level) {
        this.context = context;
        this.level = level;
    }

    /**
     * Before the config is cached, or when it has no such label, the app's string resource named
     * like the key (dots as underscores) stands in; without one, the key itself.
     */
    public String getLabel(String key) {
        AppConfig config = level.getConfigLoader(context).getConfig();
        // With no cached config an empty object makes every key fall through to the string
        // resources.
        JSONObject labels = config == null ? new JSONObject() : config.getLabels(getLanguage(config));
        if (labels.has(key)) {
            return labels.optString(key);
        }
        // Example: key "sign.in" looks up R.string.sign_in by name; getIdentifier returns 0 when
        // no such resource exists, and the key itself is returned.
        int id = context.getResources().getIdentifier(key.replace('.', '_'), "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }

    /**
     * The language chosen for the level, else the config's first, else English.
     */
    public String getLanguage() {
        return getLanguage(level.getConfigLoader(context).getConfig());
    }

    private String getLanguage(AppConfig config) {
        String language = Session.getLanguage(context, level);
        if (language == null && config != null && !config.getLanguages().isEmpty()) {
            // optString gives an empty string, not null, for an entry without "code", so English
            // is not used in that case.
            language = config.getLanguages().get(0).optString("code");
        }
        return language == null ? "en" : language;
    }
}
