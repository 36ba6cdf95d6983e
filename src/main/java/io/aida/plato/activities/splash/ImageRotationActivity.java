/*
 * Plays the level's splash images as a slideshow, holding each for delayMillis, then hands off to
 * Navigator and closes. onCreate loads the image list from the cached config and starts at frame
 * 0. showFrame decodes one stored file, shows it and schedules itself for the next index on the
 * shared handler, which onDestroy clears.
 */
package io.aida.plato.activities.splash;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import io.aida.plato.AppConstants;
import io.aida.plato.activities.base.PlainActivity;
import io.aida.plato.data.ConfigLoader;
import io.aida.plato.models.AppConfig;
import io.aida.plato.models.ImageList;
import io.aida.plato.utils.FileStorage;
import io.aida.plato.utils.ImageSetter;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;

import java.io.File;
import java.io.IOException;

public class ImageRotationActivity extends PlainActivity {
    private ImageView imageView;
    /**
     * With three images the frames show at 0, 1500 and 3000 ms, and the splash ends at 4500 ms.
     */
    private long delayMillis = 1500;
    private final Handler handler = new Handler();

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("");

        setContentView(R.layout.image_rotation);
        imageView = (ImageView) findViewById(R.id.image);

        ConfigLoader loader = level.getConfigLoader(this);
        AppConfig config = loader.getConfig();

        ImageList imageList = config.getSplash().getImages(this, level);

        // On Lollipop and later the app draws the status bar background itself and tints it with
        // the theme color.
        if (AppConstants.SDK_VERSION >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(theme.getStatusBarColor());
        }

        showFrame(imageList, 0);
    }

    @Override
    protected void onCreateContent() {

    }

    private void showFrame(final ImageList images, final int index) {
        // Reaching the end of the list ends the splash, so an empty list ends it at once; a
        // missing images directory also ends it rather than showing nothing.
        if (images.size() == index) {
            finishSplash();
            return;
        }

        File dir = null;
        try {
            dir = FileStorage.getImagesDir(this, level);
        } catch (IOException e) {
            finishSplash();
            return;
        }

        // Frames come from files already stored in the level's images directory, named by each
        // image's file name.
        File img = new File(dir, images.get(index).getFileName());
        String imagePath = img.getAbsolutePath();

        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

        ImageSetter.setImage(this, imageView, bitmap);

        // Run code after some time
        // Each frame schedules the next one on the main thread, which stays free while the delay
        // runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                 showFrame(images, index + 1);
            }
        }, delayMillis);
    }

    @Override
    protected void onDestroy() {
        // A screen left with back, or replaced on rotation, stops its frames.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Calling finish after navigating takes this screen off the back stack.
     */
    private void finishSplash() {
        Navigator.navigate(Navigator.STEP_IMAGE_ROTATION, this, level);
        finish();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void applyStyles() {

    }
}
