/*
 * Shows one item's description in the device language. The first press of the button downloads and
 * unzips the item's file into a folder chosen by its type, while two timed progress dialogs run
 * one after another. After that the button switches to launching the item. Settings arrive through
 * the setting.get callback, which stores them and then calls onShow, so settings stays null until
 * then. The install flag holds the button's two-step state, and the countDownTimer and
 * progressDialog fields hold the latest dialog so onDestroy can stop it.
 */
package lorlera.gtpmb.hut.ldwwnis;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewNewsFeed;

import java.util.List;
import java.util.Locale;

public class InstallActivity extends AppCompatActivity {
    @BindView(R.id.layoutLoading)
    LinearLayout layoutLoading;
    @BindView(R.id.layoutAdView)
    LinearLayout layoutAdView;
    @BindView(R.id.layoutAdMREC)
    LinearLayout layoutAdMREC;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.button)
    Button button;

    private Setting setting;
    private Settings settings;
    private int id;
    /**
     * True until the second progress dialog finishes; it decides whether a click installs or
     * launches.
     */
    private boolean install = true;
    private ProgressDialog progressDialog;
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setting = new Setting(this);

        setting.fullWindow();

        setContentView(R.layout.activity_install);
        ButterKnife.bind(this);

        setting.checkPermissions();

        // Defaults to 0, so a missing id shows the main entry.
        id = getIntent().getIntExtra("id", 0);

        setting.get(new Setting.Callback() {
            @Override
            public void onComplete(final Settings result, Context context) {
                // Stored before onShow runs, because onShow and later clicks read settings.
                settings = result;


                setting.initAppodeal(result.getAppodeal());
                onShow();
            }
        });

    }

    private void onShow() {
        try {
            text.setMovementMethod(new ScrollingMovementMethod());
            // Only the exact language code "ru" selects the Russian text; every other locale gets
            // the English one.
            if (Locale.getDefault().getLanguage().equals("ru")) {
                text.setText(settings.getEntry(id).getDesc_ru());
            } else {
                text.setText(settings.getEntry(id).getDesc_en());
            }
        } catch (Exception e) {
        }

        layoutLoading.setVisibility(View.GONE);
        Appodeal.cache(this, 512);

        List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
        // no native ad may be cached yet
        if (!nativeAds.isEmpty()) {
            // The news-feed view wraps the first cached native ad and is added to the MREC layout.
            NativeAdViewNewsFeed nativeAdView = new NativeAdViewNewsFeed(InstallActivity.this, nativeAds.get(0));
            layoutAdMREC.addView(nativeAdView);
        }
    }

    @OnClick(R.id.button)
    public void onViewClicked(View view) {
        if (install) {
            try {
                String address = settings.getEntry(id).getLink();
                String path;
                // The target folder depends on type: "mod" goes to public Downloads, "skin" to
                // DCIM, and any other type to games/com.mojang/minecraftWorlds/ on external
                // storage.
                switch (settings.getEntry(id).getType()) {
                    case "mod":
                        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                        break;
                    case "skin":
                        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                        break;
                    default:
                        path = Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/";
                        break;
                }
                setting.downloadUnzipFile(address, path);
            } catch (
                    Exception e) {
            }
            // Chains two dialogs. The download dialog shows an ad at tick 20, and its finish opens
            // the unzip dialog. The unzip dialog passes -1, which no tick count ever equals, so it
            // shows no ad.
            onShowDialog(R.string.textDownload, 20, new Runnable() {
                @Override
                public void run() {
                    onShowDialog(R.string.textUnzip, -1, new Runnable() {
                        @Override
                        public void run() {
                            button.setText(R.string.start);
                            // Set only when the second dialog finishes, so any click before then
                            // still takes the install branch.
                            install = false;
                        }
                    });
                }
            });
        } else {
            // The same id is passed on so the launcher opens the same item.
            startActivity(new Intent(this, LauncherActivity.class).putExtra("id", id));
            Appodeal.show(this, 3);
        }
    }


    /**
     * Shows a non-cancelable horizontal progress dialog titled res and drives it with a countdown
     * timer. fullscreen is the tick number at which an ad is shown, and runnable, if not null,
     * runs after the dialog is cancelled.
     */
    private void onShowDialog(int res, final int fullscreen, final Runnable runnable) {
        final ProgressDialog progressDialog = new ProgressDialog(InstallActivity.this, R.style.styleProgressDialog);
        // Only the newest dialog and timer are kept in fields, so onDestroy stops just those.
        this.progressDialog = progressDialog;
                progressDialog.setCancelable(false);//нельзя закрыть нажав мимо
                progressDialog.setMax(100);// максимальное значение
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setTitle(res);

        // Gives a whole number of seconds from 15 to 30, because Math.random() times 16 truncates
        // to 0 through 15.
        int delay = (int) (Math.random() * 16) + 15;

        // A total time of delay*1000 ms with a tick every delay*10 ms gives about 100 ticks
        // whatever the delay. For example, a delay of 20 runs 20000 ms and ticks every 200 ms, so
        // i climbs toward the dialog's maximum of 100.
        countDownTimer = new CountDownTimer(delay * 1000, delay * 10) {

                    // Counts ticks and doubles as the progress value; it lives inside each timer,
                    // so every dialog starts from 0.
                    int i = 0;


                    public void onTick(long millisUntilFinished) {
                        i++;
                        progressDialog.setProgress(i);
                        if (i == fullscreen) {
                            Appodeal.show(InstallActivity.this, 128);
                        }
                    }

                    public void onFinish() {
                        // Forces a full bar, because the tick count can stop short of 100 before
                        // onFinish.
                        progressDialog.setProgress(100);
                        progressDialog.cancel();
                        if (runnable != null)
                            runnable.run();
                    }
                };

                progressDialog.show(); //окно
        countDownTimer.start();

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // A countdown left running would open its next dialog from a closed screen.
        if (countDownTimer != null) countDownTimer.cancel();
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The ad is requested after the activity has begun finishing on Back.
        Appodeal.show(this, 3);
    }


}
