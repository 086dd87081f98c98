package it.tim.wear.contract;

import it.tim.libcommonmodels.network.response.GetComplicationResponse;

public interface IComplicationSubject {

    void register(IComplicationObserver ob);

    void unregister(IComplicationObserver ob);

    void notifyObservers(GetComplicationResponse response);
}
