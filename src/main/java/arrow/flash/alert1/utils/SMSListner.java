/*
 * On each broadcast received, it may start LocalService and then stops it after a delay. The
 * SMS_CHK switch in the default shared preferences (default true) gates the start. getRingerMode
 * applies the same silent, vibrate and normal rules as the call receiver. SMS_SPEED gives the
 * flash length in seconds.
 */
package arrow.flash.alert1.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class SMSListner extends BroadcastReceiver {
    SharedPreferences prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("SMS_CHK", true))
            getRingerMode(context);
        // The stop is scheduled even when no start happened. For example, SMS_SPEED 5 stops
        // LocalService after 5000 ms, and the default 3 after 3000 ms.
        int sec = prefs.getInt("SMS_SPEED", 3);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                context.stopService(new Intent(context, LocalService.class));
                // Cancelling after the single run ends the Timer's thread, which would otherwise
                // stay alive with no tasks.
                timer.cancel();
            }
        }, sec * 1000);

    }

    /**
     * Static, so it uses only the passed context and no receiver state.
     */
    static void getRingerMode(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (am.getRingerMode()) {

            case AudioManager.RINGER_MODE_SILENT:
                Log.i("MyApp","Silent mode");
                if(CommonPref.getSilentPref(context)==0)
                    context.startService(new Intent(context, LocalService.class));
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                Log.i("MyApp","Vibrate mode");
                if(CommonPref.getVibratePref(context)==0)
                    context.startService(new Intent(context, LocalService.class));
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                Log.i("MyApp","Normal mode");
                context.startService(new Intent(context, LocalService.class));
                break;
        }
    }


}
