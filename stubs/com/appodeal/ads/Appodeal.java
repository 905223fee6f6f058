/*
 * Stand-in for the Appodeal ad service, which no registry serves. It has only the members that the
 * app calls. It shows no ads: native ads are plain placeholders (see native_ad.views), and every
 * other ad type is ignored.
 */
package com.appodeal.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Appodeal {
    private static final int NATIVE = 512;

    private static boolean nativeCached;
    private static NativeCallbacks nativeCallbacks;

    /** Like the real service by default, it caches the given ad types on its own. */
    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
        cache(activity, adTypes);
    }

    /** With the native type, native ads are available at once and the callbacks hear of it. */
    public static void cache(Activity activity, int adTypes) {
        if ((adTypes & NATIVE) == 0) return;
        nativeCached = true;
        if (nativeCallbacks != null) nativeCallbacks.onNativeLoaded();
    }

    /** Up to count ads, none while no native ad is cached. */
    public static List<NativeAd> getNativeAds(int count) {
        List<NativeAd> ads = new ArrayList<>();
        for (int i = 0; nativeCached && i < count; i++) ads.add(new NativeAd());
        return ads;
    }

    /**
     * This shows nothing in this stub, unlike Appodeal, which displays a cached ad of the given
     * types.
     */
    public static void show(Activity activity, int adTypes) {
    }

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
        nativeCallbacks = callbacks;
    }
}
