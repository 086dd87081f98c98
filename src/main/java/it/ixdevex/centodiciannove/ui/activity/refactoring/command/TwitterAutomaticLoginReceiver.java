/*
 * Handles the automatic login reply: on success it stores the automatic-login flag through
 * SessionManager and tells the host it succeeded; otherwise it clears that stored state and
 * reports failure; in both cases the command is then finished.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import it.ixdevex.centodiciannove.application.util.SessionManager;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class TwitterAutomaticLoginReceiver extends BroadcastReceiver {
    final TwitterAutomaticLoginCommand command;

    public TwitterAutomaticLoginReceiver(TwitterAutomaticLoginCommand command)
    {
        this.command = command;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals("AUTOMATIC_LOGIN_ACTION"))
        {
            Bundle textBundle = intent.getExtras();
            // Bundle.getBoolean returns false when the key is missing, so a reply without
            // "AUTOMATIC_LOGIN_OK" is handled as a failure.
            boolean isauto_login_req_ok = textBundle.getBoolean("AUTOMATIC_LOGIN_OK");
            if (isauto_login_req_ok) {

                // The flag is saved before the host is told, so the host sees the updated session
                // state when its callback runs.
                SessionManager.getInstance().setAutomaticLogin(command.host.get(),true);
                ((HomeNavigator) command.host.get()).onAutomaticLoginSuccess();



            }
            else
            {
                // Stored automatic-login state is cleared on failure, so a later start does not
                // act on a stale flag.
                SessionManager.getInstance().clearAutomaticLogin(command.host.get());
                ((HomeNavigator) command.host.get()).onAutomaticLoginFailed();
            }

            // Reached on both success and failure, but only for the matching action.
            command.finish();


        }
    }
}
