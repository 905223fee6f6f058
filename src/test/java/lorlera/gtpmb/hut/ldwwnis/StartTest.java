/*
 * Checks the way from the splash screen to the list. The splash downloads the settings into
 * bonus.json and, depending on locale and the consent lookup, opens the consent screen or goes
 * straight to the list. The consent and result screens lead to Setting.GDPR being set. It also
 * checks that cached settings are used with the server down, and that a failed download or a
 * non-JSON reply calls nothing back and leaves no cache.
 */
package lorlera.gtpmb.hut.ldwwnis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;

import contentserver.ContentServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/** The start, the consent screen, the consent result, and the settings download they rest on. */
public class StartTest extends AppTestBase {

    @Test
    public void outsideTheEeaTheStartDownloadsTheSettingsAndOpensTheList() throws Exception {
        // Set to false so that the check below shows the start set it.
        Setting.GDPR = false;
        Intent next = launch(Locale.US);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Setting.GDPR);
        File cached = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bonus.json");
        // The cache must match the served file byte for byte.
        assertEquals(sampleSettings(), new String(Files.readAllBytes(cached.toPath()), "UTF-8"));
    }

    @Test
    public void inTheEeaTheConsentScreenLeadsToTheResultWhichStoresTheChoice() throws Exception {
        for (boolean agree : new boolean[]{true, false}) {
            Intent next = launch(Locale.GERMANY);
            assertEquals(GDPRActivity.class.getName(), next.getComponent().getClassName());

            GDPRActivity consent = start(GDPRActivity.class, next);
            URLSpan[] links = ((Spanned) consent.tvText.getText()).getSpans(0, consent.tvText.length(), URLSpan.class);
            // The link is the policy address from the served settings.
            assertEquals("http://localhost:8765/policy.html", links[0].getURL());

            tap(agree ? consent.button_yes : consent.button_no);
            GDPRResultActivity result = start(GDPRResultActivity.class, shadowOf(consent).getNextStartedActivity());
            assertTrue(consent.isFinishing());
            assertEquals(consent.getString(agree ? R.string.gdpr_agree_text : R.string.gdpr_disagree_text),
                    result.tvText.getText().toString());

            // Set to the opposite of the choice, so the next check proves the result screen's
            // button wrote it.
            Setting.GDPR = !agree;
            tap(result.button);
            assertEquals(agree, Setting.GDPR);
            assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void settingsWithoutAppidFailTheConsentLookupAndOpenTheList() throws Exception {
        // The field is removed together with its trailing comma, which keeps the JSON valid.
        cacheSettings(sampleSettings().replaceFirst("\"appid\": \"[^\"]*\",", ""));
        Setting.GDPR = false;

        Intent next = launch(Locale.GERMANY);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A failed lookup still leaves GDPR true and opens the list.
        assertTrue(Setting.GDPR);
    }

    @Test
    public void onceDownloadedTheSettingsAreReadFromTheCacheWithTheServerDown() throws Exception {
        launch(Locale.US);
        // From here on, only the bonus.json written by the launch can supply settings.
        server.stop(0);

        AtomicReference<Settings> got = new AtomicReference<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No background work is finished here, so the callback must already have run when get
        // returns.
        new Setting(activity).get((Settings settings, Context context) -> got.set(settings));

        assertEquals("Castle Adventure", got.get().getContent().getTitle());
    }

    @Test
    public void aFailedDownloadOrAnErrorPageCallsNothingBackAndCachesNothing() throws Exception {
        server.stop(0);
        // The HTML stands in the place of bonus.json to play a server's error page.
        File errorPage = Files.createTempDirectory("served").toFile();
        Files.write(new File(errorPage, "bonus.json").toPath(), "<html><body>Service unavailable</body></html>".getBytes());

        // The first pass has nothing listening; the second serves the HTML.
        for (boolean serverUp : new boolean[]{false, true}) {
            if (serverUp) server = ContentServer.start(errorPage);
            AtomicReference<Settings> got = new AtomicReference<>();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            new Setting(activity).get((Settings settings, Context context) -> got.set(settings));
            finishBackgroundWork();

            assertNull(got.get());
            // Neither case may leave a cache behind.
            assertFalse(new File(activity.getFilesDir(), "bonus.json").exists());
        }
    }
}
