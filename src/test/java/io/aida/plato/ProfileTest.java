/*
 * Drives the profile screen inside HomeActivity against the stub server, covering several cases.
 * These are the signed-out state, the seed user's badge, standing, avatar and menu, refreshing, a
 * language change, sign-out, and an inner level with its own config. Each test builds the home
 * activity for a level, takes the ProfileFragment from the fragment container and reads the menu
 * rows as a list of labels. The controller is kept in a field so every home activity is torn down
 * after its test. Screens opened from the profile are taken with follow while the home is paused,
 * as on a device.
 */
package io.aida.plato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import io.aida.plato.activities.login.LoginActivity;
import io.aida.plato.activities.navigation.HomeActivity;
import io.aida.plato.activities.posts.PostChangedEvent;
import io.aida.plato.activities.profile.ProfileFragment;
import io.aida.plato.activities.splash.LanguageSelectionModalActivity;
import io.aida.plato.data.UserRepository;
import io.aida.plato.models.AppConfig;
import io.aida.plato.models.Source;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ProfileTest extends AppTestCase {
    private static final AppLevel ROOT = AppConstants.ROOT_LEVEL;
    /**
     * A second level with the id inner; its config and user are put on the stub under /inner
     * paths.
     */
    private static final AppLevel INNER = new AppLevel("inner");
    private ActivityController<HomeActivity> home;

    @After
    public void closeHome() {
        if (home != null) {
            // Ends the activity's lifecycle so nothing from one test keeps running into the next.
            home.pause().stop().destroy();
        }
    }

    private ProfileFragment openProfile(AppLevel level) {
        // A new instance, as a device unparcels the extra.
        home = Robolectric.buildActivity(HomeActivity.class, intent(HomeActivity.class, new AppLevel(level.getId()))).setup();
        // setup has already run create, start and resume, so the fragment is attached and its view
        // exists.
        return (ProfileFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private ProfileFragment openAsAda() throws Exception {
        fetchRootConfig();
        signIn("Ada");
        ProfileFragment profile = openProfile(ROOT);
        // The name is filled in after the user loads, so the helper waits for it.
        waitForName(profile, "Ada");
        return profile;
    }

    private static String text(ProfileFragment profile, int id) {
        return ((TextView) profile.getView().findViewById(id)).getText().toString();
    }

    private void waitForName(ProfileFragment profile, String name) throws InterruptedException {
        waitFor(() -> name.equals(text(profile, R.id.profile_name)));
    }

    private static List<TextView> rows(ProfileFragment profile) {
        RecyclerView list = profile.getView().findViewById(R.id.list);
        list.measure(0, 0);
        // Forces a layout pass in a fixed box so the rows exist as children; every row is cast to
        // a plain TextView.
        list.layout(0, 0, 1000, 3000);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((TextView) list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> labels(ProfileFragment profile) {
        List<String> labels = new ArrayList<>();
        for (TextView row : rows(profile)) {
            labels.add(row.getText().toString());
        }
        return labels;
    }

    private static void click(ProfileFragment profile, String label) {
        // A missing label gives an index of -1 and get then throws, so a test fails at once when
        // the menu lacks the entry.
        rows(profile).get(labels(profile).indexOf(label)).performClick();
    }

    private JSONObject copy(String path) throws Exception {
        // A fresh object parsed from the stored JSON text, so edits reach the server only when put
        // back.
        return new JSONObject(server.get(path).toString());
    }

    private Drawable loaded(ProfileFragment profile, int id) throws InterruptedException {
        ImageView image = profile.getView().findViewById(id);
        // Images arrive after a load, so each poll first idles the main looper for 100 ms.
        waitFor(() -> {
            idleFor(100);
            return image.getDrawable() != null;
        });
        return image.getDrawable();
    }

    @Test
    public void signedOutTheAvatarLeadsToSignInAndBackToTheNewName() throws Exception {
        fetchRootConfig();
        ProfileFragment profile = openProfile(ROOT);
        assertEquals("Sign in", text(profile, R.id.profile_name));

        // Tapping the avatar while signed out starts the login screen.
        profile.getView().findViewById(R.id.profile_image).performClick();
        LoginActivity login = follow(home.get(), LoginActivity.class);
        // The home is paused while login is in front and resumed after login closes; the new name
        // appears on resume.
        home.pause();
        ((EditText) login.findViewById(R.id.name)).setText("Grace");
        login.findViewById(R.id.sign_in).performClick();
        waitFor(login::isFinishing);
        home.resume();
        assertEquals("Grace", text(profile, R.id.profile_name));
    }

    @Test
    public void theSeedUserSeesBadgeStandingAvatarAndTheMenu() throws Exception {
        String chosen = app.getString(R.string.api_base_url) + "/images/splash1.png";
        // Points the user's profile image at an image the stub serves under the app's API base
        // URL.
        server.put("/root/users/u1", copy("/root/users/u1").put("profile_image", new JSONObject().put("image_url", chosen)));
        ProfileFragment profile = openAsAda();

        assertEquals(View.VISIBLE, profile.getView().findViewById(R.id.standing_container).getVisibility());
        assertEquals("Gold member", text(profile, R.id.standing_title));
        Drawable badge = loaded(profile, R.id.badge_image);
        // The badge drawable must be taller than it is wide, checked once it has loaded.
        assertTrue(badge.getIntrinsicHeight() > badge.getIntrinsicWidth());
        loaded(profile, R.id.profile_image);
        // The full menu for a signed-in root user, in order.
        assertEquals(List.of("My tickets", "Company", "Conversations", "Activity log", "Pick a badge", "Edit profile",
                "Language", "Terms of Service", "Privacy Policy", "Sign out"), labels(profile));
    }

    @Test
    public void aProfileChangeRedrawsAndPullToRefreshFetchesTheUser() throws Exception {
        ProfileFragment profile = openAsAda();
        server.put("/root/users/u1", copy("/root/users/u1").put("name", "Ada Lovelace"));
        // The layout has no public call that fires its refresh listener, so the test reads the
        // private mListener field and calls onRefresh as a pull would; the new server name must
        // then show.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(profile.getView())).onRefresh();
        waitForName(profile, "Ada Lovelace");

        // A Post change leaves the profile as it was; only a Profile change makes it reload, and
        // it then shows the newly signed-in user.
        signIn("Grace");
        EventBus.getDefault().post(new PostChangedEvent("", "Post"));
        assertEquals("Ada Lovelace", text(profile, R.id.profile_name));
        EventBus.getDefault().post(new PostChangedEvent("", "Profile"));
        assertEquals("Grace", text(profile, R.id.profile_name));
    }

    @Test
    public void choosingTheSecondLanguageTranslatesTheProfile() throws Exception {
        ProfileFragment profile = openAsAda();
        click(profile, "Language");
        LanguageSelectionModalActivity modal = follow(home.get(), LanguageSelectionModalActivity.class);
        home.pause();
        ListView languages = modal.findViewById(android.R.id.list);
        // Two languages are offered; item 1 is chosen by position, and the modal finishes.
        assertEquals(2, languages.getAdapter().getCount());
        assertEquals("Français", languages.getAdapter().getItem(1));
        languages.performItemClick(null, 1, 1);
        assertTrue(modal.isFinishing());
        home.resume();
        // After resume the labels are translated, while Company and Conversations stay as they
        // are.
        assertEquals(List.of("Mes billets", "Company", "Conversations", "Journal d'activité", "Choisir un badge",
                "Modifier le profil", "Langue", "Conditions d'utilisation", "Politique de confidentialité",
                "Se déconnecter"), labels(profile));
    }

    @Test
    public void signingOutShowsTheLoginLabel() throws Exception {
        ProfileFragment profile = openAsAda();
        click(profile, "Sign out");
        // Signing out clears the session for the root level, and the header goes back to the
        // sign-in label.
        assertFalse(Session.isLoggedIn(app, ROOT));
        assertEquals("Sign in", text(profile, R.id.profile_name));
    }

    @Test
    public void anInnerLevelFollowsItsOptionsAndOffersTheWayBackUnlessStandalone() throws Exception {
        fetchRootConfig();
        // The inner config is the root one with language choice, standings and the first feature's
        // activity log turned off; the inner user has no tickets.
        JSONObject config = copy("/root/config").put("language_selection", false);
        config.getJSONObject("settings").put("standings", false);
        config.getJSONArray("features").getJSONObject(0).put("options", new JSONObject().put("show_activity_log", false));
        server.put("/inner/config", config);
        JSONObject ada = copy("/root/users/u1");
        ada.remove("tickets");
        server.put("/inner/users/u1", ada);
        // Loads the inner config and signs in at that level before the profile opens, waiting on
        // each callback.
        this.<AppConfig>await(callback -> INNER.getConfigLoader(app).fetch(callback));
        this.<Source>await(callback -> new UserRepository(app, INNER).signIn("Ada", callback));
        ProfileFragment profile = openProfile(INNER);
        waitForName(profile, "Ada");

        assertEquals(View.GONE, profile.getView().findViewById(R.id.standing_container).getVisibility());
        // The inner menu drops tickets, activity log and language, adds My sessions and offers a
        // way back.
        assertEquals(List.of("Company", "My sessions", "Conversations", "Pick a badge", "Edit profile", "Terms of Service",
                "Privacy Policy", "Back to the main app", "Sign out"), labels(profile));
        click(profile, "Back to the main app");
        // Going back starts HomeActivity with the root level in its level extra.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ROOT, next.getParcelableExtra("level"));

        // Once the root config says standalone and a Profile change redraws the menu, the way back
        // is gone.
        server.put("/root/config", copy("/root/config").put("standalone", true));
        fetchRootConfig();
        EventBus.getDefault().post(new PostChangedEvent("", "Profile"));
        assertFalse(labels(profile).contains("Back to the main app"));
    }
}
