/*
 * Starts MainActivity on the served settings and checks the rows, the ad row and where taps lead.
 * The sample holds a main entry and three bonus entries. PanelAdAdapter is also tested alone with
 * seven generated entries and stub native ads, binding reused holders as a scrolling list does.
 */
package lorlera.gtpmb.hut.ldwwnis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.appodeal.ads.Appodeal;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Locale;

/** The main list, the entry screens, and the rules the list rests on. */
public class MainListTest extends AppTestBase {

    @Test
    public void theListShowsEachEntryWithAnAdAtRowTwoAndATapOpensThatEntry() throws Exception {
        // launch returns the intent the splash started, and the list screen is built from it.
        MainActivity main = start(MainActivity.class, launch(Locale.US));
        RecyclerView list = main.recyclerPanel;
        layOut(list);

        // The count is the main entry, the three bonus entries and one ad row at position 2.
        assertEquals(5, list.getAdapter().getItemCount());
        PanelAdapter.ViewHolder first = (PanelAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Castle Adventure", first.title.getText().toString());
        assertEquals("map", first.status.getText().toString());
        assertEquals(View.VISIBLE, first.titleContent.getVisibility());
        assertEquals(View.VISIBLE, first.titleBonus.getVisibility());

        assertTrue(list.findViewHolderForAdapterPosition(2) instanceof PanelAdAdapter.NativeCustomAdViewHolder);
        // With the ad at 2, bonus entries 0, 1 and 2 land on rows 1, 3 and 4.
        int[] rows = {1, 3, 4};
        for (int i = 0; i < rows.length; i++) {
            Content entry = Setting.settings.getBonus()[i];
            PanelAdapter.ViewHolder row = (PanelAdapter.ViewHolder) list.findViewHolderForAdapterPosition(rows[i]);
            assertEquals(entry.getTitle(), row.title.getText().toString());
            // Bonus rows prefix the type with "*bonus*" on its own line, while the main row shows
            // the bare type, "map".
            assertEquals("*bonus*\n" + entry.getType(), row.status.getText().toString());
            assertEquals(View.GONE, row.titleBonus.getVisibility());
        }

        tap(list.findViewHolderForAdapterPosition(3).itemView);
        // Ids count the main entry as 0, so row 3, which is bonus 1, opens id 2.
        assertStarted(main, MainActivity.class, 2);
    }

    @Test
    public void anEntryShowsARowPerScreenshotAndATapOpensItsInstructions() throws Exception {
        launch(Locale.US);
        MainActivity entry = start(MainActivity.class, 1);
        layOut(entry.recyclerPanel);

        assertEquals(View.VISIBLE, entry.titleScreen.getVisibility());
        // Entry 1 has two rows here.
        assertEquals(2, entry.recyclerPanel.getAdapter().getItemCount());

        tap(entry.recyclerPanel.findViewHolderForAdapterPosition(1).itemView);
        // The instructions get the entry's id 1, not the row's position.
        assertStarted(entry, InstructionsActivity.class, 1);
    }

    @Test
    public void adRowsAtTwoFiveAndEightShiftTheEntriesAfterThemAndReusedRowsShowTheirOwnRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 512 is the native type in the stub, so ads are available before the adapter asks for
        // them.
        Appodeal.cache(activity, 512);
        Content[] entries = entries(7);
        // With 2 here the ads sit at 2, 5 and 8, every third position from 2, so the seven entries
        // fill the rest.
        PanelAdAdapter adapter = new PanelAdAdapter(new PanelAdapter(activity, activity, entries, -1), 2, activity);

        // 7 entries plus 3 ads gives 10 positions; position 9 shows entry 6.
        assertEquals(10, adapter.getItemCount());
        // One holder of each kind, bound again for every row as a scrolled list reuses them.
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView.ViewHolder entryRow = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        RecyclerView.ViewHolder adRow = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        View shownAd = null;
        int entry = 0;
        for (int position = 0; position < 10; position++) {
            boolean ad = position % 3 == 2;
            assertEquals(ad, adapter.onCreateViewHolder(parent, adapter.getItemViewType(position)) instanceof PanelAdAdapter.NativeCustomAdViewHolder);
            RecyclerView.ViewHolder holder = ad ? adRow : entryRow;
            adapter.onBindViewHolder(holder, position);
            if (ad) {
                ViewGroup layoutAdMREC = (ViewGroup) holder.itemView;
                // After each rebind the ad row holds exactly one child, and a different view each
                // time, so ads are replaced rather than stacked.
                assertEquals(1, layoutAdMREC.getChildCount());
                assertNotSame(shownAd, layoutAdMREC.getChildAt(0));
                shownAd = layoutAdMREC.getChildAt(0);
                continue;
            }
            PanelAdapter.ViewHolder row = (PanelAdapter.ViewHolder) holder;
            assertEquals(entries[entry++].getTitle(), row.title.getText().toString());
            // Only position 0 shows these headers, so a holder reused for a later row must hide
            // them again.
            assertEquals(position == 0 ? View.VISIBLE : View.GONE, row.titleBonus.getVisibility());
            assertEquals(position == 0 ? View.VISIBLE : View.GONE, row.titleContent.getVisibility());
        }
    }

    @Test
    public void shuffleKeepsEveryEntry() {
        Content[] entries = entries(6);
        Content[] shuffled = entries.clone();
        MainActivity.shuffleArray(shuffled);
        // An empty array must not throw.
        MainActivity.shuffleArray(new Content[0]);

        // Titles "entry 0" to "entry 5" sort as text in number order; with ten or more, "entry 10"
        // would sort before "entry 2".
        Arrays.sort(shuffled, (a, b) -> a.getTitle().compareTo(b.getTitle()));
        assertArrayEquals(entries, shuffled);
    }

    @Test
    public void settingsWithAnEmptyMetricaKeySkipAnalyticsAndStillShowTheList() throws Exception {
        // Only the first "metrica" field, with exactly one space after the colon, is emptied;
        // other spacing leaves the text unchanged.
        cacheSettings(sampleSettings().replaceFirst("\"metrica\": \"[^\"]*\"", "\"metrica\": \"\""));

        // No launch happens first, so the list comes from the cached file.
        MainActivity main = start(MainActivity.class, -1);

        assertEquals(5, main.recyclerPanel.getAdapter().getItemCount());
        assertEquals(View.GONE, main.layoutLoading.getVisibility());
    }

    private static Content[] entries(int count) {
        StringBuilder json = new StringBuilder("[");
        // For a count of 2 this builds [{"title":"entry 0","type":"mod"},{"title":"entry
        // 1","type":"mod"}].
        for (int i = 0; i < count; i++) json.append(i > 0 ? "," : "").append("{\"title\":\"entry ").append(i).append("\",\"type\":\"mod\"}");
        return new Gson().fromJson(json.append("]").toString(), Content[].class);
    }
}
