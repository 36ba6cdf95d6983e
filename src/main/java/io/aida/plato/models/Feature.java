/*
 * Wraps one feature from the config JSON.
 */
package io.aida.plato.models;

import org.json.JSONObject;

public class Feature extends Model {
    public Feature(JSONObject json) {
        super(json);
    }

    public String getName() {
        return getString("name");
    }

    public String getType() {
        return getString("type");
    }

    public FeatureOptions getOptions() {
        // Missing options give FeatureOptions over null JSON.
        return new FeatureOptions(json.optJSONObject("options"));
    }
}
