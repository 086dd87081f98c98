/*
 * Handles the broadcast that answers a TimTiAvvisaCommand, casting its payload to
 * TimTiAvvisaResponse, handing it to the host through HomeNavigator.showTimTiAvvisaData, and then
 * finishing the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import it.ixdevex.centodiciannove.network.handler.TimTiAvvisaResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class TimTiAvvisaBroadCastReceiver extends BroadcastReceiver {


    final TimTiAvvisaCommand command;

    public TimTiAvvisaBroadCastReceiver(TimTiAvvisaCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any other action is ignored and the command stays open.
        if (intent.getAction().equals("load_tim_ti_avvisa_data")) {
            Bundle textbundle = intent.getExtras();
            // The reply is read from the Serializable extra "network_services_handler".
            TimTiAvvisaResponse response = (TimTiAvvisaResponse) textbundle.getSerializable("network_services_handler");
            ((HomeNavigator) command.host.get()).showTimTiAvvisaData(response);
            // Runs only after the host has shown the data.
            command.finish();
        }
    }
}
