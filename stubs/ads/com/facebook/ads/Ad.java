// Stand-in for the Facebook Audience Network SDK: there is no ad network here, so every load reports no fill.
package com.facebook.ads;

public interface Ad {
}
