/*
 * Receives the reply broadcast for EstrattoContoCRCommand's request and casts the
 * network_services_handler extra to EstrattoContoCRResponse. It passes that response, together
 * with the command's original arguments Bundle, to HomeNavigator.onEstrattoContoCRResponse on the
 * command's activity, then calls finish on the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.response.EstrattoContoCRResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class EstrattoContoCRCommand$EstrattoContoCRBroadCastReceiver extends BroadcastReceiver {
    final EstrattoContoCRCommand command;

    public EstrattoContoCRCommand$EstrattoContoCRBroadCastReceiver(EstrattoContoCRCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only the GET_ESTRATTO_CONTO_CR_ACTION string that the command sent with is handled; any
        // other action skips both the callback and finish, and the activity returned by
        // activityRef.get() must implement HomeNavigator for the cast to succeed.
        if (intent.getAction().equals("GET_ESTRATTO_CONTO_CR_ACTION")) {
            EstrattoContoCRResponse response = (EstrattoContoCRResponse) intent.getExtras().getSerializable("network_services_handler");
            ((HomeNavigator) command.activityRef.get()).onEstrattoContoCRResponse(response, command.arguments);
            command.finish();
        }
    }
}
