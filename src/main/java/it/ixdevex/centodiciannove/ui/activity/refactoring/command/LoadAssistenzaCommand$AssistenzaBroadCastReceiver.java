/*
 * Waits for the load_assistenza broadcast and takes the AssistenzaResponse from the
 * network_services_handler extra. It passes the response to HomeNavigator.onAssistenzaResponse on
 * the command's activity, then finishes the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.response.AssistenzaResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class LoadAssistenzaCommand$AssistenzaBroadCastReceiver extends BroadcastReceiver {
    final LoadAssistenzaCommand command;

    public LoadAssistenzaCommand$AssistenzaBroadCastReceiver(LoadAssistenzaCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only a matching action triggers the callback; the activity behind activityRef must
        // implement HomeNavigator for the cast to succeed.
        if (intent.getAction().equals("load_assistenza")) {
            AssistenzaResponse response = (AssistenzaResponse) intent.getExtras().getSerializable("network_services_handler");
            ((HomeNavigator) command.activityRef.get()).onAssistenzaResponse(response);
            command.finish();
        }
    }
}
