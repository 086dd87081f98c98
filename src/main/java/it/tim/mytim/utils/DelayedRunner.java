package it.tim.mytim.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread after a delay (ms). */
public class DelayedRunner extends Handler {

    public DelayedRunner() {
        super(Looper.getMainLooper());
    }

    public final boolean runDelayed(Runnable task, long delayMillis) {
        return postDelayed(task, delayMillis);
    }
}
