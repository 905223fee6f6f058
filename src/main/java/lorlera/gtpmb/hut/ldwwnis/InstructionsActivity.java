/*
 * Shows install instructions chosen by the item's type, plus a native ad, once settings arrive
 * through the setting.get callback. The callback stores the settings and then calls onShow. On
 * load it may also open a one-time rating dialog, controlled by a flag in this activity's
 * preferences. The button passes the item id on to InstallActivity, and both the button and Back
 * request an ad.
 */
package lorlera.gtpmb.hut.ldwwnis;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.NativeAd;
import com.appodeal.ads.native_ad.views.NativeAdViewContentStream;

import java.util.List;

public class InstructionsActivity extends AppCompatActivity {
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setting = new Setting(this);


        setting.fullWindow();

        setContentView(R.layout.activity_instructions);
        ButterKnife.bind(this);

        setting.checkPermissions();


        // A missing extra gives 0, the main entry. The same id is passed on to
        // InstallActivity.
        id = getIntent().getIntExtra("id", 0);


        setting.get(new Setting.Callback() {
            @Override
            public void onComplete(final Settings result, Context context) {
                setting.initAppodeal(result.getAppodeal());

                // Assigned before onShow, which reads settings at once.
                settings = result;

                onShow();

            }
        });
    }

    private void onShow() {
        // "mod" and "skin" get their own instructions, and every other type gets the map text.
        switch (settings.getEntry(id).getType()) {
            case "mod":
                text.setText(getString(R.string.textInstructionsMod));
                break;
            case "skin":
                text.setText(getString(R.string.textInstructionsSkin));
                break;
            default:
                text.setText(getString(R.string.textInstructionsMap));
                break;

        }

        text.setMovementMethod(new ScrollingMovementMethod());

        layoutLoading.setVisibility(View.GONE);
        Appodeal.cache(this, 512);

        List<NativeAd> nativeAds = Appodeal.getNativeAds(1);
        // no native ad may be cached yet
        if (!nativeAds.isEmpty()) {
            NativeAdViewContentStream nativeAdView = new NativeAdViewContentStream(InstructionsActivity.this, nativeAds.get(0));
            layoutAdMREC.addView(nativeAdView);
        }

        // getPreferences uses a file private to this activity. The "rate" flag defaults to true,
        // so the dialog appears on every load until a rating is given.
        final SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        if (sharedPreferences.getBoolean("rate", true)) {
            final Dialog dialog = new Dialog(InstructionsActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_rate);
            // These locals named text and button hide the activity's fields of the same names, so
            // inside the listener they refer to the dialog's own views.
            final TextView title = dialog.findViewById(R.id.title);
            final TextView text = dialog.findViewById(R.id.text);
            final RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
            final Button button = dialog.findViewById(R.id.button);
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                    // Any rating change clears the flag, so a low rating also stops the dialog
                    // from appearing on later loads.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("rate", false);
                    editor.apply();
                    // Only ratings above 3 show the store button. For example, 4 stars relabels
                    // the button and makes it visible, while 3 or fewer hides everything except
                    // the text.
                    if (v > 3) {
                        button.setText(R.string.setRate);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The market URI is built from this app's own package name, so it
                                // opens this app's store page.
                                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        button.setVisibility(View.VISIBLE);
                    } else {
                        title.setVisibility(View.GONE);
                        text.setVisibility(View.VISIBLE);
                        ratingBar.setVisibility(View.GONE);
                        button.setVisibility(View.GONE);
                    }
                }
            });
            dialog.show();
        }
    }


    @OnClick(R.id.button)
    public void onViewClicked(View view) {
        // Passes the same id so InstallActivity shows the same item.
        startActivity(new Intent(this, InstallActivity.class).putExtra("id", id));
        Appodeal.show(this, 3);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The ad request follows the default Back handling, as in InstallActivity.
        Appodeal.show(this, 3);
    }
}
