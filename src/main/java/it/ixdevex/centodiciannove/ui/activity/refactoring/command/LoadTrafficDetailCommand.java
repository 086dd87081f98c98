/*
 * Loads traffic detail: it registers the receiver for LOAD_TRAFFIC_DETAIL_DATA and sends a
 * TRAFFICDETAILS request built with the caller's bundle.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.response.AbbTrafficResponse;
import it.ixdevex.centodiciannove.network.response.PpTrafficResponse;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

public class LoadTrafficDetailCommand extends BaseCommand {

    /**
     * Bundle supplied by the caller at construction and passed unchanged to the request factory as
     * the request parameters.
     */
    protected Bundle requestParams;

    public LoadTrafficDetailCommand(FragmentActivity activity, Bundle extras) {
        super(activity);
        requestParams = extras;
    }

    @Override
    public void execute() {

        super.execute();
        registerReceiver(new LoadTrafficDetailCommand$TrafficDetailBroadCastReceiver(this));
        // The response object depends on the session: AbbTrafficResponse when AppSession reports
        // abb enabled for this activity, PpTrafficResponse otherwise.
        sendRequest("LOAD_TRAFFIC_DETAIL_DATA",
                ServiceRequestFactory.createRequest(activityRef.get(), AppSession.getInstance().isAbbEnabled(activityRef.get()) ? new AbbTrafficResponse() : new PpTrafficResponse(),
                        RequestType.TRAFFICDETAILS,
                        "LOAD_TRAFFIC_DETAIL_DATA", requestParams));
    }
}
