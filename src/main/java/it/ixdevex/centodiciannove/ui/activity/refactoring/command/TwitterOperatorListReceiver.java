/*
 * Shows the operator list reply: when the host is a FragmentHost, a TwitterOperatorListFragment
 * already on screen gets the new list and redraws, otherwise the HomeNavigator host opens the list
 * through showOperators; the command is finished for every matching broadcast.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.activity.refactoring.twitter.fragment.TwitterOperatorListFragment;
import it.ixdevex.centodiciannove.ui.base.FragmentHost;

import java.util.ArrayList;

public class TwitterOperatorListReceiver extends BroadcastReceiver {

    final TwitterOperatorListCommand command;

    public TwitterOperatorListReceiver(TwitterOperatorListCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("get_operator_list_action")) {
            Bundle textbundle = intent.getExtras();

            ArrayList operatorList = null;

            // A raw list read from the Parcelable extra "operator_list".
            operatorList = textbundle.getParcelableArrayList("operator_list");
            // A host that is not a FragmentHost gets nothing, but the command is still finished
            // below.
            if(command.host.get() instanceof FragmentHost){

                // Refreshing the current fragment in place avoids stacking a second list screen on
                // top of one already open.
                if(((FragmentHost) command.host.get()).getCurrentFragment() instanceof TwitterOperatorListFragment){
                    ((TwitterOperatorListFragment) ((FragmentHost) command.host.get()).getCurrentFragment()).setOperators(operatorList);
                    ((TwitterOperatorListFragment) ((FragmentHost) command.host.get()).getCurrentFragment()).showOperatorList();
                }else{
                    ((HomeNavigator) command.host.get()).showOperators(operatorList);
                }
            }

            // Inside the action check only, so unmatched broadcasts leave the command open.
            command.finish();
        }
    }
}
