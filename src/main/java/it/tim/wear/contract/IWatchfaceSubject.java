package it.tim.wear.contract;

import it.tim.libcommonmodels.network.response.GetComplicationResponse;

public interface IWatchfaceSubject {

    void registerWF(IWatchfaceObserver obWF);

    void unregisterWF(IWatchfaceObserver obWF);

    void notifyObserversWF(GetComplicationResponse response);
}
