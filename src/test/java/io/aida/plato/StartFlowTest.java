/*
 * Covers the start-up path from the launcher through splash, first download, terms and rotating
 * images to the home screen. It also covers the branches for retries, a returning user, a required
 * upgrade, a stored push token and the preview build. Screens are followed one to the next through
 * the intents each one starts, and timed screens are moved on by idling the main looper. The
 * preview tests swap in PreviewApp, whose resources report the preview flag as set.
 */
package io.aida.plato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.aida.plato.activities.navigation.HomeActivity;
import io.aida.plato.activities.preview.AuthorHomeActivity;
import io.aida.plato.activities.preview.AuthorLoginActivity;
import io.aida.plato.activities.profile.ProfileFragment;
import io.aida.plato.activities.splash.FirstTimeDownloadActivity;
import io.aida.plato.activities.splash.ImageRotationActivity;
import io.aida.plato.activities.splash.SplashActivity;
import io.aida.plato.activities.splash.TOSActivity;
import io.aida.plato.activities.splash.UpgradeActivity;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stub.StubServer;

public class StartFlowTest extends AppTestCase {
    private final AppLevel root = AppConstants.ROOT_LEVEL;

    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
    }

    private SplashActivity launchApp() {
        return launch(SplashActivity.class, launcher());
    }

    private FirstTimeDownloadActivity download() {
        // With reload set to false, this opens the download screen as a plain first download.
        return launch(FirstTimeDownloadActivity.class, intent(FirstTimeDownloadActivity.class, root).putExtra("reload", false));
    }

    @Test
    public void aNewUserGoesThroughDownloadTermsAndImagesToTheHome() throws Exception {
        SplashActivity splash = launchApp();
        // The splash moves on by time, so the looper is idled for 2 seconds before its next screen
        // is expected.
        idleFor(2000);
        FirstTimeDownloadActivity download = follow(splash, FirstTimeDownloadActivity.class);
        assertTrue(splash.isFinishing());
        waitFor(download::isFinishing);

        TOSActivity terms = follow(download, TOSActivity.class);
        assertEquals("Welcome to Plato", ((TextView) terms.findViewById(R.id.message)).getText().toString());
        assertEquals("By going on you agree to the Privacy Policy & Terms of Service",
                ((TextView) terms.findViewById(R.id.tos_message)).getText().toString().trim());
        terms.findViewById(R.id.accept).performClick();
        // Accepting records it in the session for the root level.
        assertTrue(Session.isTosAccepted(app, root));

        ImageRotationActivity images = follow(terms, ImageRotationActivity.class);
        // The images rotate on a timer; after 3 seconds the home opens with the profile fragment
        // in its container.
        idleFor(3000);
        HomeActivity home = follow(images, HomeActivity.class);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ProfileFragment);
    }

    @Test
    public void theTimedScreensGoOnOnceWhenRotatedAndNotAtAllWhenLeft() throws Exception {
        fetchRootConfig();
        // Each timed screen must start its next screen once in all: the rotated instance starts it
        // once, and the instance left early starts nothing.
        assertEquals(1, startsAfterRotatingOneAndLeavingAnother(SplashActivity.class, launcher()));
        assertEquals(1, startsAfterRotatingOneAndLeavingAnother(ImageRotationActivity.class, intent(ImageRotationActivity.class, root)));
    }

    private <T extends Activity> int startsAfterRotatingOneAndLeavingAnother(Class<T> type, Intent intent) {
        // recreate stands in for a rotation; the second instance is destroyed before its timer can
        // fire.
        ActivityController<T> rotated = Robolectric.buildActivity(type, intent).setup().recreate();
        Robolectric.buildActivity(type, intent).setup().pause().stop().destroy();
        idleFor(3000);
        rotated.pause().stop().destroy();
        int starts = 0;
        // Each call takes one started intent off the queue, so the loop counts every start and
        // leaves the queue empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            starts++;
        }
        return starts;
    }

    @Test
    public void aFailedImageDownloadOffersRetry() throws Exception {
        JSONObject config = (JSONObject) server.get("/root/config");
        // Adds a splash image entry whose download fails, so the screen shows retry and stays
        // open.
        config.getJSONObject("splash").getJSONArray("images").put(new JSONObject().put("path", "/images/missing.png"));
        server.put("/root/config", config);
        fetchRootConfig();
        FirstTimeDownloadActivity download = download();
        View retry = download.findViewById(R.id.retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertFalse(download.isFinishing());
    }

    @Test
    public void aSecondLaunchSkipsTheTerms() throws Exception {
        // With the terms already accepted, the download goes straight on to the images.
        Session.setTosAccepted(app, root, true);
        FirstTimeDownloadActivity download = download();
        waitFor(download::isFinishing);
        follow(download, ImageRotationActivity.class);
    }

    @Test
    public void aFailedFetchOffersRetryAndRetryGoesOn() throws Exception {
        // With the stub stopped, the fetch fails and the retry view shows with its message.
        server.stop();
        FirstTimeDownloadActivity download = download();
        View retry = download.findViewById(R.id.retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals("Download failed. Try again.", ((TextView) download.findViewById(R.id.message)).getText().toString());

        // A new stub on the port of the app's base URL, so retry reaches it and the flow goes on
        // to the terms.
        server = StubServer.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        retry.performClick();
        waitFor(download::isFinishing);
        follow(download, TOSActivity.class);
    }

    @Test
    public void aConfigNeedingANewerBuildOpensTheUpgradeScreen() throws Exception {
        // With required_version set in the config, the download screen finishes at once and opens
        // the upgrade screen; its button starts a view intent for the store page of this package.
        server.put("/root/config", ((JSONObject) server.get("/root/config")).put("required_version", 14));
        fetchRootConfig();
        FirstTimeDownloadActivity download = download();
        assertTrue(download.isFinishing());

        UpgradeActivity upgrade = follow(download, UpgradeActivity.class);
        upgrade.findViewById(R.id.upgrade).performClick();
        Intent store = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void aStoredPushTokenIsSentToTheServer() throws Exception {
        // A token in the session preferences before the download starts must be posted to
        // push_tokens.
        app.getSharedPreferences("session", 0).edit().putString("push_token", "token-1").commit();
        download();
        waitFor(() -> server.get("/root/push_tokens") != null);
        assertEquals("token-1", ((JSONArray) server.get("/root/push_tokens")).getJSONObject(0).getString("token"));
    }

    @Test
    @Config(application = PreviewApp.class)
    public void thePreviewAppSignsTheAuthorInAndContinuesAtTheRootLevel() throws Exception {
        // In the preview build the splash leads to author sign-in instead of the download.
        SplashActivity splash = launchApp();
        idleFor(2000);
        AuthorLoginActivity login = follow(splash, AuthorLoginActivity.class);
        ((EditText) login.findViewById(R.id.name)).setText("Grace");
        login.findViewById(R.id.sign_in).performClick();

        AuthorHomeActivity home = follow(login, AuthorHomeActivity.class);
        assertEquals("Grace", ((TextView) home.findViewById(R.id.author)).getText().toString());
        // Tapping preview closes the author home and continues to the download screen.
        home.findViewById(R.id.preview).performClick();
        waitFor(home::isFinishing);
        follow(home, FirstTimeDownloadActivity.class);
    }

    @Test
    @Config(application = PreviewApp.class)
    public void thePreviewAppDownloadsALevelWithNoConfigYet() throws Exception {
        // No config is fetched first, yet the preview build still downloads and goes on to the
        // terms.
        FirstTimeDownloadActivity download = download();
        waitFor(download::isFinishing);
        follow(download, TOSActivity.class);
    }

    /**
     * The preview build: the same app with its preview flag set.
     */
    public static class PreviewApp extends App {
        @Override
        public Resources getResources() {
            // Wraps the real resources in a copy whose getBoolean reports preview_app as true and
            // passes every other id through to the real value.
            Resources resources = super.getResources();
            return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                @Override
                public boolean getBoolean(int id) {
                    return id == R.bool.preview_app || super.getBoolean(id);
                }
            };
        }
    }
}
