/*
 * Handles START_RICARICA by passing the LastRechargedNumbersResponse to the home navigator's
 * showRechargeStart and then finishing the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.handler.LastRechargedNumbersResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class StartRicaricaPanCommand$StartRicaricaBroadCastReceiver extends BroadcastReceiver{
    final StartRicaricaPanCommand command;

    public StartRicaricaPanCommand$StartRicaricaBroadCastReceiver(StartRicaricaPanCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the matching literal action is handled, and the activity behind the command must
        // implement HomeNavigator.
        if(intent.getAction().equals("START_RICARICA")){
            LastRechargedNumbersResponse lastRechargedNumbersResponse = (LastRechargedNumbersResponse) intent.getExtras().getSerializable("network_services_handler");
            ((HomeNavigator)command.activityReference.get()).showRechargeStart(lastRechargedNumbersResponse);
            command.finish();
        }
    }
}
