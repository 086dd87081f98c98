/*
 * Handles device-token provisioning events and relays events to the SDK-wide listener of the
 * SISConnection singleton. An unprovisioned token starts a new CreateResource request that reports
 * back to this same listener, so each further unprovisioned result starts another request. A
 * validated token is first turned into store and status events, and only then is the validation
 * event itself passed on.
 */
package com.hp.sis.json.sdk.listener;

import com.hp.sis.json.sdk.SISConnection;
import com.hp.sis.json.sdk.connection.CreateResource;
import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.util.Constants;

/**
 * Device registration listener
 * Intercepts device token events
 */
public class DeviceRegistrationListener extends AbstractListener {


    private static final Logger Log = LoggerFactory.getLogger(DeviceRegistrationListener.class);

    @Override
    public void onEvent(final Constants.Status.Events event, final Object data) {
        switch (event) {
            // This event is not forwarded to the SDK listener; only a new provisioning request is
            // started.
            case DEVICE_TOKEN_NOT_PROVISIONED:
                Log.info("SIS SDK - Empty Device Token Received, Retrying provisioning.");
                new CreateResource(this).go();
                break;
            case DEVICE_TOKEN_VALIDATED:
                Log.info("SIS SDK - Device Token Received.");
                // These recursive calls reach the default branch, so the SDK listener receives
                // STORE_DEVICE_TOKEN with the token data, then USER_STATUS going_online, and only
                // afterwards DEVICE_TOKEN_VALIDATED.
                onEvent(Constants.Status.Events.STORE_DEVICE_TOKEN, data);
                onEvent(Constants.Status.Events.USER_STATUS, "going_online");
                // When no store is set, only the events are sent.
                if (getStore() != null) {
                    getStore().getUser().setStatus("going_online");
                }
                event(event, data);
                break;
            default: {
                event(event, data);
            }
        }
    }

    @Override
    protected void event(Constants.Status.Events event, Object data) {
        if (SISConnection.getInstance() != null) {
            if (SISConnection.getInstance().getListener() != null) {
                SISConnection.getInstance().getListener().onEvent(event, data);
            }
        }
    }

    @Override
    protected SISStorage getStore() {
        if (SISConnection.getInstance() != null) {
            if (SISConnection.getInstance().getStore() != null) {
                return SISConnection.getInstance().getStore();
            }
        }
        return null;
    }
}
