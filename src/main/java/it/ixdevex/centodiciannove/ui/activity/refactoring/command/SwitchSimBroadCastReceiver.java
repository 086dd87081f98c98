/*
 * Listens for the switch-SIM reply broadcast, passes its deserialized LoginResponse2 to the host
 * screen, then ends the SwitchSimCommand that created it; the host held by the command must
 * implement HomeNavigator or the cast fails.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import it.ixdevex.centodiciannove.network.handler.LoginResponse2;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class SwitchSimBroadCastReceiver extends BroadcastReceiver {

    /**
     * The command that owns this receiver; it supplies the host screen and is finished once the
     * reply is handled.
     */
    final SwitchSimCommand command;

    public SwitchSimBroadCastReceiver(SwitchSimCommand command)
    {
        this.command = command;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        // Only the action SwitchSimCommand sends its request under is handled; any other broadcast
        // is ignored and leaves the command running.
        if (intent.getAction().equals("SWITCH_SIM_ACTION")) {
            Bundle textbundle = intent.getExtras();

            // The reply object travels as a Serializable extra under "network_services_handler".
            LoginResponse2 response = (LoginResponse2) textbundle.getSerializable("network_services_handler");
            ((HomeNavigator) command.host.get()).onSwitchSimResponse(response);
            // Called after the host has the response, so the command ends only once its result is
            // delivered.
            command.finish();
        }
    }


}
