/*
 * Registers the period receiver and sends a TRAFFIC request, using the caller's bundle as
 * parameters; the reply is read into a TrafficPeriodResponse.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.response.TrafficPeriodResponse;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

/**
 * Command responsabile di caricare il traffico del periodo
 * 
 */
public class LoadTrafficPeriodCommand extends BaseCommand {
    /**
     * Caller-supplied request parameters, kept from construction until execute forwards them to
     * the factory; a null bundle is forwarded as is.
     */
    protected Bundle requestParams;

    public LoadTrafficPeriodCommand(FragmentActivity activity, Bundle extras) {
        super(activity);
        requestParams = extras;
    }

    @Override
    public void execute() {

        super.execute();
        registerReceiver(new LoadTrafficPeriodCommand$TrafficPeriodBroadCastReceiver(this));
        sendRequest("LOAD_TRAFFICA_PERIOD_DATA",
                ServiceRequestFactory.createRequest(activityRef.get(), new TrafficPeriodResponse(), RequestType.TRAFFIC,
                        "LOAD_TRAFFICA_PERIOD_DATA", requestParams));
    }
}
