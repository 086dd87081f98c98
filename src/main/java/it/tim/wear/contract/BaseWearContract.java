package it.tim.wear.contract;

import it.tim.libcommonmodels.network.response.WearBaseResponse;

/**
 * A manager that sends requests to the phone and is handed the parsed replies.
 */
public interface BaseWearContract {

    void onResponseReceived(WearBaseResponse response);
}
