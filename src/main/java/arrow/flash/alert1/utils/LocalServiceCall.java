/*
 * Blinks the torch from a started service. Each start reads the period, clears any queued blink
 * and toggles at once. Each toggle then re-posts itself on the main-thread Handler. Destroy
 * cancels the loop and leaves the torch off.
 */
package arrow.flash.alert1.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;

/**
 * Blinks the torch, on and off every CALL_SPEED ms (default 100), until it is stopped. The torch
 * ends off.
 */
public class LocalServiceCall extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean on;
    private int speed;

    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            // On the first start `on` is false, so the first toggle lights the torch.
            on = !on;
            Torch.set(LocalServiceCall.this, on);
            handler.postDelayed(this, speed);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        speed = PreferenceManager.getDefaultSharedPreferences(this).getInt("CALL_SPEED", 100);
        // Clearing first keeps a repeated start from running two blink loops at once.
        handler.removeCallbacks(blink);
        blink.run();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(blink);
        Torch.set(this, false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
