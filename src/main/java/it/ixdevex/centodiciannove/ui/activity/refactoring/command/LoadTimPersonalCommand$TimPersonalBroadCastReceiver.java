/*
 * Passes the personal-info reply to the login activity and then finishes the command; the reply is
 * a LoginResponse read from the network_services_handler extra.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.response.LoginResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.LoginActivity;

public class LoadTimPersonalCommand$TimPersonalBroadCastReceiver extends BroadcastReceiver {

	final LoadTimPersonalCommand command;

	public LoadTimPersonalCommand$TimPersonalBroadCastReceiver(LoadTimPersonalCommand loadTimPersonalCommand) {
		command = loadTimPersonalCommand;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    if (intent.getAction().equals("load_tim_personal_info")) {
	        // The command's activity must be a LoginActivity, because the cast that follows fails
	        // for any other screen.
	        final LoginResponse timPersonalResponse = (LoginResponse) intent.getExtras().getSerializable("network_services_handler");
	        
	        ((LoginActivity)command.activityRef.get()).onLoginResponse(timPersonalResponse);
	
	        command.finish();
	
	    }
	}
}
