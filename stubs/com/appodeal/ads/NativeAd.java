/*
 * Stand-in for the Appodeal ad service's native ad (see Appodeal): it carries no content.
 */
package com.appodeal.ads;

public class NativeAd {
}
