/*
 * Runs the exit flow under Robolectric, with an AdService started before each test and stopped
 * after it. Back on home opens ExitActivity, whose list shows the promoted apps. A row click
 * confirmed in the dialog records a click and opens the store page. No then closes only the exit
 * screen, and Yes closes it together with home.
 */
package arrow.flash.alert1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import adservice.AdService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    private AdService adService;

    @Before
    public void setUp() throws Exception {
        adService = AdService.start();
    }

    @After
    public void tearDown() {
        adService.stop();
    }

    @Test
    public void backOpensExitListThatCountsClicksAndClosesTheApp() throws Exception {
        Firstpage_Activity home = Robolectric.buildActivity(Firstpage_Activity.class).setup().get();
        home.onBackPressed();
        ExitActivity exit = Host.next(home, ExitActivity.class);
        ListView list = exit.findViewById(R.id.listView1);
        // The adapter may not be set when the screen opens, so the test polls for it.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Torch Plus", ScreensTest.text(row, R.id.appname));
        assertEquals("A bright torch with a strobe mode", ScreensTest.text(row, R.id.appdescription));
        assertNotNull(((ImageView) row.findViewById(R.id.apprating)).getDrawable());

        list.performItemClick(row, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click reaches the AdService off the test's own flow, so this waits until exactly one
        // click is recorded for that package.
        waitFor(() -> adService.clicks("com.example.torchplus") == 1);
        assertEquals("market://details?id=com.example.torchplus", shadowOf(exit).getNextStartedActivity().getDataString());

        // Back alone must not close the exit screen; only its buttons do.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.btnno).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ExitActivity again = Host.next(home, ExitActivity.class);
        again.findViewById(R.id.btnyes).performClick();
        // Idling runs work that Yes posted before the test checks that both screens are finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
        assertTrue(home.isFinishing());
    }

    /**
     * Polls up to 200 times at 50 ms each, about 10 seconds, and idles the main looper every round
     * so posted callbacks run. The closing assert makes a timeout fail the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
