/*
 * Handles the reply to a TimTiAvvisaSwitchCommand, whichever of its two requests was sent, and
 * routes the TimTiAvvisaResponse to the matching HomeNavigator callback before finishing the
 * command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import it.ixdevex.centodiciannove.network.handler.TimTiAvvisaResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class TimTiAvvisaSwitchActionBroadCastReceiver extends BroadcastReceiver {

    final TimTiAvvisaSwitchCommand command;

    public TimTiAvvisaSwitchActionBroadCastReceiver(TimTiAvvisaSwitchCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Both the insert-alert and delete-alert actions are accepted, because one command class
        // sends either one; any other action is ignored.
        if (intent.getAction().equals("TIM_TI_AVVISA_SET_ALERT_OFF_ACTION") || intent.getAction().equals("TIM_TI_AVVISA_SET_ALERT_ON_ACTION")) {
            Bundle textbundle = intent.getExtras();

            TimTiAvvisaResponse response = (TimTiAvvisaResponse) textbundle.getSerializable("network_services_handler");

            // The action decides the callback: "TIM_TI_AVVISA_SET_ALERT_ON_ACTION" goes to
            // onAlertOnResponse, and the only other accepted action, the off action, goes to
            // onAlertOffResponse.
            if (intent.getAction().equals("TIM_TI_AVVISA_SET_ALERT_ON_ACTION")) {
                ((HomeNavigator) command.host.get()).onAlertOnResponse(response);
            } else {
                ((HomeNavigator) command.host.get()).onAlertOffResponse(response);
            }

            // Reached for both actions, after the host has received the response.
            command.finish();
        }
    }
}
