/*
 * Gives each Robolectric test a running stub server, Picasso set up, and helpers that let
 * asynchronous app calls finish inside the test. Results are awaited by pumping the main looper
 * until they appear, and activities started through launch are torn down after each test. Tests
 * call fetchRootConfig or signIn first when they need the root config or a signed-in user.
 */
package io.aida.plato;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import io.aida.plato.data.Callback;
import io.aida.plato.data.UserRepository;
import io.aida.plato.models.AppConfig;
import io.aida.plato.models.Source;
import io.aida.plato.org8af2cacbb2894769828ee5f2653b0a4a.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.StubServer;

/**
 * The host's part for every test: the stub server on the port of the app's base URL, Picasso's
 * provider, and the activities a test starts, closed again after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * The application Robolectric built for this run, cast to the app's own class.
     */
    protected final App app = (App) RuntimeEnvironment.getApplication();
    protected StubServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        // The stub binds the port taken from the api_base_url string, so the app's requests reach
        // it unchanged.
        server = StubServer.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        // Registers Picasso's provider so that Picasso.get works for the code under test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopHost() {
        for (ActivityController<?> controller : started) {
            // Takes each activity back through pause, stop and destroy so none carries over into
            // the next test.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    protected record Result<T>(boolean success, T data) {
    }

    /**
     * Makes the call with a callback and runs the main looper until the callback has its result.
     */
    protected <T> Result<T> await(Consumer<Callback<T>> call) throws InterruptedException {
        List<Result<T>> results = new ArrayList<>();
        // The callback only records the result; the looping in waitFor is what lets it arrive.
        call.accept((success, data) -> results.add(new Result<>(success, data)));
        waitFor(() -> !results.isEmpty());
        // Only the first result is returned, even if the callback fires again.
        return results.get(0);
    }

    protected void fetchRootConfig() throws InterruptedException {
        this.<AppConfig>await(callback -> AppConstants.ROOT_LEVEL.getConfigLoader(app).fetch(callback));
    }

    protected void signIn(String name) throws InterruptedException {
        this.<Source>await(callback -> new UserRepository(app, AppConstants.ROOT_LEVEL).signIn(name, callback));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        // setup drives the activity through create, start and resume before it is returned.
        return controller.setup().get();
    }

    protected Intent intent(Class<?> type, AppLevel level) {
        return new Intent(app, type).putExtra("level", level);
    }

    /**
     * Starts the activity the given one asked for last, which must be of the given type.
     */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails the test when the last started activity is of another class.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    protected void idleFor(long millis) {
        // Advances the looper's clock, running delayed posts that fall due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out");
            }
            // Each pass runs queued main-thread work, then sleeps 10 ms so background threads can
            // post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
