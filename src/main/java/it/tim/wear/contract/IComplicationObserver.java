package it.tim.wear.contract;

import it.tim.libcommonmodels.network.response.GetComplicationResponse;

public interface IComplicationObserver {

    /**
     * @param response the new counters, or null when no data is available
     */
    void update(GetComplicationResponse response);
}
