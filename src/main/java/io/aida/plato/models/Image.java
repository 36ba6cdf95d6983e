/*
 * Reads an image record's path and the file name at its end.
 */
package io.aida.plato.models;

import org.json.JSONObject;

/**
 * A splash image: its path on the API server, and the file it is saved to.
 */
public class Image extends Model {
    public Image(JSONObject json) {
        super(json);
    }

    public String getPath() {
        return getString("path");
    }

    public String getFileName() {
        // For "a/b/c.png" this gives "c.png"; a path without a slash comes back whole.
        return getPath().substring(getPath().lastIndexOf('/') + 1);
    }
}
