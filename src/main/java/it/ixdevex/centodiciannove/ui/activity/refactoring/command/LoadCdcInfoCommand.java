/*
 * Sends a GETCDCLIST request with SERVICE fixed to AMX, carrying the caller's RechargeBean in an
 * extras Bundle under RICARICA_BEAN. It registers the receiver listening on CDC_INFO_ACTION before
 * sending.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.response.PanRechargeResponse;

import java.util.HashMap;

public class LoadCdcInfoCommand extends BaseCommand {

    /**
     * The same value names the request and is the string the receiver compares incoming actions
     * against, so both sides must read the same string.
     */
    public static String CDC_INFO_ACTION = "CDC_INFO";
    private RechargeBean rechargeBean;

    public LoadCdcInfoCommand(final FragmentActivity activityRef, final RechargeBean rechargeBean) {
        super(activityRef);
        this.rechargeBean = rechargeBean;
    }

    @Override
    public void execute() {
        super.execute();
        registerReceiver(new LoadCdcInfoCommand$LoadLastRechargedNumbersBroadCastReceiver(this));
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("SERVICE", "AMX");
        Bundle bundle = new Bundle();
        // RICARICA_BEAN is also the key the receiver uses to read the bean back.
        bundle.putSerializable("RICARICA_BEAN", rechargeBean);
        sendRequest(LoadCdcInfoCommand.CDC_INFO_ACTION, ServiceRequestFactory.create(activityRef.get(),
                new PanRechargeResponse(), RequestType.GETCDCLIST, LoadCdcInfoCommand.CDC_INFO_ACTION,
                requestParams, bundle));
    }
}
