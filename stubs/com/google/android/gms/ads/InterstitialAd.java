/*
 * Stand-in for Google Mobile Ads' interstitial, which no registry here serves: no ad ever loads,
 * so its listener is never told and nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("InterstitialAd", "interstitial requested; the stand-in serves no ad");
    }

    /**
     * This only logs; the real show() displays a loaded interstitial full screen.
     */
    public void show() {
        Log.i("InterstitialAd", "no ad loaded to show");
    }
}
