package arrow.flash.alert1.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the torch on from its start until it is stopped.
 */
public class LocalService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Torch.set(this, true);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Torch.set(this, false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
