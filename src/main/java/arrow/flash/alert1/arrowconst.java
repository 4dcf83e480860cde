package arrow.flash.alert1;

/**
 * Ad switches and unit ids. The ids are placeholders; with ads on, the screens run their ad code.
 */
public class arrowconst {

    public static final boolean isActive_adMob = true;
    public static final String BANNER_AD_PUB_ID = "banner-ad-unit-id";
    public static final String INTRESTITIAL_AD_PUB_ID = "interstitial-ad-unit-id";
    public static final String FB_NATIVE_AD_PUB_ID = "native-ad-placement-id";
}
