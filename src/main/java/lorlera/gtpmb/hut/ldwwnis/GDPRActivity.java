/*
 * Shows the consent text, with the policy address from the settings filled in, and then hands a
 * yes or no to the result screen and closes itself.
 */
package lorlera.gtpmb.hut.ldwwnis;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class GDPRActivity extends AppCompatActivity {

    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.button_yes)
    Button button_yes;
    @BindView(R.id.button_no)
    Button button_no;

    private Setting setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setting = new Setting(this);

        // This runs before setContentView, so whatever fullWindow sets on the window is in place
        // before the layout is inflated.
        setting.fullWindow();

        setContentView(R.layout.activity_gdpr);
        // This must follow setContentView, because the bound fields are looked up in the layout
        // that was just set.
        ButterKnife.bind(this);

        // The consent text links to the privacy policy named in the settings.
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
        setting.get(new Setting.Callback() {
            @Override
            public void onComplete(Settings settings, Context context) {
                // getPolicy fills the format argument of gdpr_text, and fromHtml turns the markup
                // into spans, such as the URLSpan that StartTest reads back.
                tvText.setText(Html.fromHtml(getString(R.string.gdpr_text, settings.getPolicy())));
            }
        });
    }

    @OnClick({R.id.button_yes, R.id.button_no})
    public void onViewClicked(View view) {
        // Both buttons land here; the result screen stores the choice.
        startActivity(GDPRResultActivity.getIntent(this, view.getId() == R.id.button_yes));
        // Because it finishes, Back from the result screen does not return here.
        finish();
    }
}
