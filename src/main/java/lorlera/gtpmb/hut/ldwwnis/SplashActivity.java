/*
 * Startup screen that waits for the settings and then checks ad consent with Google's consent SDK,
 * using the settings' appid as the publisher ID. When the request location is in the EEA or
 * unknown, it opens GDPRActivity. When it is outside the EEA, or the consent lookup fails, it sets
 * Setting.GDPR and opens MainActivity. Every path finishes the splash, so Back does not return to
 * it.
 */
package lorlera.gtpmb.hut.ldwwnis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Setting setting = new Setting(this);
        setting.fullWindow();
        setContentView(R.layout.activity_main);
        setting.get(new Setting.Callback() {
            @Override
            public void onComplete(Settings settings, final Context context) {
                // context is the activity that Setting was built with.
                ConsentInformation consentInformation = ConsentInformation.getInstance(context);
                String[] publisherIds = {settings.getAppid()};
                consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        // Branches only on location; the consentStatus argument is not inspected.
                        if (ConsentInformation.getInstance(SplashActivity.this).isRequestLocationInEeaOrUnknown()) {
                            Intent intent = new Intent(SplashActivity.this, GDPRActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            startMain();
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {
                        // A failed lookup is handled the same way as a location outside the EEA.
                        startMain();
                    }
                });
            }
        });
    }

    private void startMain() {
        // Set before MainActivity starts, so any Appodeal initialisation there reads true.
        Setting.GDPR = true;
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
