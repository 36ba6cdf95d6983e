/*
 * Gives each level its own images folder under the app's private files directory.
 */
package io.aida.plato.utils;

import android.content.Context;

import io.aida.plato.AppLevel;

import java.io.File;
import java.io.IOException;

public class FileStorage {
    /**
     * The level's own folder for downloaded images, made when missing.
     */
    public static File getImagesDir(Context context, AppLevel level) throws IOException {
        File dir = new File(context.getFilesDir(), "images/" + level.getId());
        // An existing folder is reused; if mkdirs fails the caller gets an IOException rather than
        // a missing folder.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make " + dir);
        }
        return dir;
    }
}
