/*
 * Shows the launch splash on the theme's primary color, plays a bundled GIF once if the app has
 * one, and moves on after a delay. Preview builds go to the author home or author login screen,
 * depending on whether the session holds an author. Other builds hand the root level to Navigator.
 */
package io.aida.plato.activities.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import io.aida.plato.AppConstants;
import io.aida.plato.Session;
import io.aida.plato.activities.base.Theme;
import io.aida.plato.activities.preview.AuthorHomeActivity;
import io.aida.plato.activities.preview.AuthorLoginActivity;
import io.aida.plato.utils.IntentBuilder;
import io.aida.plato.utils.Toaster;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends AppCompatActivity {

    private View container;
    private GifImageView gifView;
    private GifDrawable gifDrawable;
    private int gifResId;
    private ImageView splashImage;
    private int splashDelay = 2000;
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        gifView = (GifImageView) findViewById(R.id.splash_gif);
        splashImage = (ImageView) findViewById(R.id.splash_image);
        container = findViewById(R.id.container);


        Theme theme = new Theme(this);
        container.setBackgroundColor(theme.getPrimaryColor());

        // getIdentifier returns 0 when no drawable named "splash_gif" exists; the static splash
        // image then stays and the delay remains 2000 ms.
        gifResId = getResources().getIdentifier("splash_gif", "drawable", getPackageName());
        if (gifResId != 0) {
            try {
                gifDrawable = new GifDrawable(getResources(), gifResId);
                gifView.setBackground(gifDrawable);

                // The wait covers one full play of the GIF plus two seconds, so a 3000 ms GIF
                // gives a 5000 ms splash. If loading the GIF fails, a toast shows and the delay
                // stays at 2000 ms.
                splashDelay = gifDrawable.getDuration() + 2000;

                splashImage.setVisibility(View.INVISIBLE);
                gifView.setVisibility(View.VISIBLE);
                gifDrawable.setLoopCount(1);

                gifDrawable.start();
            } catch (IOException e) {
                Toaster.show(getApplication(), "Error Loading Gif");
            }
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (AppConstants.isPreviewApp()) {
                    Intent intent;
                    if (Session.getAuthor(SplashActivity.this) != null) {
                        intent = new Intent(SplashActivity.this, AuthorHomeActivity.class);
                    } else {
                        intent = new Intent(SplashActivity.this, AuthorLoginActivity.class);
                    }

                    // Both author screens get the root level as their "level" extra.
                    new IntentBuilder(intent)
                            .put("level", AppConstants.ROOT_LEVEL)
                            .build();


                    startActivity(intent);
                    finish();
                } else {
                    Navigator.navigate(Navigator.STEP_SPLASH, SplashActivity.this, AppConstants.ROOT_LEVEL);

                }
            }
        }, splashDelay);

    }

    @Override
    protected void onDestroy() {
        // A splash left with back, or replaced on rotation, does not go on.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
