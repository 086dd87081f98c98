package org.fenberex.dialmyapp.app;

import android.content.Context;

/**
 * Knows whether an SDK screen is up.
 */
public class OnAirManager extends Subsystem {
    private volatile boolean active;

    public OnAirManager(Context context) {
        super(context, "OnAirManager");
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
