// Stand-in for the ad service's banner view (com.google.android.gms.ads): a plain View that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no ad service here, so the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
