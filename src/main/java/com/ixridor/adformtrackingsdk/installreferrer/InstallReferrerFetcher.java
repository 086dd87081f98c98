/*
 * Wraps the Play install referrer client. connect starts an asynchronous connection, and its setup
 * callback reads the referrer on OK and hands it to the listener, reports FEATURE_NOT_SUPPORTED
 * and SERVICE_UNAVAILABLE as errors, and then ends the connection. The connected flag is shared by
 * the setup callback, the disconnection callback and disconnect, so endConnection runs at most
 * once per established setup. The listener must be set before connect for results to be delivered;
 * AdformInstallReferrer does this in its constructor.
 */
package com.ixridor.adformtrackingsdk.installreferrer;

import android.content.Context;
import android.os.RemoteException;

import com.ixridor.adformtrackingsdk.utils.Logger;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Class, responsible for fetching install referrer data
 * from google play
 */
public class InstallReferrerFetcher {

    // Install referrer client raw class
    public final InstallReferrerClient client;

    // Whether client is already connected
    public final AtomicBoolean connected = new AtomicBoolean(false);

    // Callback for retrieving data
    public Listener listener;

    /**
     * The client is built once here and reused by every connect call.
     */
    public InstallReferrerFetcher(Context context) {
        client = InstallReferrerClient.newBuilder(context).build();
    }

    public interface Listener {
        void onReferrerReceived(ReferrerDetails referrerDetails);
        void onReferrerError();
    }

    public void connect() {
        Logger.debug("IR: Connecting");
        // Results arrive later on the callback below, not by the time this method returns.
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Logger.debug("IR: Connected");
                try {
                    // Marked connected before the switch so that disconnect, reached from every
                    // branch and from the catch, actually ends the connection.
                    connected.set(true);
                    ReferrerDetails referrerDetails;
                    switch (responseCode) {
                        // getInstallReferrer may throw RemoteException; then the listener gets
                        // neither callback and only the catch below runs.
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // Connection established
                            referrerDetails = client.getInstallReferrer();
                            Logger.debug("IR: Code OK");
                            if (listener != null) {
                                listener.onReferrerReceived(referrerDetails);
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            // API not available on the current Play Store app
                            Logger.debug("IR: Code error. Error: " + responseCode);
                            if (listener != null) {
                                listener.onReferrerError();
                            }
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            // Connection couldn't be established
                            Logger.debug("IR: Code error. Error: " + responseCode);
                            if (listener != null) {
                                listener.onReferrerError();
                            }
                            break;

                        // Any other response code is only logged and the listener is not called,
                        // so a listener that marks completion in its callbacks sees nothing for
                        // these codes.
                        default:
                            Logger.debug("IR: Code error. Error: " + responseCode);
                            break;
                    }
                    // Runs after the listener callback has returned, for the three handled codes
                    // and for the default case.
                    disconnect();
                } catch (RemoteException e) {
                    disconnect();
                    Logger.error("IR: Connection error", e);
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Logger.warn("IR: Disconnected");
                // Clears the flag without ending the connection, so a later disconnect call skips
                // endConnection.
                connected.set(false);
            }
        });

    }

    /**
     * The setup callback reads whatever listener is set when it fires; null means results are
     * dropped.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Try to disconnect, if connected disconnects from install referrer client.
     */
    public final void disconnect() {
        // getAndSet makes a second call, or a call after the service disconnected, skip
        // endConnection.
        if (connected.getAndSet(false)) {
            Logger.debug("IR: Disconnecting");
            client.endConnection();
        }
    }
}
