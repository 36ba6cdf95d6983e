/*
 * Base for toolbar screens of one level. onCreate reads the level, builds a LabelProvider and
 * opens the default SharedPreferences, sets the subclass layout, runs onPreInit and onSetup, then
 * sets the toolbar; onPostCreate later runs onPostInit. The drawer, its menu and the fragment
 * container are optional and found by id, and showFeature swaps a ProfileFragment into the
 * container. It is registered on the default EventBus only while resumed, so only the front screen
 * answers a LoginRequest by opening LoginActivity.
 */
package io.aida.plato.activities.navigation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import io.aida.plato.AppLevel;
import io.aida.plato.activities.base.LabelProvider;
import io.aida.plato.activities.login.LoginActivity;
import io.aida.plato.activities.login.LoginRequest;
import io.aida.plato.activities.profile.ProfileFragment;
import io.aida.plato.models.Feature;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens with a toolbar. It reads the "level" extra and sets getLayoutResId(); the
 * hooks run in the order onPreInit, onSetup, then onPostInit once the subclass's onCreate is done.
 * While shown it answers LoginRequest.
 */
public abstract class NavigationActivity extends AppCompatActivity {
    protected AppLevel appLevel;
    protected LabelProvider textLookup;
    protected SharedPreferences preferences;
    private ActionBarDrawerToggle drawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is missing, and initMenu and showFeature then fail, so screens must
        // be started with "level".
        appLevel = getIntent().getParcelableExtra("level");
        textLookup = new LabelProvider(this, appLevel);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The layout is set before the hooks so they can find its views.
        setContentView(getLayoutResId());
        onPreInit();
        onSetup();
        // Runs after the hooks, so a getToolbarTitle that uses state set in onSetup sees it.
        initToolbar();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate follows the subclass's whole onCreate, so onPostInit sees everything it set
        // up.
        onPostInit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the bus holds this screen only while it is in
        // front.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public void onEvent(LoginRequest request) {
        // Passes on the request's level, which can differ from this screen's level.
        startActivity(new Intent(this, LoginActivity.class).putExtra("level", request.level));
    }

    /**
     * Title and back arrow; safe to call more than once.
     */
    protected void initToolbar() {
        // Null when the window has no action bar, and then nothing is set.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getToolbarTitle());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Fills the layout's menu, if it has one, with the level's features.
     */
    protected void initMenu() {
        ListView menu = (ListView) findViewById(R.id.menu);
        if (menu == null) {
            return;
        }
        // Needs a cached config; the listener below captures this list, so a tapped row's position
        // indexes the same features in the same order.
        final List<Feature> features = appLevel.getConfigLoader(this).getConfig().getFeatures();
        List<String> names = new ArrayList<>();
        for (Feature feature : features) {
            names.add(feature.getName());
        }
        menu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showFeature(features.get(position));
            }
        });
    }

    /**
     * Attaches the layout's drawer, if it has one, to the toolbar's button.
     */
    protected void initDrawer() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer);
        if (drawer == null) {
            return;
        }
        // The two strings describe opening and closing the drawer for accessibility.
        drawerToggle = new ActionBarDrawerToggle(this, drawer, R.string.open_menu, R.string.close_menu);
        drawer.addDrawerListener(drawerToggle);
        // syncState sets the toggle icon to match whether the drawer is open.
        drawerToggle.syncState();
    }

    /**
     * Shows the feature in the fragment container and closes the drawer. Only the profile has a
     * screen in this app; other features are listed only.
     */
    protected void showFeature(Feature feature) {
        // A feature of any other type changes neither the container nor the title, but the drawer
        // still closes.
        if ("profile".equals(feature.getType())) {
            ProfileFragment fragment = new ProfileFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("level", appLevel);
            // The level is read back in BaseFragment.onCreate; "feature_id" goes along for the
            // fragment's own use.
            arguments.putString("feature_id", feature.getId());
            fragment.setArguments(arguments);
            // replace without addToBackStack, so back leaves the activity instead of returning to
            // the previous feature.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
            setTitle(feature.getName());
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer);
        if (drawer != null) {
            drawer.closeDrawers();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With a drawer attached the toggle takes the home button first, so onToolbarBack runs
        // only when it does not handle the item.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // By default onToolbarBack reaches finish() through goBack and closeWithTransition; a
            // subclass can override any of the three steps.
            onToolbarBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onPreInit() {
    }

    public void onSetup() {
    }

    public void onPostInit() {
    }

    protected String getToolbarTitle() {
        return null;
    }

    protected void onToolbarBack() {
        goBack();
    }

    protected void goBack() {
        closeWithTransition();
    }

    protected void closeWithTransition() {
        finish();
    }

    protected abstract int getLayoutResId();
}
