package io.aida.plato.activities.base;

import android.content.Context;

import io.aida.plato.AppLevel;
import io.aida.plato.Session;
import io.aida.plato.models.AppConfig;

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
        if (config != null && config.getLabels(getLanguage()).has(key)) {
            return config.getLabels(getLanguage()).optString(key);
        }
        int id = context.getResources().getIdentifier(key.replace('.', '_'), "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }

    /**
     * The language chosen for the level, else the config's first, else English.
     */
    public String getLanguage() {
        String language = Session.getLanguage(context, level);
        AppConfig config = level.getConfigLoader(context).getConfig();
        if (language == null && config != null && !config.getLanguages().isEmpty()) {
            language = config.getLanguages().get(0).optString("code");
        }
        return language == null ? "en" : language;
    }
}
