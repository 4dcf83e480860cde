/*
 * Picks the app font from the stored theme index and loads it from the assets folder, creating a
 * new Typeface on every call.
 */
package arrow.flash.alert1.utils;

import android.content.Context;
import android.graphics.Typeface;

public class CommonUtility {


    public static Typeface getTypeface(Context mContext) {
        // Loaded first as a fallback, so a theme index outside 0 to 3 returns TektonPro. Indexes
        // 1, 2 and 3 all return HARNGTON.
        Typeface ttf = Typeface.createFromAsset(mContext.getAssets(),
                "font/TektonPro.otf");
        int currentThemes = CommonPref.getThemesPref(mContext);

        switch (currentThemes) {
            case 0:
                ttf = Typeface.createFromAsset(mContext.getAssets(),
                        "font/TektonPro.otf");
                break;
            case 1:
                ttf = Typeface.createFromAsset(mContext.getAssets(),
                        "font/HARNGTON.TTF");
                break;

            case 2:
                ttf = Typeface.createFromAsset(mContext.getAssets(),
                        "font/HARNGTON.TTF");
                break;

            case 3:
                ttf = Typeface.createFromAsset(mContext.getAssets(),
                        "font/HARNGTON.TTF");
                break;
        }
        return ttf;
    }

}
