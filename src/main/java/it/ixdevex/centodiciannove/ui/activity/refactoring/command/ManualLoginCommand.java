/*
 * Sends a manual login built from the typed username, the password and the keep-logged-in choice,
 * after registering the receiver for manual_login_action.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

public class ManualLoginCommand extends BaseCommand {
	private String username;
	private boolean keepLoggedIn;
	private String password;

	public ManualLoginCommand(FragmentActivity activity,String username, String password, boolean keepLoggedIn) {
		super(activity);
		this.username = username;
		this.password = password;
		this.keepLoggedIn = keepLoggedIn;
	}

	@Override
	public void execute() {
		super.execute();
		registerReceiver(new ManualLoginCommand$ManualLoginBroadCastReceiver(this));
		// This factory overload takes the credentials directly, with no response object, request
		// type or parameter map.
		sendRequest("manual_login_action",
				ServiceRequestFactory.createRequest(activityRef.get(), "manual_login_action", username, password, keepLoggedIn));
	}
}
