/*
 * Base DataListener whose three receive callbacks do nothing, so subclasses override only what
 * they need; each subclass must still supply event delivery and the SISStorage it reads.
 */
package com.hp.sis.json.sdk.listener;

import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.util.Constants$Status$Events;

public abstract class AbstractListener implements DataListener {

    @Override
    public void onReceiveData(Object data) {}

    @Override
    public void onReceiveError(Object data, final Integer statuscode) {}
    
    @Override
    public void onReceiveOther(Object data) {}

    protected abstract void event(final Constants$Status$Events event, final Object data);

    protected abstract SISStorage getStore();

}
