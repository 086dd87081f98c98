/*
 * Tracks device connectivity from connectivity-change broadcasts and forwards it to registered
 * listeners. onReceive keeps the application context, reads the network info extra, updates the
 * shared connected flag and then calls notifyListeners. notifyListeners calls listeners only while
 * that flag is true, so a drop to no connectivity reaches none of them.
 */
package it.tim.mytim.shared.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Receiver that detects if the network status changes
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public Set<NetworkStateReceiverListener> listeners;
    /**
     * Stays null until a broadcast settles the state; while it is null, notifyListeners returns
     * without calling anyone.
     */
    public Boolean connected = null;
    public Context applicationContext;

    public NetworkStateReceiver() {
        listeners = new HashSet<>();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        new StringBuilder().append("onReceive: ").append(currentNetworkInfo).append(" connected ").append(currentNetworkInfo != null && currentNetworkInfo.isConnected());

        applicationContext = context.getApplicationContext();

        // Broadcasts without extras or an action are ignored after the context has been saved, and
        // the connected flag keeps its previous value.
        if (intent.getExtras() == null || intent.getAction() == null) {
            return;
        }

        switch (intent.getAction()) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                // A CONNECTED network sets the flag to true, and otherwise only an explicit
                // no-connectivity extra sets it to false. Any other broadcast keeps the previous
                // value, which is still passed to notifyListeners below.
                if (currentNetworkInfo != null && currentNetworkInfo.getState() == NetworkInfo.State.CONNECTED)
                    connected = currentNetworkInfo.isConnected();
                else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE))
                    connected = Boolean.FALSE;

                notifyListeners();
                break;
        }
    }

    // Notify listeners
    public final void notifyListeners() {

        // Only proceed if the connectivity status has been determined and there are listeners
        if (connected == null || listeners == null || listeners.isEmpty())
            return;

        // Notify the listeners only when connected
        for (NetworkStateReceiverListener listener : listeners) {
            if (connected)
                listener.onConnectivityChanged(connected);
        }
    }

    public interface NetworkStateReceiverListener {

        void onConnectivityChanged(boolean available);
    }
}
