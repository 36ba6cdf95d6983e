package io.aida.plato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import io.aida.plato.activities.navigation.HomeActivity;
import io.aida.plato.activities.profile.ProfileFragment;
import io.aida.plato.activities.splash.FirstTimeDownloadActivity;
import io.aida.plato.activities.splash.ImageRotationActivity;
import io.aida.plato.activities.splash.SplashActivity;
import io.aida.plato.activities.splash.TOSActivity;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;

import org.junit.Test;

public class StartFlowTest extends AppTestCase {
    @Test
    public void aNewUserGoesThroughDownloadTermsAndImagesToTheHome() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        SplashActivity splash = launch(SplashActivity.class, launcher);
        idleFor(2000);
        final FirstTimeDownloadActivity download = follow(splash, FirstTimeDownloadActivity.class);
        assertTrue(splash.isFinishing());
        waitFor(() -> download.isFinishing());

        TOSActivity terms = follow(download, TOSActivity.class);
        assertEquals("Welcome to Plato", ((TextView) terms.findViewById(R.id.message)).getText().toString());
        terms.findViewById(R.id.accept).performClick();
        assertTrue(Session.isTosAccepted(app, AppConstants.ROOT_LEVEL));

        ImageRotationActivity images = follow(terms, ImageRotationActivity.class);
        idleFor(3000);
        HomeActivity home = follow(images, HomeActivity.class);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ProfileFragment);
    }
}
