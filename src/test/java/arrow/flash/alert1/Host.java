/*
 * Plays the system's part for the tests. It holds camera "0" through the CameraManager shadow,
 * runs the services the app asks to start or stop, and opens activities only where the manifest
 * declares them. Services live in a map keyed by class name. pump creates each service once, sends
 * a start command on every start request, and destroys and forgets the service on a stop.
 * running() reads the same map, so it reports what pump has seen.
 */
package arrow.flash.alert1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays Android's part in the tests: opens the screens that the app's intents name, runs the
 * services that it starts and stops, and has a camera with a torch.
 */
final class Host {
    /**
     * An entry exists only from a service's first pumped start until its pumped stop.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final CameraManager cameraManager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);

    Host() throws CameraAccessException {
        // Camera "0" must exist before Torch asks for the id list, and its torch starts off so
        // every test begins dark.
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        cameraManager.setTorchMode("0", false);
    }

    boolean torch() {
        // Returns the torch state that Torch.set last recorded for camera 0.
        return shadowOf(cameraManager).getTorchMode("0");
    }

    boolean running(Class<? extends Service> service) {
        return services.containsKey(service.getName());
    }

    /** Runs the main looper, then starts and stops the services the app asked for. */
    void pump() throws ClassNotFoundException {
        // Idling first lets broadcasts, timers posted to the looper and handlers run, which queues
        // the requests drained below.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            String name = declared(intent).getClassName();
            if (!services.containsKey(name))
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
            services.get(name).startCommand(0, 1);
        }
        // Stops are drained after starts, so a service started and stopped in one pump is created,
        // started and then destroyed.
        for (Intent intent; (intent = app.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(declared(intent).getClassName());
            // A stop for a service Host never started is ignored.
            if (service != null)
                service.destroy();
        }
    }

    /** Opens the screen that an intent names, as the manifest declares it. */
    static <T extends Activity> T open(Intent intent, Class<T> screen) {
        // Fails the test when no activity in the manifest resolves the intent, before Robolectric
        // builds the class.
        assertNotNull(screen.getName() + " is declared", RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that an activity started last, opened. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Consumes one recorded activity start, so repeated calls each check a different launch.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(intent, screen);
    }

    /**
     * Registers an installed package with the given label and ApplicationInfo flags; for example,
     * FLAG_SYSTEM marks it as a system app.
     */
    static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static ComponentName declared(Intent intent) {
        // Fails the test unless the manifest declares a service for the intent.
        assertNotNull("service is declared", RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0));
        return intent.getComponent();
    }
}
