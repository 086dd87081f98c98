/*
 * Handles the load_acceptances_data reply broadcast by casting the serialized extra to
 * AcceptancesResponse. It hands the response to HomeNavigator.onConsentsResponse together with the
 * PROVENIENZA string from the command's arguments, then finishes the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.response.AcceptancesResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class LoadAcceptancesCommand$LoadAcceptancesBroadCastReceiver extends BroadcastReceiver {
    final LoadAcceptancesCommand command;

    public LoadAcceptancesCommand$LoadAcceptancesBroadCastReceiver(LoadAcceptancesCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts with any other action skip both the callback and finish.
        if (intent.getAction().equals("load_acceptances_data")) {
            AcceptancesResponse response = (AcceptancesResponse) intent.getExtras().getSerializable("network_services_handler");
            ((HomeNavigator) command.activityRef.get()).onConsentsResponse(response, command.arguments.getString("PROVENIENZA"));
            command.finish();
        }
    }
}
