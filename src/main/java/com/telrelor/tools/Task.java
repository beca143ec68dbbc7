package com.telrelor.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a job once on the main thread, after the delay plus the period in milliseconds.
 */
public class Task {

    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable job;
    private int delay;

    public Task(Runnable job, int delay, int period) {
        this.job = job;
        // Delay and period add up: Task(job, 0, 2000) runs once after 2000 ms.
        this.delay = delay + period;
    }

    public void execute1Time() {
        // Calling this twice queues the job twice. stop removes both.
        handler.postDelayed(job, delay);
    }

    /**
     * Cancels a run that is still pending.
     */
    public void stop() {
        handler.removeCallbacks(job);
    }
}
