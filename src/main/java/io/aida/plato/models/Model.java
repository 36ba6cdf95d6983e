/*
 * Wraps one JSON object and gives subclasses typed reads of it through getString and getList.
 */
package io.aida.plato.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A record read from the API: it keeps its JSON and gives it back as its string form.
 */
public class Model {
    protected final JSONObject json;

    public Model(JSONObject json) {
        // A null argument becomes an empty object, so every getter can read json without a null
        // check.
        this.json = json == null ? new JSONObject() : json;
    }

    public String getId() {
        return getString("id");
    }

    /**
     * Null for a missing key or a JSON null.
     */
    protected String getString(String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    protected List<JSONObject> getList(String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        // A missing or non-array key gives an empty list; a non-object element is added as null.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
