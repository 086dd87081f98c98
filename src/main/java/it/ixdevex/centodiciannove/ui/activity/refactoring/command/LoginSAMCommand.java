/*
 * Sends the SAM login as a LOGINSAM request carrying the caller's bundle, after registering the
 * receiver that waits for do_loginSAM.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.response.LoginResponse2;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

public class LoginSAMCommand extends BaseCommand {
	
	/**
	 * Request parameters supplied at construction and handed unchanged to the request factory when
	 * execute runs.
	 */
	protected Bundle requestParams;
	

	public LoginSAMCommand(FragmentActivity activity, Bundle extras) {
		super(activity);
		requestParams = extras;
	}

	@Override
	public void execute() {
		registerReceiver(new LoginSAMCommand$LoginSAMBroadCastReceiver(this));
		sendRequest("do_loginSAM",
				ServiceRequestFactory.createRequest(activityRef.get(), new LoginResponse2(),
						RequestType.LOGINSAM,
						"do_loginSAM", requestParams));
	}
	
}
