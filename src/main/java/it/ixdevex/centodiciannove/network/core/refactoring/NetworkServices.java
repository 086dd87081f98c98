/*
 * Generic IntentService that runs one NetworkManager request using a handler object carried inside
 * the start intent. It reads four extras: the action, a serialized BaseTrafficResponse handler, a
 * RequestType ordinal and a parameter map. It then puts the same handler back into the incoming
 * extras and broadcasts them under the same action, limited to this app's package.
 */
package it.ixdevex.centodiciannove.network.core.refactoring;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.NetworkManager;
import it.ixdevex.centodiciannove.network.handler.BaseTrafficResponse;

import java.util.HashMap;

public class NetworkServices extends IntentService {

	
	public NetworkServices() {
		super("NetworkServices");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		
		String action = intent.getExtras().getString("network_services_action");
		BaseTrafficResponse networkServicesHandlerClazz = (BaseTrafficResponse) intent.getExtras().getSerializable("network_services_handler");
		// The type travels as an enum ordinal. A missing value reads as 0, which selects the first
		// RequestType, and an ordinal past the last constant throws.
		RequestType requestType = RequestType.values()[intent.getExtras().getInt("network_services_type")];	
		HashMap<String, String> params = (HashMap<String, String>) intent.getExtras().getSerializable("network_services_parameter");

		Bundle extras = intent.getExtras();
		// Choice of call, in order of priority: a traffic_period wins over TIM_PERSONAL_CODE, and
		// either one is passed as a single string value with null parameters. Only when both are
		// absent is the parameter map used.
		if(extras.getString("traffic_period")!=null){
			NetworkManager.getInstance().request(requestType, getApplicationContext(), networkServicesHandlerClazz, null, extras.getString("traffic_period"));
		}else if( extras.getString("TIM_PERSONAL_CODE")!=null){
			NetworkManager.getInstance().request(requestType, getApplicationContext(), networkServicesHandlerClazz, null, extras.getString("TIM_PERSONAL_CODE"));
		}else
			NetworkManager.getInstance().request(requestType, getApplicationContext(), networkServicesHandlerClazz, params);

		Intent resultIntent = new Intent();
		resultIntent.setAction(action);
		resultIntent.addCategory(Intent.CATEGORY_DEFAULT);
		resultIntent.setPackage(getPackageName());
		// The handler is put back under the key it arrived with, so the receiver reads the result
		// the same way the caller supplied the handler.
		extras.putSerializable("network_services_handler", networkServicesHandlerClazz);
		resultIntent.putExtras(extras);
		sendBroadcast(resultIntent);
	}
	
}
