/*
 * Stand-in for Google Mobile Ads' banner, which no registry here serves: an empty view that
 * shows no ad and logs each request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // No ad is shown, so the banner takes no room.
        setMeasuredDimension(0, 0);
    }

    /**
     * This only logs. The real AdView fetches an ad over the network and tells its listener.
     */
    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "banner requested; the stand-in serves no ad");
    }
}
