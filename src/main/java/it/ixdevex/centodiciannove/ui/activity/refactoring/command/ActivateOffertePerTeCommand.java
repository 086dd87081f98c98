/*
 * Activates a personalized offer: execute sends one activation request built from the bundle's
 * offer fields, and the receiver hands the ActivationResult to the home activity and ends the
 * command. The action "load_activate_offerte_per_te_data" links the send, the request and the
 * receiver filter, so all three must change together.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.response.ActivationResult;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

import java.util.HashMap;

public class ActivateOffertePerTeCommand extends BaseCommand {

    /**
     * Supplies "cia_transaction_id", "offer_id", "offer_description" and
     * "offer_handler_status_code" and is also attached to the request; execute reads it directly,
     * so it must not be null.
     */
    private Bundle bundle;

    public ActivateOffertePerTeCommand(FragmentActivity activity,
                                       Bundle bundle) {
        super(activity);
        this.bundle = bundle;
    }

    @Override
    public void execute() {
        super.execute();
        // The receiver is registered before the request is sent, so a listener is already in place
        // when the reply is broadcast.
        registerReceiver(new ActivateOffertePerTeBroadCastReceiver(this));
        HashMap<String, String> params = new HashMap<>();
        params.put("CIATRANSACTIONID", bundle.getString("cia_transaction_id"));
        params.put("OFFER_CODE", bundle.getString("offer_id"));
        params.put("DESCRIZIONE", bundle.getString("offer_description"));
        // Only prepaid lines get OPERATIONID; getInt gives 0 for a missing status code, so
        // anything but 203 (e.g. 0 or 200) becomes "ATTIVA".
        if (AppSession.getInstance().isPrepaid(activityRef.get())) {
            // 203 means the offer can only be booked, not activated right away
            params.put("OPERATIONID", bundle.getInt("offer_handler_status_code") ==203 ? "PRENOTA": "ATTIVA");
        }
        // The same prepaid check picks the request type: ATTIVAOFFERTAPERTEPP for prepaid,
        // ATTIVAOFFERTAPERTEABB otherwise.
        sendRequest("load_activate_offerte_per_te_data", ServiceRequestFactory.createRequest(activityRef.get(), new ActivationResult(), AppSession.getInstance().isPrepaid(activityRef.get()) ? RequestType.ATTIVAOFFERTAPERTEPP : RequestType.ATTIVAOFFERTAPERTEABB, "load_activate_offerte_per_te_data", params, bundle));
    }

    protected class ActivateOffertePerTeBroadCastReceiver extends BroadcastReceiver {

        final ActivateOffertePerTeCommand command;

        public ActivateOffertePerTeBroadCastReceiver(ActivateOffertePerTeCommand command) {
            this.command = command;

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("load_activate_offerte_per_te_data")) {
                // The activity must implement HomeNavigator, or the cast on the next line throws
                // ClassCastException.
                ActivationResult activationResult = (ActivationResult) intent.getExtras().getSerializable("network_services_handler");
                ((HomeNavigator)command.activityRef.get()).showActivationResult(activationResult);
                command.finish();
            }
        }

    }
}
