/*
 * Hands the OTP password-request reply and the full broadcast extras to the login view, then
 * finishes the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.response.LoginResponse2;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.LoginView;

public class OtpRequestPasswordCommand$OtpRequestPasswordBroadCastReceiver extends BroadcastReceiver {

	final OtpRequestPasswordCommand command;

	public OtpRequestPasswordCommand$OtpRequestPasswordBroadCastReceiver(OtpRequestPasswordCommand otpRequestPasswordCommand) {
		command = otpRequestPasswordCommand;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    // Listens only for OTP_REQUEST_PASSWORD, which keeps this receiver apart from the
	    // OTP_LOGIN reply even though both come from OTP requests.
	    if (intent.getAction().equals("OTP_REQUEST_PASSWORD")) {
	        final LoginResponse2 otpResponse = (LoginResponse2) intent.getExtras().getSerializable(
	                "network_services_handler");
	        ((LoginView)command.activityRef.get()).onOtpRequestResponse(otpResponse, intent.getExtras());
	        command.finish();
	    }
	}
}
