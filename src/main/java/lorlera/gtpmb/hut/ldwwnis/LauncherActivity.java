/*
 * Shows a screen that fetches settings, initialises the ad SDK with them, and then hides the
 * loading view and adds a native ad if one is already cached. Pressing the button runs two timed
 * progress dialogs in turn, chained through Runnables. The first shows an ad at its twentieth
 * tick. When the second finishes, it opens the installed app for a fixed package, or that
 * package's store page if the app is missing. The running dialog and timer are kept in fields so
 * onDestroy can stop them.
 */
package lorlera.gtpmb.hut.ldwwnis;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;

import java.util.List;

public class LauncherActivity extends AppCompatActivity {

    @BindView(R.id.layoutLoading)
    LinearLayout layoutLoading;
    @BindView(R.id.layoutAdView)
    LinearLayout layoutAdView;
    @BindView(R.id.layoutAdMREC)
    LinearLayout layoutAdMREC;
    @BindView(R.id.button)
    Button button;

    private int id;

    private Setting setting;
    private Settings settings;
    private ProgressDialog dialog;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setting = new Setting(this);
        setting.fullWindow();
        setContentView(R.layout.activity_launcher);

        ButterKnife.bind(this);

        setting.checkPermissions();

        id = getIntent().getIntExtra("id", 0);

        // Settings arrive only through this callback, and onShow depends on them and on the
        // initialised ad SDK, so it is started from here and nowhere else.
        setting.get(new Setting.Callback() {
            @Override
            public void onComplete(Settings settings, Context context) {
                LauncherActivity.this.settings = settings;
                setting.initAppodeal(settings.getAppodeal());
                onShow();
            }
        });
    }

    private void onShow() {
        layoutLoading.setVisibility(View.GONE);

        Appodeal.cache(this, 512);
        List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
        // no native ad may be cached yet
        if (!nativeAds.isEmpty()) {
            NativeAdViewContentStream nativeAd = new NativeAdViewContentStream(LauncherActivity.this, nativeAds.get(0));
            layoutAdMREC.addView(nativeAd);
        }
    }

    @OnClick(R.id.button)
    public void onViewClicked(View v) {
        // The second dialog starts only from the first dialog's onFinish, and the package lookup
        // runs only when the second dialog finishes. The whole sequence therefore takes two full
        // countdowns.
        onShowDialog(R.string.search, 20, new Runnable() {
            @Override
            public void run() {
                // A toAd of -1 never equals the tick counter, which starts at 0 and only grows, so
                // this dialog shows no ad mid-way.
                onShowDialog(R.string.launch, -1, new Runnable() {
                    @Override
                    public void run() {
                        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");

                        // getLaunchIntentForPackage returns null when no launchable app with that
                        // package is installed. In that case a market: URI is opened instead, to
                        // reach the store listing.
                        if (launchIntent != null)
                            startActivity(launchIntent);
                        else {
                            Intent gotoMarket = new Intent(Intent.ACTION_VIEW);
                            gotoMarket.setData(Uri.parse("market://details?id=com.mojang.minecraftpe"));
                            startActivity(gotoMarket);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows a non-cancelable horizontal progress dialog with the given title and fills it over a
     * random 15 to 30 seconds. An ad is shown when the tick count reaches toAd, and run is called
     * after the dialog closes. Each call overwrites the dialog and timer fields, so onDestroy
     * stops only the latest pair.
     */
    private void onShowDialog(int title, final int toAd, final Runnable run) {
        final ProgressDialog progress = new ProgressDialog(this, R.style.styleProgressDialog);
        dialog = progress;
        progress.setCancelable(false);
        progress.setMax(100);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setTitle(title);

        // Math.random() * 16 truncates to 0..15, so adding 15 gives a whole number of seconds from
        // 15 to 30.
        int randomNumber = (int)(Math.random() * 16) + 15;

        progress.show();
        // The tick interval is one hundredth of the total (n * 1000 / 100 = n * 10 ms), so about
        // 100 ticks fill the 0..100 bar. For example, 20 s gives 200 ms ticks.
        timer = new CountDownTimer(randomNumber * 1000, randomNumber * 10) {
            int value = 0;

            @Override
            public void onTick(long millisUntilFinished) {
                value++;
                progress.setProgress(value);

                // Exact equality makes the ad fire at most once. With toAd 20 it appears about a
                // fifth of the way through.
                if (value == toAd) {
                    Appodeal.show(LauncherActivity.this, 128);
                }
            }

            @Override
            public void onFinish() {
                // The last tick can be skipped by CountDownTimer, so the bar is set to full
                // explicitly before closing.
                progress.setProgress(100);
                // The dialog is closed before run starts the next dialog or activity, so two
                // dialogs are never stacked.
                progress.cancel();
                if (run != null) {
                    run.run();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // A countdown left running would open its next dialog and the game from a closed screen.
        if (timer != null) timer.cancel();
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The ad is requested before the default back handling finishes this activity.
        Appodeal.show(this, 3);
        super.onBackPressed();
    }
}
