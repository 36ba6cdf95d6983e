/*
 * Reads the image URL, title and colour text of a user's standing, as Source.getStanding builds
 * it.
 */
package io.aida.plato.models;

import org.json.JSONObject;

public class Standing extends Model {
    public Standing(JSONObject json) {
        super(json);
    }

    public String getImageUrl() {
        return getString("image_url");
    }

    public String getTitle() {
        return getString("title");
    }

    public String getColor() {
        return getString("color");
    }
}
