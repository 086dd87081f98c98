package org.fenberex.dialmyapp.util;

import android.content.Context;
import android.os.PowerManager;

public class PowerUtils {
    public static final long WAKE_LOCK_TIMEOUT_MS = 10_000;

    private static final PowerUtils INSTANCE = new PowerUtils();

    public static PowerUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Wakes the screen for an event at eventUptime: takes a wake lock with the given level and
     * flags, held until release is called with it, or for WAKE_LOCK_TIMEOUT_MS unless keepHeld.
     */
    public PowerManager.WakeLock acquireWakeLock(Context context, int levelAndFlags, String tag, long eventUptime, boolean keepHeld) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(levelAndFlags, "DMA:" + (tag != null ? tag : "event") + "@" + eventUptime);
        if (keepHeld) {
            wakeLock.acquire();
        } else {
            wakeLock.acquire(WAKE_LOCK_TIMEOUT_MS);
        }
        return wakeLock;
    }
}
