// Stand-in for the Facebook Audience Network SDK: there is no ad network here, so every load reports no fill.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();
}
