// Stand-in for the AdMob SDK: there is no ad network here, so every load reports no fill.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
