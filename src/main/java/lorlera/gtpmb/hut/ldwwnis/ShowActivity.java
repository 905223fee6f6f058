/*
 * Shows the picture for the entry chosen by the "id" intent extra. The window is set up and the
 * views bound, then settings are requested from Setting. Once the callback delivers them, the
 * asset image for that id is loaded and the loading layout is hidden. If the settings never
 * arrive, the loading layout stays visible. The button opens InstallActivity with the same id.
 */
package lorlera.gtpmb.hut.ldwwnis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

public class ShowActivity extends AppCompatActivity {
    @BindView(R.id.layoutLoading)
    LinearLayout layoutLoading;
    @BindView(R.id.layoutAdView)
    LinearLayout layoutAdView;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.layoutAdPage)
    LinearLayout layoutAdPage;
    @BindView(R.id.button)
    Button button;
    private Setting setting;
    private Settings settings;
    /**
     * Defaults to 0 when the intent has no "id" extra.
     */
    private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setting = new Setting(this);
        setting.fullWindow();
        setContentView(R.layout.activity_show);
        ButterKnife.bind(this);
        setting.checkPermissions();
        id = getIntent().getIntExtra("id", 0);
        // The callback can run synchronously from the cached file, or later once a download
        // completes.
        setting.get(new Setting.Callback() {
            @Override
            public void onComplete(Settings result, Context context) {
                settings = result;
                onShow();
            }
        });
    }

    private void onShow(){
        try{
            Picasso.with(this).load("file:///android_asset/" + id + ".jpg").into(image);
        } catch (Exception e){

        }
        // Hidden whether or not the image loaded.
        layoutLoading.setVisibility(View.GONE);
    }

    @OnClick(R.id.button)
    public void onViewClicked(View view) {
        startActivity(new Intent(this, InstallActivity.class).putExtra("id", id));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
