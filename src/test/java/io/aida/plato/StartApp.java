/*
 * Walks the app from its launcher intent one screen at a time, printing each screen's class and
 * visible texts, until no further screen is started.
 */
package io.aida.plato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.aida.plato.activities.splash.SplashActivity;

import org.junit.Test;

/**
 * Starts the app as its host would (README): the launcher Intent, then each screen the app asks
 * for, printed with its visible texts, until the app waits for the user.
 */
public class StartApp extends AppTestCase {
    @Test
    public void start() throws Exception {
        Activity screen = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class));
        while (true) {
            // Each screen gets up to 5 seconds to ask for the next one; idling the looper and
            // sleeping briefly lets timers and background answers arrive.
            long end = System.currentTimeMillis() + 5000;
            while (shadowOf(screen).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                idleFor(100);
                Thread.sleep(10);
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName() + texts(screen.getWindow().getDecorView()));
            Intent next = shadowOf(screen).getNextStartedActivity();
            // No next intent within the wait means the screen is waiting for input, so the walk
            // ends.
            if (next == null) {
                System.out.println("Waiting for the user.");
                return;
            }
            screen = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }

    private static String texts(View view) {
        // Depth-first: a shown, non-empty TextView adds its trimmed text, and any other view adds
        // its children's texts in order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            return " | " + ((TextView) view).getText().toString().trim();
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
