/*
 * Reads and writes three int settings, a theme index and the silent and vibrate mode values, in a
 * private SharedPreferences file named after the app's package. This is not the default
 * preferences file the receivers read for CALL_CHK and SMS_CHK. Each setter commits synchronously
 * before returning, so a getter called right after sees the new value. Each getter returns 0 when
 * nothing was stored.
 */
package arrow.flash.alert1.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonPref {

    /**
     * Keys within that file. The receivers start the flash in silent or vibrate mode only when the
     * matching value is 0, and CommonUtility maps theme values 0 to 3 to fonts.
     */
    private static String THEMES_PREF = "themes_pref";
    private static String VIBRATE_PREF = "vibratemode_pref";
    private static String SILENT_PREF = "silentmode_pref";

    public static  void setThemesPref(Context mContext, int mode)
    {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(),Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(THEMES_PREF,mode).commit();
    }

    public static int getThemesPref(Context mContext)
    {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(),Context.MODE_PRIVATE);
        return  sharedPreferences.getInt(THEMES_PREF,0);
    }

    public static  void setVibratePref(Context mContext, int mode)
    {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(),Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(VIBRATE_PREF,mode).commit();
    }

    public static int getVibratePref(Context mContext)
    {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(),Context.MODE_PRIVATE);
        return  sharedPreferences.getInt(VIBRATE_PREF,0);
    }

    public static  void setSilentPref(Context mContext, int mode)
    {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(),Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(SILENT_PREF,mode).commit();
    }

    public static int getSilentPref(Context mContext)
    {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(),Context.MODE_PRIVATE);
        return  sharedPreferences.getInt(SILENT_PREF,0);
    }


}
