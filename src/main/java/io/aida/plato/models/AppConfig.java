/*
 * Wraps a level's config JSON and reads its parts on demand. Each getter builds new wrapper
 * objects on every call. A missing key gives a safe default: an empty object, false, an empty
 * list, or null for a missing feature.
 */
package io.aida.plato.models;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A level's config as the API serves it.
 */
public class AppConfig extends Model {
    public AppConfig(JSONObject json) {
        super(json);
    }

    public Settings getSettings() {
        return new Settings(json.optJSONObject("settings"));
    }

    public Splash getSplash() {
        return new Splash(json.optJSONObject("splash"));
    }

    public String getSplashImageUrl() {
        return getString("splash_image_url");
    }

    /**
     * True when the config asks for a newer build than the given version.
     */
    public boolean isUpgradeRequired(int version) {
        // A missing required_version reads as 0. With required_version 12 and version 10 this is
        // true, and with version 12 it is false.
        return json.optInt("required_version") > version;
    }

    public void setVersion(int version) {
        try {
            json.put("version", version);
        } catch (org.json.JSONException e) {
            // The JSON exception is rethrown as an unchecked error, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject getColors() {
        JSONObject colors = json.optJSONObject("colors");
        return colors == null ? new JSONObject() : colors;
    }

    public List<JSONObject> getLanguages() {
        return getList("languages");
    }

    public JSONObject getLabels(String language) {
        JSONObject labels = json.optJSONObject("labels");
        // A language with no labels gives an empty object. For example, labels holding only "en"
        // give {} for "fr".
        return labels == null || !labels.has(language) ? new JSONObject() : labels.optJSONObject(language);
    }

    public boolean isLanguageSelectionEnabled() {
        return json.optBoolean("language_selection");
    }

    public boolean isStandalone() {
        return json.optBoolean("standalone");
    }

    public List<Feature> getFeatures() {
        List<Feature> features = new ArrayList<>();
        for (JSONObject feature : getList("features")) {
            features.add(new Feature(feature));
        }
        return features;
    }

    /**
     * Null when the config has no feature with this id.
     */
    public Feature getFeature(String featureId) {
        // The features list is built again on every call, and the scan returns the first feature
        // with a matching id.
        for (Feature feature : getFeatures()) {
            if (feature.getId().equals(featureId)) {
                return feature;
            }
        }
        return null;
    }

    /**
     * A new list on every call, so the caller may add to it.
     */
    public ItemList getProfileItems(Source user) {
        ItemList items = new ItemList();
        for (JSONObject item : getList("profile_items")) {
            items.add(new ListItem(item));
        }
        return items;
    }
}
