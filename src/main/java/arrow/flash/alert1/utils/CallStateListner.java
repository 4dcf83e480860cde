/*
 * Starts and stops LocalServiceCall as the phone's call state changes. onReceive stores the
 * broadcast's Context in an instance field and hooks an inner listener, which reads that field for
 * preferences, audio state and service calls. On ringing, the CALL_CHK switch from the default
 * shared preferences decides whether to go on. The ringer mode and the CommonPref silent and
 * vibrate values then decide whether the service starts.
 */
package arrow.flash.alert1.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

/**
 * The first broadcast registers a phone state listener. Ringing may start LocalServiceCall,
 * depending on ringer mode and preferences, and idle or offhook stops it.
 */
public class CallStateListner extends BroadcastReceiver {

    /**
     * Set on every broadcast and read by the inner listener. The listener belongs to the receiver
     * instance that registered it, so it keeps using that instance's context.
     */
    private Context context;
    // The telephony service that a listener is registered with. That one listener gets every later
    // call state, so later broadcasts register none.
    private static TelephonyManager listening;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Any exception here, such as one from a null TelephonyManager, is dropped and the
        // broadcast has no further effect.
        try {

            TelephonyManager tmgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Reference comparison. On the first broadcast in a process, listening is null, so a
            // listener is registered then.
            if (tmgr != listening) {
                MyPhoneStateListener phoneListener = new MyPhoneStateListener();
                tmgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                listening = tmgr;
            }

        } catch (Exception e) {
        }
    }

    private class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

                // Read on each state change, so a toggled CALL_CHK takes effect at the next ring.
                // It defaults to true, so the flash is on until the value is stored as false.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

                switch (state) {
                    // Idle (call ended or missed) and offhook (answered or dialing) both stop the
                    // flash service.
                    case TelephonyManager.CALL_STATE_IDLE:
                        context.stopService(new Intent(context, LocalServiceCall.class));
                        break;

                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        context.stopService(new Intent(context, LocalServiceCall.class));
                        break;

                    case TelephonyManager.CALL_STATE_RINGING:
                        if (prefs.getBoolean("CALL_CHK", true))
                            getRingerMode();
                        break;
                }


        }

    }

    /**
     * Normal mode always starts LocalServiceCall. Silent and vibrate start it only when the
     * matching CommonPref value is 0, which is also the value when nothing was stored. Any other
     * ringer mode starts nothing.
     */
    private void getRingerMode() {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (am.getRingerMode()) {

            case AudioManager.RINGER_MODE_SILENT:
                Log.i("MyApp", "Silent mode");
                if(CommonPref.getSilentPref(context)==0) {
                    context.startService(new Intent(context, LocalServiceCall.class));
                    Toast.makeText(context, "Silent ON", Toast.LENGTH_SHORT).show();
                }
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                Log.i("MyApp", "Vibrate mode");
                if(CommonPref.getVibratePref(context)==0) {
                    context.startService(new Intent(context, LocalServiceCall.class));
                    Toast.makeText(context,"Vibrate ON",Toast.LENGTH_SHORT).show();
                }

                break;
            case AudioManager.RINGER_MODE_NORMAL:
                Log.i("MyApp", "Normal mode");
                 Toast.makeText(context, "Normal mode", Toast.LENGTH_SHORT).show();
                context.startService(new Intent(context, LocalServiceCall.class));
                break;
        }
    }


}
