/*
 * Walks the screens that follow an entry, against the served settings. It checks their texts, the
 * rating dialog, the files an install writes to external storage and the intents their buttons
 * start. runBothDialogs lets the timed progress dialogs end before a button's next action is
 * checked. The last test serves a zip of its own to downloadUnzipFile to see where an entry named
 * with ".." is written.
 */
package lorlera.gtpmb.hut.ldwwnis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.widget.RatingBar;

import contentserver.ContentServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The instructions, install, launcher and preview screens, and the unzip they rest on. */
public class ScreensTest extends AppTestBase {
    /**
     * This gives a fresh folder per test, deleted afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void instructionsFitTheTypeAndAskForARatingOnTheFirstVisitOnly() throws Exception {
        launch(Locale.US);
        // The ids of the list: the main entry (a map), then the bonus mod, skin and map.
        int[] texts = {R.string.textInstructionsMap, R.string.textInstructionsMod, R.string.textInstructionsSkin, R.string.textInstructionsMap};
        for (int id = 0; id < texts.length; id++) {
            InstructionsActivity screen = start(InstructionsActivity.class, id);
            assertEquals(screen.getString(texts[id]), screen.text.getText().toString());
            // Each screen holds one stub ad view.
            assertEquals(1, screen.layoutAdMREC.getChildCount());
        }

        InstructionsActivity screen = start(InstructionsActivity.class, 0);
        // The first visit shows the rating dialog, which is the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);
        tap(dialog.findViewById(R.id.button));
        // Five stars lead to the store page of the app's own package.
        assertEquals("market://details?id=lorlera.gtpmb.hut.ldwwnis", shadowOf(screen).getNextStartedActivity().getDataString());

        int shown = ShadowDialog.getShownDialogs().size();
        // The second visit must show no new dialog.
        start(InstructionsActivity.class, 0);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // Clearing the screen's own preferences brings the dialog back; commit writes them before
        // the next start.
        screen.getPreferences(0).edit().clear().commit();
        screen = start(InstructionsActivity.class, 0);
        dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(3);
        // With three stars the text shows and the button hides.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.text).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.button).getVisibility());

        tap(screen.button);
        assertStarted(screen, InstallActivity.class, 0);
    }

    @Test
    public void installDescribesTheEntryUnzipsItIntoTheTypesFolderThenStarts() throws Exception {
        launch(Locale.US);
        // The Russian locale picks the Russian description, and the locale is set back so the
        // following checks compare desc_en.
        Locale.setDefault(new Locale("ru", "RU"));
        assertEquals("Инструменты всех цветов радуги.", start(InstallActivity.class, 1).text.getText().toString());
        Locale.setDefault(Locale.US);

        // The files expected for bonus entries 1 to 3: the mod in Downloads, the skin in DCIM and
        // the map under minecraftWorlds.
        File[] unzipped = {
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "rainbow_tools.mcaddon"),
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "knight_skin.png"),
                new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds/Sky Islands/levelname.txt")};
        InstallActivity screen = null;
        for (int id = 1; id <= unzipped.length; id++) {
            screen = start(InstallActivity.class, id);
            // Ids count the main entry as 0, so bonus index id - 1 is used.
            assertEquals(Setting.settings.getBonus()[id - 1].getDesc_en(), screen.text.getText().toString());
            tap(screen.button);
            // This waits for the download and unzip; the assertion message is the missing file's
            // path.
            finishBackgroundWork();
            assertTrue(unzipped[id - 1].getPath(), unzipped[id - 1].isFile());
        }

        runBothDialogs();
        // After the dialogs, the button reads Start.
        assertEquals(screen.getString(R.string.start), screen.button.getText().toString());
        tap(screen.button);
        // The last install, id 3, is the one passed on to the launcher.
        assertStarted(screen, LauncherActivity.class, 3);
    }

    @Test
    public void theLauncherOpensTheGameWhenInstalledElseItsStorePage() throws Exception {
        launch(Locale.US);
        LauncherActivity screen = start(LauncherActivity.class, 0);
        assertEquals(1, screen.layoutAdMREC.getChildCount());

        tap(screen.button);
        runBothDialogs();
        // With no game resolvable, the store page opens.
        assertEquals("market://details?id=com.mojang.minecraftpe", shadowOf(screen).getNextStartedActivity().getDataString());

        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = "com.mojang.minecraftpe";
        game.activityInfo.name = "com.mojang.minecraftpe.MainActivity";
        // Registers a launcher activity for the game's package so that the next tap resolves it.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.mojang.minecraftpe"), game);
        tap(screen.button);
        runBothDialogs();
        assertEquals("com.mojang.minecraftpe", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());

        ActivityController<LauncherActivity> left = Robolectric.buildActivity(LauncherActivity.class).setup();
        tap(left.get().button);
        // The screen is destroyed while its dialogs are still running, and nothing may be started
        // after that.
        left.pause().stop().destroy();
        runBothDialogs();
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void thePreviewShowsTheAssetImageAndItsButtonOpensInstall() throws Exception {
        launch(Locale.US);
        ShowActivity screen = start(ShowActivity.class, 1);
        // The image arrives from another thread, so the looper and the clock are run until it
        // does.
        waitUntil(() -> screen.image.getDrawable() != null);

        tap(screen.button);
        assertStarted(screen, InstallActivity.class, 1);
    }

    @Test
    public void unzipRefusesAnEntryThatEscapesTheTargetFolder() throws Exception {
        File served = temp.newFolder("served");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(served, "escape.zip")))) {
            // Unzipped into target, this name would resolve to the temporary root next to it.
            zip.putNextEntry(new ZipEntry("../escaped.txt"));
            zip.write("outside".getBytes());
        }
        server.stop(0);
        // A new server on the folder holding the zip; the URL below names port 8765 directly.
        server = ContentServer.start(served);
        File target = temp.newFolder("target");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new Setting(activity).downloadUnzipFile("http://localhost:8765/escape.zip", target.getPath());
        finishBackgroundWork();

        // This checks the place the ".." entry would have reached.
        assertFalse(new File(temp.getRoot(), "escaped.txt").exists());
    }
}
