/*
 * Reads the image_url of one profile image record, as Source builds it.
 */
package io.aida.plato.models;

import org.json.JSONObject;

public class ProfileImage extends Model {
    public ProfileImage(JSONObject json) {
        super(json);
    }

    public String getImageUrl() {
        return getString("image_url");
    }
}
