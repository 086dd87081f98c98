package it.tim.wear.common;

import it.tim.libcommonmodels.network.response.WearBaseResponse;

/**
 * Receives the responses the phone sends back over the wearable message paths.
 */
public interface IWearableMessageListener {

    void onResponseReceived(WearBaseResponse response);
}
