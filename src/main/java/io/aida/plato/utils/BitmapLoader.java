/*
 * Decodes a drawable resource and returns a recoloured copy, leaving its transparency as it was.
 */
package io.aida.plato.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class BitmapLoader {
    /**
     * The drawable with every pixel it paints turned to the colour, keeping its shape.
     */
    public static Bitmap getTintedBitmap(Context context, int drawableRes, int color) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        // A new ARGB_8888 bitmap of the same size, so the decoded source is left unchanged and the
        // copy has an alpha channel.
        Bitmap tinted = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN keeps each source pixel's alpha but takes the colour from the filter, so
        // transparent areas stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(source, 0, 0, paint);
        return tinted;
    }
}
