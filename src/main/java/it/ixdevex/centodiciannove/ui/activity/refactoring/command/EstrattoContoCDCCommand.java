/*
 * Loads one page of the account statement: three paging and sorting values from the bundle become
 * the parameters of a GETESTRATTOCONTOCDC request, and the receiver passes the response with the
 * same bundle to showEstrattoConto, then ends the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.response.EstrattoContoCDCResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

import java.util.HashMap;

public class EstrattoContoCDCCommand extends BaseCommand {

    /**
     * Must hold "PAGE_NUMBER", "ORDINAMENTO" and "TIPO_ORDINAMENTO"; a missing key yields null,
     * which is sent as a null parameter value.
     */
    protected Bundle bundle;
    public EstrattoContoCDCCommand(FragmentActivity activity, Bundle bundle) {
        super(activity);
        this.bundle = bundle;
    }

    @Override
    public void execute() {
        registerReceiver(new EstrattoContoCDCBroadCastReceiver(this));
        HashMap<String, String> params = new HashMap<>();
        // The page number must be stored as a String, since getString returns null for a value put
        // with putInt.
        params.put("PAGE_NUMBER", bundle.getString("PAGE_NUMBER"));
        params.put("ORDINAMENTO", bundle.getString("ORDINAMENTO"));
        params.put("TIPO_ORDINAMENTO", bundle.getString("TIPO_ORDINAMENTO"));
        sendRequest("GET_ESTRATTO_CONTO_CDC_ACTION", ServiceRequestFactory.createRequest(activityRef.get(), new EstrattoContoCDCResponse(), RequestType.GETESTRATTOCONTOCDC, "GET_ESTRATTO_CONTO_CDC_ACTION", params, null));
    }

    protected class EstrattoContoCDCBroadCastReceiver extends BroadcastReceiver {

        final EstrattoContoCDCCommand command;

        public EstrattoContoCDCBroadCastReceiver(EstrattoContoCDCCommand command) {
            this.command = command;

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The bundle is handed back with the result, so the view receives the page and sort
            // values that produced it.
            if (intent.getAction().equals("GET_ESTRATTO_CONTO_CDC_ACTION")) {
                EstrattoContoCDCResponse estrattoContoCDCResponse = (EstrattoContoCDCResponse) intent.getExtras().getSerializable("network_services_handler");
                ((HomeNavigator)command.activityRef.get()).showEstrattoConto(estrattoContoCDCResponse, command.bundle);
                command.finish();


            }

        }

    }

}
