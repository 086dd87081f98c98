/*
 * Receives the broadcast that carries the content-services reply and hands its outcome to the home
 * screen. The reply arrives as a serialized ServiziContenutoResponse under the
 * network_services_handler extra. Once the navigator has been updated, the owning command is
 * finished.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.response.ServiziContenutoResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class LoadServiziAContenutoCommand$AssistenzaBroadCastReceiver extends BroadcastReceiver {

	final LoadServiziAContenutoCommand command;

	public LoadServiziAContenutoCommand$AssistenzaBroadCastReceiver(LoadServiziAContenutoCommand loadServiziAContenutoCommand) {
		command = loadServiziAContenutoCommand;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    if (intent.getAction().equals("load_servizi_a_contenuto")) {
	        final ServiziContenutoResponse serviziAContenutoResponse = (ServiziContenutoResponse) intent.getExtras().getSerializable(
	                "network_services_handler");
	        String msg = "";
	        int errorCode = 0;
	        // Only a 200 or 201 status fills in the description and the error code. Any other
	        // status leaves an empty message and code 0, and the navigator is still called with
	        // them.
	        if (serviziAContenutoResponse.getStatusCode() == 200 || serviziAContenutoResponse.getStatusCode() == 201) {
	            msg = serviziAContenutoResponse.getDescription();
	            errorCode = serviziAContenutoResponse.getErrorCode();
	        }

	        ((HomeNavigator) command.activityRef.get()).showServiziAContenuto(errorCode, msg);

	        command.finish();
	    }
	}
}
