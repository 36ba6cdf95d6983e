/*
 * Shows a LanguageFragment as a modal over the navigation shell and passes it the current level.
 * The fragment reloads its content on every resume, and closing fades the screen out downward
 * instead of using the default transition.
 */
package io.aida.plato.activities.splash;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import io.aida.plato.activities.base.BaseFragment;
import io.aida.plato.activities.navigation.NavigationActivity;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;

public class LanguageSelectionModalActivity extends NavigationActivity {

    private BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is kept in a field so onResume can call reloadContent on it; it receives
        // appLevel under the "level" key.
        fragment = createFragment();

        transaction.replace(R.id.fragment_container, fragment).commit();

        initToolbar();

        initMenu();
        initDrawer();

    }

    @Override
    public void onPreInit() {

    }

    @Override
    public void onSetup() {

    }

    @Override
    public void onPostInit() {

    }

    private LanguageFragment createFragment() {
        LanguageFragment fragment = new LanguageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("level", appLevel);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onResume() {
        super.onResume();

        fragment.reloadContent();
    }

    @Override
    protected void closeWithTransition() {
        finish();
        // The transition is set right after finish, so it replaces the default animation for this
        // close.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.top_to_bottom_exit);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.feature_modal;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }
}
