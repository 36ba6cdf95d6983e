/*
 * Shows a short toast with the given message from any context.
 */
package io.aida.plato.utils;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
