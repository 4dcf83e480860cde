// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only the members the
// app calls, and no ad ever loads.
package com.facebook.ads;

public class NativeAdView {
    public enum Type { HEIGHT_120 }
}
