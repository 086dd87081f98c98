/*
 * Handles the save_acceptances_data reply by passing the AcceptancesResponse to the home
 * navigator's showAcceptances and then finishing the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.handler.AcceptancesResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class SaveAcceptancesCommand$SaveAcceptancesBroadCastReceiver extends BroadcastReceiver{
    final SaveAcceptancesCommand command;

    public SaveAcceptancesCommand$SaveAcceptancesBroadCastReceiver(SaveAcceptancesCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The literal must match the one SaveAcceptancesCommand sends with; other broadcasts leave
        // the command running.
        if(intent.getAction().equals("save_acceptances_data")){
            AcceptancesResponse acceptancesResponse = (AcceptancesResponse)intent.getExtras().getSerializable("network_services_handler");
            ((HomeNavigator)command.activityReference.get()).showAcceptances(acceptancesResponse);
            command.finish();
        }
    }
}
