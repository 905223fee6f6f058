/*
 * Shows the outcome of the consent choice passed in its intent as either agree or disagree text.
 * Pressing its button copies that choice into the static Setting.GDPR, opens MainActivity and
 * finishes this screen. Callers should build the intent with getIntent(Context, boolean) so the
 * extra key matches the one read in onCreate.
 */
package lorlera.gtpmb.hut.ldwwnis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class GDPRResultActivity extends AppCompatActivity {
    private static final String RESULT_GDPR = "result_gdpr";

    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.button)
    Button button;

    private Setting setting;

    private boolean resultGDPR;

    public static Intent getIntent(Context context, boolean resultGDPR) {
        Intent intent = new Intent(context, GDPRResultActivity.class);
        intent.putExtra(RESULT_GDPR, resultGDPR);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setting = new Setting(this);

        // The window setup runs before setContentView so it applies to the layout as it is
        // attached.
        setting.fullWindow();

        setContentView(R.layout.activity_gdpr_result);
        ButterKnife.bind(this);

        // This no-argument getIntent is the Activity's own method, not the static factory above; a
        // missing extra counts as disagreement.
        resultGDPR = getIntent().getBooleanExtra(RESULT_GDPR, false);


        // LinkMovementMethod lets links inside the consent text be tapped.
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
        if (resultGDPR) {
            tvText.setText(getString(R.string.gdpr_agree_text));
        } else {
            tvText.setText(getString(R.string.gdpr_disagree_text));
        }

    }

    @OnClick(R.id.button)
    public void onViewClicked(View view) {
        // The choice is held in a static field, so it is shared by every user of Setting within
        // the process.
        Setting.GDPR = resultGDPR;
        startActivity(new Intent(this, MainActivity.class));
        // finish takes this screen off the back stack, so Back from MainActivity does not return
        // here.
        finish();
    }
}
