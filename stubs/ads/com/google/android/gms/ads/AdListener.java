// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: only the members the app
// calls, and no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
