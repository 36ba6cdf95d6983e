/*
 * Builds a JSONObject through chained put calls.
 */
package io.aida.plato.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    private final JSONObject json = new JSONObject();

    public JsonBuilder put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // Turns the checked JSONException, such as for a NaN number, into an unchecked one so
            // put can chain.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JSONObject build() {
        return json;
    }
}
