/*
 * Reads which optional profile sections show from a feature's options; each section is on unless
 * its option turns it off.
 */
package io.aida.plato.activities.profile;

import io.aida.plato.models.FeatureOptions;

import org.json.JSONObject;

public class ProfileSettings {
    private FeatureOptions settings;

    public ProfileSettings(FeatureOptions settings) {
        // A null options object becomes an empty one, so each getter falls back to its default of
        // true.
        if (settings == null) {
            this.settings = new FeatureOptions(new JSONObject());
        } else {
            this.settings = settings;
        }
    }

    public Boolean isActivityLogVisible() {
        return settings.getBoolean("show_activity_log", true);
    }

    public Boolean isCalendarVisible() {
        return settings.getBoolean("show_calendar", true);
    }

    public Boolean isConversationsVisible() {
        return settings.getBoolean("show_conversations", true);
    }
}
