package org.fenberex.dialmyapp.util;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fenberex.dialmyapp.app.AppReceiver;
import org.fenberex.dialmyapp.app.DiscoverableSubsystem;
import org.fenberex.dialmyapp.app.Receiver;
import org.fenberex.dialmyapp.app.ReceivingManager;

/**
 * Passes location provider changes (GPS switched on or off) to the listeners added here.
 */
public class PositionManager extends DiscoverableSubsystem implements Receiver {

    public interface ProviderChangedListener {
        void onProviderChanged(Intent intent);
    }

    private final List<ProviderChangedListener> listeners = new CopyOnWriteArrayList<>();

    public PositionManager(Context context) {
        super(context, "PositionManager");
    }

    @Override
    public void configureReceivers() {
        super.configureReceivers();
        registerReceiver(LocationManager.PROVIDERS_CHANGED_ACTION, this);
    }

    @Override
    public void onReceive(ReceivingManager rm, AppReceiver receiver, Intent intent) {
        for (ProviderChangedListener listener : listeners) {
            listener.onProviderChanged(intent);
        }
    }

    public void addProviderChangeListener(ProviderChangedListener listener) {
        listeners.add(listener);
    }

    public void removeProviderChangeListener(ProviderChangedListener listener) {
        listeners.remove(listener);
    }
}
