/*
 * Requests ads for a screen. A banner loads into the AdView it is given. Each showInterstitialAd
 * call makes a new interstitial that shows itself from its listener once loaded, so the call
 * returns before anything appears.
 */
package pregnancy.pregnencytipsreloaded.apw.util;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the banner of a screen and its interstitial, which shows once it has loaded.
 */
public class AdmobClass {

    /**
     * The activity each interstitial is built on.
     */
    private Activity mActivity;

    public AdmobClass(Activity activity) {
        mActivity = activity;
    }

    public void showBannerAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitialAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(mActivity);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
