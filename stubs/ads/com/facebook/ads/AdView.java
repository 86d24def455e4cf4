// Stand-in for the Facebook Audience Network SDK: there is no ad network here, so every load reports no fill.
// A plain, empty view: the banner never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
