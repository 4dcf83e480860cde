// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members the app
// calls, and no ad ever loads.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
