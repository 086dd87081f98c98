/*
 * Sends a request that switches PIN protection: when the session reports the PIN as enabled it
 * asks to disable it, otherwise to enable it. The PIN comes from the bundle's "traffic_password"
 * value. execute passes a receiver to setReceiver, builds the request extras with
 * ServiceRequestFactory and sends them under the action "PROTECTION_ON_OFF". When an intent with
 * that action arrives, the receiver reads the serialized response stored under
 * "network_services_handler", passes it to the activity's handleResponse and then finishes the
 * command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;
import it.ixdevex.centodiciannove.network.model.BaseTrafficResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

import java.util.HashMap;

public class VerifyPinOnOffCommand extends BaseCommand {

	protected Bundle bundle;

	public VerifyPinOnOffCommand(FragmentActivity activity, Bundle bundle) {
		super(activity);
		this.bundle = bundle;
	}

	@Override
	public void execute() {
		super.execute();

		// An empty response object; the factory gets it together with the action and parameters.
		BaseTrafficResponse response = new BaseTrafficResponse();

		// The receiver keeps a reference to this command so that it can reach the activity and
		// call finish once the reply arrives.
		BroadcastReceiver receiver = new VerifyPinOnOffBroadCastReceiver(this);
		setReceiver(receiver);

		HashMap<String, String> params = new HashMap<String, String>();
		// Bundle.getString returns null when the key is absent, so the "pin" parameter may be
		// null.
		params.put("pin", bundle.getString("traffic_password"));

		// Disable the PIN when it is enabled, enable it otherwise
		RequestType action = AppSession.getInstance().isPinEnabled(activityReference.get()) ? RequestType.DISABILITAPIN : RequestType.ABILITAPIN;

		Bundle extras = ServiceRequestFactory.createRequest(activityReference.get(), response, action,
				"PROTECTION_ON_OFF", params, bundle);
		sendRequest("PROTECTION_ON_OFF", extras);
	}

	/**
	 * Receive the response and forward it to the navigator
	 */
	public class VerifyPinOnOffBroadCastReceiver extends BroadcastReceiver {

		final VerifyPinOnOffCommand command;

		public VerifyPinOnOffBroadCastReceiver(VerifyPinOnOffCommand command) {
			this.command = command;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("PROTECTION_ON_OFF")) {
				// The activity must implement HomeNavigator, or the cast on the next line throws
				// ClassCastException.
				BaseTrafficResponse baseTrafficResponse = (BaseTrafficResponse) intent.getExtras().getSerializable(
						"network_services_handler");
				((HomeNavigator) command.activityReference.get()).handleResponse(baseTrafficResponse);
				// finish runs only after the response has been handed to the navigator. Intents
				// with any other action are ignored and leave the command running.
				command.finish();
			}
		}

	}

}
