/*
 * Stand-in for the ad-consent service's consent status (see ConsentInformation).
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
