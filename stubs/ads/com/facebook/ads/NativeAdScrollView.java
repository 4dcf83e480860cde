// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only the members the
// app calls, and no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdScrollView extends View {
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
    }
}
