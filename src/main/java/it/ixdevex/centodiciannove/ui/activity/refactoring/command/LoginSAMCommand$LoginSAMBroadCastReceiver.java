/*
 * Handles the reply to the SAM login request. A 200 status is tracked as a successful personal
 * login and passed to the login view as an automatic login. Any other status is tracked as a
 * failure, turned into an error message, logged under the timpersonal tag and shown on the view.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.tracking.TrackingEvent;
import it.ixdevex.centodiciannove.network.response.LoginResponse2;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.LoginView;

public class LoginSAMCommand$LoginSAMBroadCastReceiver extends BroadcastReceiver {

	final LoginSAMCommand command;

	public LoginSAMCommand$LoginSAMBroadCastReceiver(LoginSAMCommand loginSAMCommand) {
		command = loginSAMCommand;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    if (intent.getAction().equals("do_loginSAM")) {
	        final LoginResponse2 loginResponse = (LoginResponse2) intent.getExtras().getSerializable("network_services_handler");
	        // Only 200 counts as success here, so 201 or any other code takes the error path.
	        if(loginResponse.getStatusCode() == 200 ){
	        	
	            Tracker.track(context, TrackingEvent.LOGIN_PERS_OK);
	            ((LoginView)command.activityRef.get()).onLoginResult(loginResponse, "automatic_login");                      
	        } else {
	            String errorMessage = "";
	            Tracker.track(context, TrackingEvent.LOGIN_PERS_KO);
	            // Status 553 shows the app's own server_result_msg553 text in place of the server
	            // message. Every other failure shows the message carried in the response.
	            if (loginResponse.getStatusCode() != 553) {
	                errorMessage = loginResponse.getMessage();
	            } else {
	                errorMessage = command.activityRef.get().getResources().getString(R.string.server_result_msg553);
	            }
	            Log.e(command.activityRef.get().getString(R.string.timpersonal_tag), errorMessage);
	            ((LoginView)command.activityRef.get()).showError(errorMessage, true);
	        }
	    }
	}
}
