package org.fenberex.dialmyapp.app;

import android.content.Context;

/**
 * A subsystem that listens to broadcasts: configureReceivers runs during ReceivingManager's
 * configure, and registerReceiver adds an action for it there.
 */
public class DiscoverableSubsystem extends Subsystem implements ReceivingSubsystem {

    public DiscoverableSubsystem(Context context, String name) {
        super(context, name);
    }

    @Override
    public void configureReceivers() {
    }

    public void registerReceiver(String action, Receiver receiver) {
        application.get(ReceivingManager.class).registerReceiver(action, receiver);
    }
}
