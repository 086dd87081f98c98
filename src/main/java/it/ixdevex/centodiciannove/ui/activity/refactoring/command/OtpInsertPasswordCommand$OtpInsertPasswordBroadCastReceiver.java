/*
 * Passes the OTP check reply, a LoginResponse2, to the login view's onOtpResponse and then
 * finishes the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.response.LoginResponse2;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.LoginView;

public class OtpInsertPasswordCommand$OtpInsertPasswordBroadCastReceiver extends BroadcastReceiver {

	final OtpInsertPasswordCommand command;

	public OtpInsertPasswordCommand$OtpInsertPasswordBroadCastReceiver(OtpInsertPasswordCommand otpInsertPasswordCommand) {
		command = otpInsertPasswordCommand;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    // The OTP_LOGIN action is what separates this reply from the password-request reply, since
	    // both commands use the OTP request type.
	    if (intent.getAction().equals("OTP_LOGIN")) {
	        final LoginResponse2 otpResponse = (LoginResponse2) intent.getExtras().getSerializable(
	                "network_services_handler");
	        ((LoginView)command.activityRef.get()).onOtpResponse(otpResponse);
	        command.finish();
	    }
	}      
}
