/*
 * Stand-in for the Appodeal ad service's native ad view of this name (see NativeAdView).
 */
package com.appodeal.ads.native_ad.views;

import android.content.Context;

import com.appodeal.ads.NativeAd;

public class NativeAdViewAppWall extends NativeAdView {
    public NativeAdViewAppWall(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }
}
