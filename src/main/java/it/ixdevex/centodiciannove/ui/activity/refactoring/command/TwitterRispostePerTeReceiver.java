/*
 * Forwards the "risposte_per_te" reply to the host, handing over the whole extras Bundle without
 * reading any field from it, and then finishes the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class TwitterRispostePerTeReceiver extends BroadcastReceiver {

    final TwitterRispostePerTeCommand command;

    public TwitterRispostePerTeReceiver(TwitterRispostePerTeCommand command) {
        this.command = command;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The host gets the raw extras and does all parsing itself.
        if (intent.getAction().equals("risposte_per_te")) {
            ((HomeNavigator) command.host.get()).showRispostePerTe(intent.getExtras());

        }
        // Outside the action check, so any broadcast delivered here ends the command.
        command.finish();
    }
}
