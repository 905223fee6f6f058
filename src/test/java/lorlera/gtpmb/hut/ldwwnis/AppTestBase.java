/*
 * Gives each Robolectric test its own setup and the helpers to move through screens in order, one
 * step at a time. Before each test it starts a server, grants the storage permission and resets
 * Setting's statics. The helpers build activities, drain AsyncTask's serial executor and the main
 * looper, lay lists out, and put a settings cache in place. Tests read the screens' fields and the
 * intents they started directly.
 */
package lorlera.gtpmb.hut.ldwwnis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.concurrent.FutureTask;

/** Serves stubs/content for each test and gives Setting's static state a fresh start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The relative path is resolved against the working directory, so tests must run from the
     * project root.
     */
    static final File CONTENT = new File("stubs/content");

    /**
     * This is not final, so a test may stop it and assign a server on another folder; stopServer
     * then stops that one.
     */
    HttpServer server;

    @Before
    public void startServerAndResetSettings() throws IOException {
        server = ContentServer.start(CONTENT);
        // Granted as a user would, so that no permission request comes between the screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // cacheSettings turns this off after writing bonus.json so that the cached file is used;
        // it is reset here for every test.
        ReflectionHelpers.setStaticField(Setting.class, "update", true);
        // Static fields outlive a single test, so without this a test could see the settings the
        // previous one downloaded.
        Setting.settings = null;
        Setting.GDPR = true;
    }

    @After
    public void stopServer() {
        // The server is null when ContentServer.start threw in the setup.
        if (server != null) server.stop(0);
    }

    /** Lets the AsyncTasks started so far finish, then runs what they posted to the main looper. */
    static void finishBackgroundWork() throws Exception {
        FutureTask<Void> marker = new FutureTask<>(() -> null);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so once the marker completes, every
        // task queued before it has finished. Tasks on other executors, or ones queued later, are
        // not waited for.
        AsyncTask.SERIAL_EXECUTOR.execute(marker);
        marker.get();
        // This runs what those tasks posted back, such as onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as the launcher does and returns the screen it moves on to. */
    static Intent launch(Locale locale) throws Exception {
        // The locale decides the path: Locale.GERMANY leads to the consent screen, and Locale.US
        // leads straight to the list. It stays the default for the rest of the JVM.
        Locale.setDefault(locale);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        finishBackgroundWork();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The splash must both start a screen and finish itself.
        assertTrue("the splash screen moves on", next != null && splash.isFinishing());
        return next;
    }

    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        // This runs work that onCreate posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    static <T extends Activity> T start(Class<T> activity, int id) {
        // The screens and assertStarted pass the entry as the "id" extra; for example,
        // start(MainActivity.class, 1) opens the first bonus entry.
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("id", id));
    }

    /**
     * Runs the main looper, and the clock that delayed messages on other threads wait for, until
     * the condition holds, for at most ten seconds.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 passes of a 20 ms real sleep give about ten seconds for other threads. Each pass
        // also moves the looper clock on by 50 ms, up to 25 seconds of looper time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lays a list out tall enough to hold all its rows. */
    static void layOut(RecyclerView list) {
        // The width is exactly 480 and the height at most 20000, so a wrap-content list grows to
        // hold every row. Rows beyond 20000 pixels are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
    }

    /** The screen that from started next is the given one, for the entry with the given id. */
    static void assertStarted(Activity from, Class<? extends Activity> screen, int id) {
        // This takes the next started intent off the queue. If nothing was started, next is null
        // and the test errors on getComponent.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // -1 is the fallback when the extra is missing.
        assertEquals(id, next.getIntExtra("id", -1));
    }

    /** A tap; ButterKnife drops a second one until the main looper has run. */
    static void tap(View view) {
        // performClick returns true only when a click listener handled the tap.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs both timed progress dialogs to their end (each lasts at most 30 seconds). */
    static void runBothDialogs() {
        // Two calls are needed: a second dialog timed from the end of the first falls beyond the
        // first 31-second window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
    }

    /** Puts settings where the app caches them, as if an earlier start had downloaded them. */
    static void cacheSettings(String json) throws IOException {
        // Mode 0 is MODE_PRIVATE, which overwrites any bonus.json in the app's files folder.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("bonus.json", 0)) {
            out.write(json.getBytes());
        }
        ReflectionHelpers.setStaticField(Setting.class, "update", false);
    }

    static String sampleSettings() throws IOException {
        // These are the same bytes the server sends, so tests can compare against them or edit one
        // field.
        return new String(Files.readAllBytes(new File(CONTENT, "bonus.json").toPath()), "UTF-8");
    }
}
