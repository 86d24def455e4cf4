// Stand-in for the AdMob SDK: there is no ad network here, so every load reports no fill.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
