/*
 * Records a RICARICA tracking event, then sends a GETUSERLASTRECHARGEDNUM request with SERVICE set
 * to AMX and the caller's RechargeBean attached as extras. The receiver can then pass the bean
 * back to the navigator along with the CdcInfoResponse.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.response.CdcInfoResponse;

import java.util.HashMap;

public class LoadLastRechargedNumbersCommand extends BaseCommand {

    public static String LAST_RECHARGED_NUMBERS_ACTION = "GET_USER_LAST_RECHARGED_NUMBER";
    private RechargeBean rechargeBean;

    public LoadLastRechargedNumbersCommand(final FragmentActivity activityRef, final RechargeBean rechargeBean) {
        super(activityRef);
        this.rechargeBean = rechargeBean;
    }

    @Override
    public void execute() {
        super.execute();
        // Tracking happens on each execute, before registration and sending, so it is recorded
        // even if no reply ever arrives.
        Tracker.track(activityRef.get(), TrackingEvent.RICARICA);
        registerReceiver(new LoadLastRechargedNumbersCommand$LoadLastRechargedNumbersBroadCastReceiver(this));
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("SERVICE", "AMX");
        // The Bundle is handed to the request factory, and the receiver reads the bean back under
        // the RICARICA_BEAN key.
        Bundle bundle = new Bundle();
        bundle.putSerializable("RICARICA_BEAN", rechargeBean);
        sendRequest(LoadLastRechargedNumbersCommand.LAST_RECHARGED_NUMBERS_ACTION, ServiceRequestFactory.create(activityRef.get(),
                new CdcInfoResponse(), RequestType.GETUSERLASTRECHARGEDNUM,
                LoadLastRechargedNumbersCommand.LAST_RECHARGED_NUMBERS_ACTION, requestParams, bundle));
    }
}
