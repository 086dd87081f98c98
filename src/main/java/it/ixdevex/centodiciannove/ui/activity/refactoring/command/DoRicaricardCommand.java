/*
 * Tops up credit with a code: execute sends a RICARICA request carrying the code, and the receiver
 * passes the response and the recharge bean from the broadcast to the home activity, then
 * finishes. The "DO_RICARICA" action links the sender, the request and the receiver filter.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.response.BaseTrafficResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

import java.util.HashMap;

public class DoRicaricardCommand extends BaseCommand {

    /**
     * Sent unchanged as the "code" parameter; a null code is stored as a null map value.
     */
    String code;

    public DoRicaricardCommand(FragmentActivity activity, String code) {
        super(activity);
        this.code = code;
    }

    @Override
    public void execute() {
        super.execute();
        registerReceiver(new DoRicaricardBroadCastReceiver(this));
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);
        // No bundle goes with this request: the last argument is null.
        sendRequest("DO_RICARICA", ServiceRequestFactory.createRequest(activityRef.get(), new BaseTrafficResponse(), RequestType.RICARICA, "DO_RICARICA", params, null));
    }

    protected class DoRicaricardBroadCastReceiver extends BroadcastReceiver {

        final DoRicaricardCommand command;

        public DoRicaricardBroadCastReceiver(DoRicaricardCommand command) {
            this.command = command;

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("DO_RICARICA")) {
                BaseTrafficResponse rechargeResponse = (BaseTrafficResponse) intent.getExtras().getSerializable("network_services_handler");
                // The reply carries two extras, the response under "network_services_handler" and
                // a RechargeBean under "RICARICA_BEAN", and both go to showRechargeResult.
                RechargeBean rechargeActionBean = (RechargeBean) intent.getExtras().getSerializable("RICARICA_BEAN");
                ((HomeNavigator)command.activityRef.get()).showRechargeResult(rechargeResponse, rechargeActionBean);
                command.finish();
            }
        }

    }
}
