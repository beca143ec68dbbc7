package com.telrelor.gameviews;

import android.os.Handler;
import android.os.Looper;

/**
 * An idle timer on the main thread: once the period (in tenths of a second) passes with no
 * resetWink, it runs the period runnable and counts again.
 */
public class Wink {

    private Handler handler = new Handler(Looper.getMainLooper());
    private long periodMillis;
    private Runnable periodRunnable;
    private boolean isAlive = true;

    /**
     * It reposts itself, so it fires every period until it is reset or killed.
     */
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            periodRunnable.run();
            handler.postDelayed(this, periodMillis);
        }
    };

    public Wink(int period) {
        // Tenths of a second: 30 gives 3000 ms.
        periodMillis = period * 100L;
    }

    public void setPeriodRunnable(Runnable periodRunnable) {
        this.periodRunnable = periodRunnable;
    }

    public void startWink() {
        // A killed wink cannot be started again.
        if (isAlive) {
            // Removing first keeps a single pending tick, so each reset restarts the full period.
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, periodMillis);
        }
    }

    public void resetWink() {
        startWink();
    }

    public void killWink() {
        isAlive = false;
        handler.removeCallbacks(tick);
    }
}
