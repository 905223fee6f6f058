/*
 * Shows a list screen. Once settings arrive, it starts analytics when a key is given, then fills a
 * one-column RecyclerView with the main Content followed by the bonus entries, wrapped in
 * PanelAdAdapter so native ads are interleaved. The intent extra "id" selects the mode. The
 * default -1 lists the entries and shuffles the bonus array first, while a non-negative index
 * shows the title view and makes PanelAdapter list that entry's screens instead.
 */
package lorlera.gtpmb.hut.ldwwnis;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appodeal.ads.Appodeal;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.recyclerPanel)
    RecyclerView recyclerPanel;
    @BindView(R.id.layoutLoading)
    LinearLayout layoutLoading;
    @BindView(R.id.titleScreen)
    TextView titleScreen;

    private int id;

    private Setting setting;
    private Settings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setting = new Setting(this);
        setting.fullWindow();
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        setting.checkPermissions();

        id = getIntent().getIntExtra("id", -1);

        // onShow reads the settings field, so it runs only after this callback has stored it.
        setting.get(new Setting.Callback() {
            @Override
            public void onComplete(Settings settings, Context context) {
                MainActivity.this.settings = settings;
                setting.initAppodeal(settings.getAppodeal());
                onShow();
            }
        });
    }

    private void onShow() {
        // A key of length 0 or 1 counts as absent, so analytics is not activated.
        if (settings.getMetrica() != null && settings.getMetrica().length() > 1) {
            YandexMetricaConfig.Builder config = YandexMetricaConfig.newConfigBuilder(settings.getMetrica());
            YandexMetrica.activate(getApplicationContext(), config.build());
            YandexMetrica.enableActivityAutoTracking(getApplication());
        }

        // A non-negative id is passed on to PanelAdapter as the index of the entry whose screens
        // are listed.
        if (id >= 0)
            titleScreen.setVisibility(View.VISIBLE);
        else
            shuffleArray(Setting.settings.bonus);

        Content[] bonus = settings.getBonus();

        // The combined array puts the main Content at index 0, which is where PanelAdapter shows
        // the section headers and leaves out the bonus mark.
        PanelAdapter adapter = new PanelAdapter(this, this, concatArray(settings.getContent(), bonus), id);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerPanel.setLayoutManager(manager);

        // A step of 2 becomes nativeStep 3 inside PanelAdAdapter, so ads take positions 2, 5, 8
        // and so on.
        PanelAdAdapter adAdapter = new PanelAdAdapter(adapter, 2, this);
        recyclerPanel.setAdapter(adAdapter);
        layoutLoading.setVisibility(View.GONE);
    }

    /**
     * Shuffles in place (Fisher–Yates). Each index start is swapped with a random index in
     * start..length-1, which makes every order equally likely. For length 3, index 0 swaps with 0,
     * 1 or 2, then index 1 swaps with 1 or 2. An empty array does nothing, because nextInt is
     * never reached with a bound of 0.
     */
    public static void shuffleArray(Content[] array) {
        int length = array.length;
        Random random = new Random();
        random.nextInt();

        for (int start = 0; start < length; start++) {
            int random_position = random.nextInt(length - start) + start;
            swap(array, start, random_position);
        }
    }

    private static void swap(Content[] array, int position1, int position2) {
        Content temporary = array[position1];
        array[position1] = array[position2];
        array[position2] = temporary;
    }

    /**
     * Builds an array of bonus.length + 1 entries with content first and bonus copied from index
     * 1. An empty bonus array gives a single-element result.
     */
    private Content[] concatArray(Content content, Content[] bonus) {
        Content[] result = new Content[bonus.length + 1];
        result[0] = content;
        System.arraycopy(bonus, 0, result, 1, bonus.length);
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Here the ad is requested after the default back handling has begun finishing the
        // activity.
        Appodeal.show(this, 3);
    }
}
