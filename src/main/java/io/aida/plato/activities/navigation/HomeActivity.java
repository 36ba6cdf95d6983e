/*
 * Home screen of a level: after the base class sets the layout and toolbar, it fills the drawer
 * menu with the level's features, attaches the drawer toggle and shows the first feature. On every
 * resume it asks the fragment in the container to reload.
 */
package io.aida.plato.activities.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import io.aida.plato.activities.base.BaseFragment;

import io.aida.plato.models.Feature;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;

import java.util.List;

/**
 * A level's home: the drawer lists the level's features and the first one is shown.
 */
public class HomeActivity extends NavigationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which has set the layout these look up.
        initMenu();
        initDrawer();
        List<Feature> features = appLevel.getConfigLoader(this).getConfig().getFeatures();
        // A level with no features leaves the container empty.
        if (!features.isEmpty()) {
            showFeature(features.get(0));
        }
    }

    /**
     * The shown feature reloads on every resume, the first one included.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Only BaseFragment screens reload; instanceof is also false for an empty container, where
        // findFragmentById returns null.
        if (shown instanceof BaseFragment) {
            ((BaseFragment) shown).reloadContent();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.home;
    }
}
