/*
 * Parses text as a JSON object and turns any parse failure into null.
 */
package io.aida.plato.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PostParser {
    /**
     * The JSON object in the text, or null when the text is not one.
     */
    public static JSONObject parse(String json) {
        try {
            // An array or a bare value also fails here and gives null.
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
