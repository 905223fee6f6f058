/*
 * Stand-in for the ad-consent service, which no registry serves. It has only the members that the
 * app calls. Where the real service places the device by its network address, this one places it
 * by the device's region: the default locale's country.
 */
package com.google.ads.consent;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ConsentInformation {
    /** The European Union, Iceland, Liechtenstein and Norway. */
    private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

    private static ConsentInformation instance;

    /**
     * Ignores the context, which the real service uses to keep consent status on the device
     * between runs.
     */
    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) instance = new ConsentInformation();
        return instance;
    }

    /** Fails with a reason when no usable publisher id is given. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        if (publisherIds == null || publisherIds.length == 0) {
            listener.onFailedToUpdateConsentInfo("No publisher ids given.");
            return;
        }
        for (String id : publisherIds) {
            if (id == null || id.isEmpty()) {
                listener.onFailedToUpdateConsentInfo("Invalid publisher id: " + id);
                return;
            }
        }
        // Always reports UNKNOWN, before returning, without asking the service's server as the
        // real class does.
        listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        String country = Locale.getDefault().getCountry();
        return country.isEmpty() || EEA.contains(country.toUpperCase(Locale.ROOT));
    }
}
