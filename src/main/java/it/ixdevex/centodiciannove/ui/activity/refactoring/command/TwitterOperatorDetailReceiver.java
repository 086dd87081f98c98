/*
 * Shows the operator detail reply. It reads the operator list from the broadcast and, if the host
 * is a FragmentHost, reads "twitter_operator_detail_type": for type 1 it logs an event and for
 * both types it either refreshes the TwitterOperatorDetailFragment already on screen or asks the
 * HomeNavigator host to open a detail page, the default one for type 1 and the alternate one for
 * type 2. The command is finished only on the FragmentHost path.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import it.ixdevex.centodiciannove.application.util.AppLogger;
import it.ixdevex.centodiciannove.application.util.LogCategory;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment.TwitterOperatorDetailFragment;
import it.ixdevex.centodiciannove.ui.base.FragmentHost;

import java.util.ArrayList;

public class TwitterOperatorDetailReceiver extends BroadcastReceiver {


    final TwitterOperatorDetailCommand command;

    public TwitterOperatorDetailReceiver(TwitterOperatorDetailCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Other actions are ignored and the command stays open.
        if (intent.getAction().equals("get_operator_detail_action")) {

            Bundle textbundle = intent.getExtras();

            ArrayList operatorList = null;

            // The list is a raw ArrayList read from the Parcelable extra "operator_list".
            operatorList = textbundle.getParcelableArrayList("operator_list");

            // If the host is not a FragmentHost, nothing is shown and finish is never called.
            if(command.host.get() instanceof FragmentHost){
                // Bundle.getInt returns 0 when the key is missing, so an absent or unknown type
                // matches no case; the switch then does nothing but the command is still finished
                // below.
                switch(intent.getExtras().getInt("twitter_operator_detail_type")){

                    // Type 1 is the only branch that logs an event.
                    case 1:

                        AppLogger.getInstance().logEvent(LogCategory.TWITTER, "TWITTER_OPERATOR_DETAIL_DEFAULT DETAIL PAGE");  //logging event

                        // If a detail fragment is already current, its operators are replaced and
                        // redrawn in place instead of opening a second page on top of it.
                        if (((FragmentHost) command.host.get()).getCurrentFragment() instanceof TwitterOperatorDetailFragment)
                        {
                            ((TwitterOperatorDetailFragment) ((FragmentHost) command.host.get()).getCurrentFragment()).setOperators(operatorList);
                            ((TwitterOperatorDetailFragment) ((FragmentHost) command.host.get()).getCurrentFragment()).showOperatorDetails();
                        }
                        else
                        {
                            ((HomeNavigator) command.host.get()).showOperatorDetailPage(operatorList, intent.getExtras());
                        }
                        break;

                    // Same in-place refresh as type 1, but it falls back to
                    // showOperatorDetailPageAlternate and logs nothing.
                    case 2:

                        if (((FragmentHost) command.host.get()).getCurrentFragment() instanceof TwitterOperatorDetailFragment) {
                            ((TwitterOperatorDetailFragment) ((FragmentHost) command.host.get()).getCurrentFragment()).setOperators(operatorList);
                            ((TwitterOperatorDetailFragment) ((FragmentHost) command.host.get()).getCurrentFragment()).showOperatorDetails();
                        }
                        else
                        {
                            ((HomeNavigator) command.host.get()).showOperatorDetailPageAlternate(operatorList, intent.getExtras());
                        }

                        break;
                }

                // Runs for every type value, including ones that matched no case.
                command.finish();
            }

        }
    }
}
