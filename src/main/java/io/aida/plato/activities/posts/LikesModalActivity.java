/*
 * Hosts a LikesFragment in a modal screen, set up like the comments modal. The intent extras type,
 * identity and feature_id go to the fragment with the app level, and the fragment is placed in
 * fragment_container and reloaded on every resume. No votable flag is passed. Closing finishes
 * with a fade-in and a top-to-bottom exit animation.
 */
package io.aida.plato.activities.posts;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import io.aida.plato.activities.base.BaseFragment;
import io.aida.plato.activities.navigation.NavigationActivity;
import io.aida.plato.app.R;

public class LikesModalActivity extends NavigationActivity {

    private String type;
    private String featureId;
    private String identity;
    private BaseFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry extras. A missing key just leaves that field null.
        Bundle extras = getIntent().getExtras();
        type = extras.getString("type");
        identity = extras.getString("identity");
        featureId = extras.getString("feature_id");

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        fragment = createFragment();
        // replace removes any fragment already in the container, so only this new LikesFragment
        // stays.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();

        initToolbar();
    }

    private BaseFragment createFragment() {
        fragment = new LikesFragment();
        Bundle extras = new Bundle();
        extras.putParcelable("level", appLevel);
        extras.putString("identity", identity);
        extras.putString("type", type);
        extras.putString("feature_id", featureId);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // fragment is assigned in onCreate before any resume. Reloading each time refreshes the
        // likes after returning from another screen.
        fragment.reloadContent();
    }

    @Override
    protected void closeWithTransition() {
        finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.top_to_bottom_exit);
    }

    @Override
    public void onPreInit() {

    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void onSetup() {

    }

    @Override
    protected String getToolbarTitle() {
        // The toolbar title is the "likes.action" label from the text lookup.
        return textLookup.getLabel("likes.action");
    }

    @Override
    protected void onToolbarBack() {
        goBack();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.feature_modal;
    }
}
