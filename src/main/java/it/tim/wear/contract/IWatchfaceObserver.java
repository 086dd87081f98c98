package it.tim.wear.contract;

import it.tim.libcommonmodels.network.response.GetComplicationResponse;

public interface IWatchfaceObserver {

    void updateWF(GetComplicationResponse response);
}
