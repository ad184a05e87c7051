// Stand-in for Google Mobile Ads' banner (an ad service, not served here): an empty view that
// never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No ad ever comes, so the banner takes no room.
        setVisibility(GONE);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
