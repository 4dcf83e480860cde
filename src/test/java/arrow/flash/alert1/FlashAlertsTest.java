/*
 * Tests the flash alerts under Robolectric. They send phone-state and SMS broadcasts and
 * accessibility notification events. Through Host they check whether LocalServiceCall or
 * LocalService is running and whether the torch is lit. Preferences such as CALL_SPEED, SMS_SPEED,
 * NT_SPEED and the *_CHK switches are written before each event, because the app reads them when
 * it reacts. Host.pump must follow every event so queued main-looper work runs and the requested
 * service starts and stops reach Host.
 */
package arrow.flash.alert1;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityEvent;

import arrow.flash.alert1.utils.CommonPref;
import arrow.flash.alert1.utils.LocalService;
import arrow.flash.alert1.utils.LocalServiceCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlashAlertsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private Host host;

    @Before
    public void setUp() throws Exception {
        // A new Host per test adds camera 0 with its torch off.
        host = new Host();
        // The grant lets the app read the call state set in callState.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    private void callState(int state) throws Exception {
        // Sets the state TelephonyManager reports, then broadcasts the change so the app's
        // receiver reacts. pump then runs whatever service that receiver started or stopped.
        shadowOf(context.getSystemService(TelephonyManager.class)).setCallState(state, "5550100");
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        host.pump();
    }

    @Test
    public void ringingCallBlinksTorchAtCallSpeedUntilAnswered() throws Exception {
        // With CALL_SPEED 200 the torch is on at start, off after 200 ms of looper time and on
        // again at 400 ms.
        prefs.edit().putInt("CALL_SPEED", 200).commit();
        callState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(host.torch());
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertFalse(host.torch());
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
        assertTrue(host.torch());
        // Going off-hook must stop the blink service and leave the torch dark.
        callState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(host.running(LocalServiceCall.class));
        assertFalse(host.torch());
        callState(TelephonyManager.CALL_STATE_RINGING);
        // Two RINGING states were sent in this test, so exactly two toasts must have shown.
        assertEquals("one toast a ring", 2, ShadowToast.shownToastCount());
    }

    @Test
    public void callAlertsOffOrKeptQuietRingerModeGiveNoFlash() throws Exception {
        // With CALL_CHK false, a ringing call must not start the blink service.
        prefs.edit().putBoolean("CALL_CHK", false).commit();
        callState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(host.running(LocalServiceCall.class));

        prefs.edit().putBoolean("CALL_CHK", true).commit();
        // Each ring here follows an idle state, as a real call does.
        callState(TelephonyManager.CALL_STATE_IDLE);
        context.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // A silent ringer with silent preference 1 must suppress the flash.
        CommonPref.setSilentPref(context, 1);
        callState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(host.running(LocalServiceCall.class));

        // With silent preference 0, the call flashes even though the ringer is still silent.
        CommonPref.setSilentPref(context, 0);
        callState(TelephonyManager.CALL_STATE_IDLE);
        callState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(host.running(LocalServiceCall.class));
    }

    @Test
    public void smsLightsTorchForSmsSpeedSeconds() throws Exception {
        // SMS_SPEED 1 gives a window of about one second. The torch must still be on at 0.5 s, and
        // by 2 s the service must be stopped and the torch off. Real sleeps leave margin on both
        // sides.
        prefs.edit().putInt("SMS_SPEED", 1).commit();
        context.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        host.pump();
        assertTrue(host.torch());
        Thread.sleep(500);
        host.pump();
        assertTrue(host.torch());
        Thread.sleep(1500);
        host.pump();
        assertFalse(host.running(LocalService.class));
        assertFalse(host.torch());
    }

    @Test
    public void tickedAppNotificationLightsTorchForNtSpeedSeconds() throws Exception {
        prefs.edit().putInt("NT_SPEED", 1).commit();
        // Two apps are installed, but only Chat is ticked in the app list, so only Chat's
        // notifications may flash.
        Host.install("com.example.chat", "Chat", 0);
        Host.install("com.example.news", "News", 0);
        AppListSetting appList = Host.open(new Intent(context, AppListSetting.class), AppListSetting.class);
        ScreensTest.row(appList, "Chat").findViewById(R.id.checkBox1).performClick();
        // The service class is looked up through the manifest's accessibility declaration, so the
        // test also fails if none is declared.
        ResolveInfo declared = context.getPackageManager().resolveService(
                new Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(context.getPackageName()), 0);
        AccessibilityService service = Robolectric.buildService(
                Class.forName(declared.serviceInfo.name).asSubclass(AccessibilityService.class)).create().get();

        // News is not ticked, so its notification must leave the torch off.
        service.onAccessibilityEvent(notification("com.example.news"));
        host.pump();
        assertFalse(host.torch());
        service.onAccessibilityEvent(notification("com.example.chat"));
        host.pump();
        assertTrue(host.torch());
        // NT_SPEED 1 schedules the stop after 1000 ms, so by 1.5 s the torch must be off.
        Thread.sleep(1500);
        host.pump();
        assertFalse(host.torch());

        // With NT_CHK false, even a ticked app's notification is ignored.
        prefs.edit().putBoolean("NT_CHK", false).commit();
        service.onAccessibilityEvent(notification("com.example.chat"));
        host.pump();
        assertFalse(host.torch());
    }

    /**
     * Builds a notification-state event carrying the package it appears to come from.
     */
    private static AccessibilityEvent notification(String packageName) {
        AccessibilityEvent event = new AccessibilityEvent(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(packageName);
        return event;
    }

    @Test
    public void smsAlertsOffGiveNoFlash() throws Exception {
        // With SMS_CHK false, an incoming SMS must not start LocalService.
        prefs.edit().putBoolean("SMS_CHK", false).commit();
        context.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        host.pump();
        assertFalse(host.running(LocalService.class));
    }
}
