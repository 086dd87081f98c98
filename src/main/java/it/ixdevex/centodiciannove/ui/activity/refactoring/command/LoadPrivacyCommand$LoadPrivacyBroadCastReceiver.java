/*
 * Receives the load_privacy reply and casts it to a plain ApiResponse. If the command holds a menu
 * fragment, it shows the privacy content there; the command is finished either way once the action
 * matches.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.response.ApiResponse;

public class LoadPrivacyCommand$LoadPrivacyBroadCastReceiver extends BroadcastReceiver {
    final LoadPrivacyCommand command;

    public LoadPrivacyCommand$LoadPrivacyBroadCastReceiver(LoadPrivacyCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        // No HomeNavigator is involved; the result goes straight to the fragment held by the
        // command.
        if (intent.getAction().equals("load_privacy")) {
            ApiResponse response = (ApiResponse) intent.getExtras().getSerializable("network_services_handler");
            if (command.menuFragment!=null) {
                command.menuFragment.showPrivacyContent(response);
            }
            command.finish();
        }

    }
}
