/*
 * Gives screens that set their own layout the level from the "level" extra, and a Theme and
 * LabelProvider for it, built once in onCreate. It is registered on the default EventBus only
 * between onResume and onPause, so an UpgradeRequired reaches only the screen in front, which
 * hands over to UpgradeActivity with the event's level.
 */
package io.aida.plato.activities.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import de.greenrobot.event.EventBus;

import io.aida.plato.AppLevel;
import io.aida.plato.activities.splash.UpgradeActivity;
import io.aida.plato.activities.splash.UpgradeRequired;

/**
 * Base of the screens that set their own layout. It reads the "level" extra and, while shown,
 * answers UpgradeRequired.
 */
public class BaseActivity extends AppCompatActivity {
    protected AppLevel level;
    protected Theme theme;
    protected LabelProvider labelProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing, and the Theme on the next line then calls into it, so
        // screens must be started with "level".
        level = getIntent().getParcelableExtra("level");
        theme = new Theme(this, level);
        labelProvider = new LabelProvider(this, level);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        // Pairs each register in onResume with one unregister before the screen leaves the front.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * The upgrade screen replaces this one.
     */
    public void onEvent(UpgradeRequired event) {
        startActivity(new Intent(this, UpgradeActivity.class).putExtra("level", event.level));
        // Finishing keeps the back button from returning to this screen.
        finish();
    }
}
