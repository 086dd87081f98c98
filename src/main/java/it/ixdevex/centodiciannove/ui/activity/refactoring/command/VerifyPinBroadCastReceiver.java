/*
 * Handles the PIN check reply: it casts the payload to BaseTrafficResponse and calls
 * onVerifyPinResponse on the HomeNavigator host with both that response and the full extras, then
 * finishes the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import it.ixdevex.centodiciannove.network.handler.BaseTrafficResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class VerifyPinBroadCastReceiver extends BroadcastReceiver {


     final VerifyPinCommand command;


    public VerifyPinBroadCastReceiver(VerifyPinCommand command)
    {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals("VERIFY_PIN_ACTION"))
        {
            Bundle bundle = intent.getExtras();
            // The response travels as the Serializable extra "network_services_handler"; the full
            // extras are also passed on so the host can read other values from them.
            BaseTrafficResponse response = (BaseTrafficResponse) bundle.getSerializable("network_services_handler");
            ((HomeNavigator)command.host.get()).onVerifyPinResponse(response,intent.getExtras());
            // Only the matching action finishes the command.
            command.finish();

        }
    }


}
