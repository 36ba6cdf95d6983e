/*
 * Builds a JSONArray through chained add calls and returns that same array from build.
 */
package io.aida.plato.utils;

import org.json.JSONArray;

public class JsonListBuilder {
    private final JSONArray json = new JSONArray();

    public JsonListBuilder add(Object value) {
        json.put(value);
        return this;
    }

    public JSONArray build() {
        return json;
    }
}
