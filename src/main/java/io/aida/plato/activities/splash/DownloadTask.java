/*
 * Copies every splash image named by the level's cached config from the API into the level's
 * images folder, off the main thread. Each image is streamed to a file named by the image's file
 * name, overwriting any earlier copy. The first IOException stops the whole run, and images
 * already written stay on disk. The callback then hears the result on the main thread, with null
 * data.
 */
package io.aida.plato.activities.splash;

import android.content.Context;
import android.os.AsyncTask;

import io.aida.plato.AppLevel;
import io.aida.plato.data.Callback;
import io.aida.plato.models.Image;
import io.aida.plato.utils.FileStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the config's splash images into the level's images folder, then calls back on the
 * main thread with whether every image arrived.
 */
public class DownloadTask extends AsyncTask<Integer, Void, Boolean> {
    private final Context context;
    private final AppLevel level;
    private final Callback<Void> callback;

    public DownloadTask(Context context, AppLevel level, Callback<Void> callback) {
        // Keeping the application context means a running download does not hold the starting
        // activity.
        this.context = context.getApplicationContext();
        this.level = level;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Integer... params) {
        try {
            File dir = FileStorage.getImagesDir(context, level);
            for (Image image : level.getConfigLoader(context).getConfig().getSplash().getImages(context, level)) {
                // Both streams are closed by try-with-resources, even when a read or write throws.
                try (InputStream in = new URL(level.getApiUrl("", image.getPath())).openStream();
                     OutputStream out = new FileOutputStream(new File(dir, image.getFileName()))) {
                    byte[] buffer = new byte[8192];
                    // The loop copies 8 KB at a time until read returns -1 at the end of the
                    // stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        callback.onResult(result, null);
    }
}
