/*
 * Puts a bitmap straight into an ImageView, with no scaling or caching.
 */
package io.aida.plato.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageSetter {
    /**
     * A null bitmap clears the view.
     */
    public static void setImage(Context context, ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
