/*
 * Delivers the followers reply: it reads a Serializable list of followers, logs an event and
 * passes the list, with the command's original request parameters, to the host's showFollowers.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import it.ixdevex.centodiciannove.application.util.AppLogger;
import it.ixdevex.centodiciannove.application.util.LogCategory;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

import java.util.ArrayList;

public class TwitterOperatorFollowersReceiver extends BroadcastReceiver {

    final TwitterOperatorFollowerCommand command;

    public TwitterOperatorFollowersReceiver(TwitterOperatorFollowerCommand command) {
        this.command = command;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("get_operator_followers")) {
            Bundle textBundle = intent.getExtras();
            // Unlike the operator-list receivers, this list is read as a Serializable under
            // "operator_followers", not as a Parcelable list.
            ArrayList operatorFollowerEntity = (ArrayList) textBundle.getSerializable("operator_followers");
            // Logged only for the matching action, before the host is called.
            AppLogger.getInstance().logEvent(LogCategory.TWITTER, "GET_OPERATOR_FOLLOWERS");
            ((HomeNavigator) command.host.get()).showFollowers(operatorFollowerEntity, command.params);

        }
        // Outside the action check, so the command is finished whatever action arrives.
        command.finish();
    }
}
