package arrow.flash.alert1.utils;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Accessibility service: a notification from an app ticked in the app list may start LocalService
 * for the current ringer mode, as an SMS does, then stops it after the NT_SPEED delay.
 */
public class NotificationListner extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (event.getEventType() != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED
                || !prefs.getBoolean("NT_CHK", true)
                || !new DbHelper(this).getAllPackages().contains(String.valueOf(event.getPackageName())))
            return;
        SMSListner.getRingerMode(this);
        // NT_SPEED is in seconds and defaults to 3.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                stopService(new Intent(NotificationListner.this, LocalService.class));
                timer.cancel();
            }
        }, prefs.getInt("NT_SPEED", 3) * 1000);
    }

    @Override
    public void onInterrupt() {
    }
}
