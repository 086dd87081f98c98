package org.fenberex.dialmyapp.app;

import android.content.Context;

/**
 * A subsystem that listens to broadcasts: configureReceivers runs during ReceivingManager's
 * configure, and registerReceiver adds an action for it there. Creating one makes sure the
 * ReceivingManager exists, so it is configured along with the other subsystems.
 */
public class DiscoverableSubsystem extends Subsystem implements ReceivingSubsystem {

    public DiscoverableSubsystem(Context context, String name) {
        super(context, name);
        application.get(ReceivingManager.class);
    }

    @Override
    public void configureReceivers() {
    }

    public void registerReceiver(String action, Receiver receiver) {
        application.get(ReceivingManager.class).registerReceiver(action, receiver);
    }
}
