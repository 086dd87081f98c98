package com.hp.sis.json.sdk.listener;

/**
 * Data listener
 * interface to receive data listener methods
 */
public interface DataListener extends Listener {

    public void onReceiveData(Object data);
    /**
     * Errors arrive with an Integer id alongside the error object.
     */
    public void onReceiveError(Object error, Integer id);
    public void onReceiveOther(Object other);
}
