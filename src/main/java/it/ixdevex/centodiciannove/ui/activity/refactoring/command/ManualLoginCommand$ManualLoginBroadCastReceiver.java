/*
 * Passes the manual login reply to the login view, tagged with manual_login_action as the login
 * source, then finishes the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.response.LoginResponse2;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.LoginView;

public class ManualLoginCommand$ManualLoginBroadCastReceiver extends BroadcastReceiver {

	final ManualLoginCommand command;

	public ManualLoginCommand$ManualLoginBroadCastReceiver(ManualLoginCommand manualLoginCommand) {
		command = manualLoginCommand;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    if (intent.getAction().equals("manual_login_action")) {
	        // The reply is read as a LoginResponse2 under network_services_handler. The command's
	        // activity must implement LoginView for the call below.
	        final LoginResponse2 loginResponse = (LoginResponse2)intent.getExtras().getSerializable("network_services_handler");
	        ((LoginView)command.activityRef.get()).onLoginResult(loginResponse, "manual_login_action");	
	        command.finish();
	    }
	}
}
