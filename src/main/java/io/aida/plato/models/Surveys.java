/*
 * Copies each element of a JSON surveys array into a list of raw JSONObjects.
 */
package io.aida.plato.models;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class Surveys extends ArrayList<JSONObject> {
    /**
     * A null array gives an empty list.
     */
    public Surveys(JSONArray surveys) {
        for (int i = 0; surveys != null && i < surveys.length(); i++) {
            // A non-object element is added as null.
            add(surveys.optJSONObject(i));
        }
    }
}
