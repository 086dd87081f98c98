/*
 * Receives the list of operators the user can ask, read as a Parcelable list, and passes it to the
 * host's showAskOperatorList.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

import java.util.ArrayList;

public class TwitterASKOperatorListReceiver extends BroadcastReceiver {

    final TwitterAskOperatorListCommand command;

    public TwitterASKOperatorListReceiver(TwitterAskOperatorListCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this action triggers the host callback.
        if (intent.getAction().equals("get_ask_operator_list_action")) {

            Bundle textbundle = intent.getExtras();

            ArrayList operatorList = null;

            // The key "operator_list" must match what the network layer writes into the reply.
            operatorList = textbundle.getParcelableArrayList("operator_list");

            ((HomeNavigator) command.host.get()).showAskOperatorList(operatorList);


        }
        // This sits outside the action check, so the command is finished for any broadcast this
        // receiver gets, whether or not it matches.
        command.finish();
    }
}
