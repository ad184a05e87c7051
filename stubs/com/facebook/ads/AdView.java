// Stand-in for the Facebook Audience Network SDK's banner (an ad service, not served here):
// an empty view that never shows an ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        // No ad ever comes, so the banner takes no room.
        setVisibility(GONE);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
