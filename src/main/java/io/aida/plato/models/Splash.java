/*
 * Turns a splash record's images array into an ImageList of Image wrappers.
 */
package io.aida.plato.models;

import android.content.Context;

import io.aida.plato.AppLevel;

import org.json.JSONObject;

public class Splash extends Model {
    public Splash(JSONObject json) {
        super(json);
    }

    public ImageList getImages(Context context, AppLevel level) {
        ImageList images = new ImageList();
        // Order follows the JSON array; a missing array gives an empty list.
        for (JSONObject image : getList("images")) {
            images.add(new Image(image));
        }
        return images;
    }
}
