// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only the members the
// app calls, and no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    public NativeAdsManager(Context context, String placementId, int count) {
    }

    public void setListener(Listener listener) {
    }

    public void loadAds() {
    }

    public void loadAds(NativeAd.MediaCacheFlag flag) {
    }
}
