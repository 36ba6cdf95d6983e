/*
 * Shows a user's avatar in an AvatarView: Picasso loads the URL, or without one an initial is
 * drawn on a grey disc.
 */
package io.aida.plato.utils;

import agency.tango.android.avatarview.views.AvatarView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.squareup.picasso.Picasso;

public class AvatarLoader {
    /**
     * Side length in pixels of the drawn placeholder bitmap.
     */
    private static final int SIZE = 96;

    /**
     * The image at the URL; without one, the name's first letter on a grey disc.
     */
    public void load(AvatarView view, String imageUrl, String name) {
        if (StringUtils.isNotEmpty(imageUrl)) {
            Picasso.get().load(imageUrl).into(view);
            return;
        }
        Bitmap placeholder = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(placeholder);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        // Centre and radius are SIZE / 2 = 48, so the disc fills the 96-pixel square.
        canvas.drawCircle(SIZE / 2f, SIZE / 2f, SIZE / 2f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(SIZE / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        String initial = StringUtils.isNotEmpty(name) ? name.substring(0, 1).toUpperCase() : "?";
        // Text size is 48 and the baseline sits at 64, two thirds down, which roughly centres the
        // letter vertically.
        canvas.drawText(initial, SIZE / 2f, SIZE * 2 / 3f, paint);
        view.setImageBitmap(placeholder);
        view.setContentDescription(name);
    }
}
