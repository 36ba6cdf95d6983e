/*
 * Reads a feature's option values.
 */
package io.aida.plato.models;

import org.json.JSONObject;

public class FeatureOptions extends Model {
    public FeatureOptions(JSONObject json) {
        super(json);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Missing keys return the given default.
        return json.optBoolean(key, defaultValue);
    }
}
