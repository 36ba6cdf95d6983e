/*
 * Decides where the start flow goes after each step, and starts that screen with the level and
 * reload set to false. A splash step always goes to the download. A download step goes to the
 * terms unless they were accepted. Any step other than image rotation goes to the images when the
 * config has some. Everything else goes home. For example, after the terms with no splash images
 * the next screen is home, and after image rotation it is always home.
 */
package io.aida.plato.activities.splash;

import android.app.Activity;
import android.content.Intent;

import io.aida.plato.AppLevel;
import io.aida.plato.Session;
import io.aida.plato.activities.navigation.HomeActivity;
import io.aida.plato.utils.IntentBuilder;

/**
 * Picks the screen that follows a finished step of the start flow for a level: download, then the
 * terms unless accepted, then the splash images when the config has any, then the home.
 */
public class Navigator {
    public static final int STEP_SPLASH = 0;
    public static final int STEP_DOWNLOAD = 1;
    public static final int STEP_TOS = 2;
    public static final int STEP_IMAGE_ROTATION = 3;

    public static void navigate(int step, Activity activity, AppLevel level) {
        Class<?> next;
        if (step == STEP_SPLASH) {
            next = FirstTimeDownloadActivity.class;
        } else if (step == STEP_DOWNLOAD && !Session.isTosAccepted(activity, level)) {
            next = TOSActivity.class;
        } else if (step != STEP_IMAGE_ROTATION
                && level.getConfigLoader(activity).getConfig().getSplash().getImages(activity, level).size() > 0) {
            next = ImageRotationActivity.class;
        } else {
            next = HomeActivity.class;
        }
        Intent intent = new Intent(activity, next).putExtra("reload", false);
        activity.startActivity(new IntentBuilder(intent).put("level", level).build());
        // The terms and image screens finish themselves; the splash and download screens do not.
        if (step == STEP_SPLASH || step == STEP_DOWNLOAD) {
            activity.finish();
        }
    }
}
