/*
 * Walks through the app's screens under Robolectric: the launcher home, the flash-alert screen
 * with its accessibility prompt and toggles, the call, SMS and notification settings, the
 * installed-app list, the flashlight and the theme picker. Screens are opened through Host.open or
 * Host.next, so each must be declared in the manifest. Most checks then open a second instance to
 * prove that state comes from stored preferences or the DbHelper store, not from the first
 * instance. The static row and text helpers are also used by the other tests.
 */
package arrow.flash.alert1;

import static arrow.flash.alert1.Host.next;
import static arrow.flash.alert1.Host.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import arrow.flash.alert1.utils.CommonPref;
import arrow.flash.alert1.utils.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    @Test
    public void homeScreenOpensFlashAlertFlashlightAndThemes() {
        // Home is opened from the launcher intent that the manifest declares.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Firstpage_Activity home = open(launch, Firstpage_Activity.class);
        assertEquals("Flash Alert", text(home, R.id.mainTitle));
        // Each button must start exactly the named screen. next consumes that start, so the
        // following check sees only its own.
        home.findViewById(R.id.btnFlashalert).performClick();
        next(home, MainActivity.class);
        home.findViewById(R.id.btnFlashlight).performClick();
        next(home, Flashlight_Activity.class);
        home.findViewById(R.id.btntheams).performClick();
        next(home, Themes_setting.class);
    }

    @Test
    public void flashAlertScreenAsksForServiceKeepsTogglesAndOpensSettings() {
        MainActivity main = open(new Intent(context, MainActivity.class), MainActivity.class);
        // Opening the screen shows the service warning, and its positive button must lead to the
        // accessibility settings.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.service_warning), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The settings launch is posted, so the looper is idled before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Vibrate is clicked once and silent twice, so vibrate is stored as 1 and silent ends back
        // at 0.
        main.findViewById(R.id.toggleVibrate).performClick();
        main.findViewById(R.id.toggleSlient).performClick();
        main.findViewById(R.id.toggleSlient).performClick();
        assertEquals(1, CommonPref.getVibratePref(context));
        assertEquals(0, CommonPref.getSilentPref(context));
        // A second instance must read the stored values back into its toggles.
        MainActivity again = open(new Intent(context, MainActivity.class), MainActivity.class);
        assertTrue(((ToggleButton) again.findViewById(R.id.toggleVibrate)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.toggleSlient)).isChecked());

        main.findViewById(R.id.btnCall).performClick();
        next(main, Callactivity.class);
        main.findViewById(R.id.btnSms).performClick();
        next(main, Smsactivity.class);
        main.findViewById(R.id.btnApp).performClick();
        next(main, Notificationactivity.class);
    }

    @Test
    public void settingsScreensStoreAndShowTogglesAndTimes() {
        // Call speed is in milliseconds with a default of 100; SMS and notification times are in
        // seconds with a default of 3.
        checkSettings(Callactivity.class, R.id.toggleCall, R.id.seekCall, R.id.TextSeek, "CALL_CHK", "CALL_SPEED",
                "Speed : 100 MSec", 300, "Speed : 300 MSec");
        checkSettings(Smsactivity.class, R.id.toggleSms, R.id.seekSMS, R.id.TextSeekSms, "SMS_CHK", "SMS_SPEED",
                "Time : 3 Second", 7, "Time : 7 Second");
        Notificationactivity notification = checkSettings(Notificationactivity.class, R.id.toggleNotif,
                R.id.seekNotify, R.id.TextSeekNotif, "NT_CHK", "NT_SPEED", "Time : 3 Second", 5, "Time : 5 Second");
        notification.findViewById(R.id.btnAppSelect).performClick();
        next(notification, AppListSetting.class);
    }

    /**
     * Checks a settings screen. The toggle must start on and the label must show the default. A
     * click must turn the switch preference off, and setting the seek bar must store its progress
     * under the speed key. A reopened copy must show the off toggle, the stored progress and the
     * matching label. The reopened screen is returned for further clicks.
     */
    private <T extends Activity> T checkSettings(Class<T> screen, int toggle, int seek, int label, String chkKey,
            String speedKey, String defaultLabel, int speed, String speedLabel) {
        T activity = open(new Intent(context, screen), screen);
        assertTrue(((ToggleButton) activity.findViewById(toggle)).isChecked());
        assertEquals(defaultLabel, text(activity, label));
        activity.findViewById(toggle).performClick();
        ((SeekBar) activity.findViewById(seek)).setProgress(speed);
        assertFalse(prefs.getBoolean(chkKey, true));
        // The progress is set from code, not by touch, so the screen must store progress changes
        // whatever their source.
        assertEquals(speed, prefs.getInt(speedKey, 0));

        T again = open(new Intent(context, screen), screen);
        assertFalse(((ToggleButton) again.findViewById(toggle)).isChecked());
        assertEquals(speed, ((SeekBar) again.findViewById(seek)).getProgress());
        assertEquals(speedLabel, text(again, label));
        return again;
    }

    @Test
    public void appListShowsInstalledAppsAndKeepsTicks() {
        Host.install("com.example.notes", "Notes", 0);
        // A FLAG_SYSTEM app must be left out of the list, which the null row below checks.
        Host.install("com.example.settings", "System Settings", ApplicationInfo.FLAG_SYSTEM);
        View row = row(open(new Intent(context, AppListSetting.class), AppListSetting.class), "Notes");
        assertNotNull(((ImageView) row.findViewById(R.id.app_icon)).getDrawable());
        // A tick is written to the DbHelper store at once, and unticking removes it again.
        row.findViewById(R.id.checkBox1).performClick();
        assertTrue(new DbHelper(context).getAllPackages().contains("com.example.notes"));

        AppListSetting again = open(new Intent(context, AppListSetting.class), AppListSetting.class);
        CheckBox tick = row(again, "Notes").findViewById(R.id.checkBox1);
        assertTrue(tick.isChecked());
        assertEquals(null, row(again, "System Settings"));
        tick.performClick();
        assertFalse(new DbHelper(context).getAllPackages().contains("com.example.notes"));
    }

    /**
     * Builds each row fresh from the adapter and returns the first whose app_name text equals the
     * label, or null when none does.
     */
    static View row(Activity appList, String label) {
        ListView list = appList.findViewById(R.id.listView1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (label.equals(text(row, R.id.app_name)))
                return row;
        }
        return null;
    }

    @Test
    public void flashlightTurnsTorchOnAndOff() throws Exception {
        // Host is created first so camera 0 exists before the toggle calls Torch.
        Host host = new Host();
        ActivityController<Flashlight_Activity> screen = Robolectric.buildActivity(Flashlight_Activity.class).setup();
        View toggle = screen.get().findViewById(R.id.toggleFlashlight);
        toggle.performClick();
        assertTrue(host.torch());
        toggle.performClick();
        assertFalse(host.torch());
        // The torch is left on here, so pausing the screen alone must turn it off.
        toggle.performClick();
        screen.pause();
        assertFalse(host.torch());
    }

    @Test
    public void pickedThemeShowsOnEveryScreen() {
        ActivityController<Firstpage_Activity> home = Robolectric.buildActivity(Firstpage_Activity.class).setup();
        // The ad callback is run by hand so the ad strip has its one child before the theme
        // change. The check after the change shows the strip survives.
        home.get().onAdsLoaded();
        pickTheme(home, R.id.btnTheme2);
        assertEquals("ad strip kept", 1, ((ViewGroup) home.get().findViewById(R.id.hscrollContainer)).getChildCount());
        assertEquals(context.getColor(R.color.theme2), shownColour(home.get()));
        // A freshly opened screen of each kind must show the picked theme colour.
        for (Class<? extends Activity> screen : new Class[] {MainActivity.class, Callactivity.class,
                Smsactivity.class, Notificationactivity.class, AppListSetting.class})
            assertEquals(context.getColor(R.color.theme2), shownColour(open(new Intent(context, screen), screen)));
        // Switching back to theme 0 must undo theme 2, both on home and on a newly opened settings
        // screen.
        pickTheme(home, R.id.btnTheme0);
        assertEquals(context.getColor(R.color.theme0), shownColour(home.get()));
        assertEquals(context.getColor(R.color.theme0),
                shownColour(open(new Intent(context, Callactivity.class), Callactivity.class)));
    }

    /**
     * Follows the back stack: home pauses and stops while the theme screen is up, the button
     * stores the theme and finishes, then home restarts and resumes and must show the new theme.
     */
    private static void pickTheme(ActivityController<Firstpage_Activity> home, int button) {
        home.get().findViewById(R.id.btntheams).performClick();
        Themes_setting themes = next(home.get(), Themes_setting.class);
        home.pause().stop();
        themes.findViewById(button).performClick();
        assertTrue(themes.isFinishing());
        home.restart().resume();
    }

    /** The colour behind a screen: its layout's own, or the window's where the layout has none. */
    private static int shownColour(Activity activity) {
        // Takes the root of the activity's own layout and falls back to the window background when
        // that root has none. A background that is not a plain colour fails the cast and so fails
        // the test.
        View layout = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Drawable background = layout.getBackground() != null ? layout.getBackground()
                : activity.getWindow().getDecorView().getBackground();
        return ((ColorDrawable) background).getColor();
    }

    static String text(Activity activity, int id) {
        // A wrong id makes this fail with a null or cast error instead of returning text.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
