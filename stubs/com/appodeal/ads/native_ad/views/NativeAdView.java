/*
 * Stand-in for the Appodeal ad service's native ad views (see com.appodeal.ads.Appodeal): a plain
 * placeholder with the word "Ad", so that an ad can be seen where the app puts one.
 */
package com.appodeal.ads.native_ad.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.appodeal.ads.NativeAd;

public class NativeAdView extends TextView {
    public NativeAdView(Context context, NativeAd nativeAd) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setMinHeight(120);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 213, 79));
    }

    public void unregisterViewForInteraction() {
    }
}
