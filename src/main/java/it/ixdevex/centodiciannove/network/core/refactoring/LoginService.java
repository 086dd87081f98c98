/*
 * IntentService that performs login requests through NetworkManager, using a LoginResponse2
 * handler. The "automatic_login" action picks a path by connection type. On mobile data it sends a
 * CONFIG request, and on WiFi it sends a LOGIN request with the stored credentials. On both
 * networks it first tries the credentials saved with the push message. The "manual_login_action"
 * action logs in with the username and password from the intent, then saves or clears the stored
 * credentials. AppSession's automatic-login flag is shared state that these paths set and read.
 * The result is broadcast under the same action in a fresh bundle.
 */
package it.ixdevex.centodiciannove.network.core.refactoring;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.util.AppLogger;
import it.ixdevex.centodiciannove.application.util.LogCategory;
import it.ixdevex.centodiciannove.application.util.CredentialStore;
import it.ixdevex.centodiciannove.application.util.Credentials;
import it.ixdevex.centodiciannove.application.util.PushManager2;
import it.ixdevex.centodiciannove.application.util.PushMessage;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.core.NetworkManager;
import it.ixdevex.centodiciannove.network.handler.LoginResponse2;

import java.util.HashMap;

public class LoginService extends IntentService {

	private static final String TAG = "LoginService";

	public LoginService() {
		super("LoginService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A new bundle is used instead of the incoming extras, so the login username and password
		// extras are not copied into the result broadcast.
		Bundle extra = new Bundle();
		String action = intent.getExtras().getString("network_services_action");

		// The action extra must be set, since equals is called on it. Any other action value
		// broadcasts an empty bundle.
		if(action.equals("automatic_login")){
			LoginResponse2 loginHandler = new LoginResponse2();
			// With no network, no request is made, but the handler is still attached and broadcast
			// so the receiver always gets one.
			switch(AppLogger.getInstance().getConnectionType(this)) {
			case NO_NETWORK:
				AppLogger.getInstance().log(LogCategory.UI, "tryAutomaticLogin no network");
				break;
			case T3G:
				if(!loginWithSavedCredentials(loginHandler)) {
					// The flag is set to true before the CONFIG request. loginWithSavedCredentials
					// reads it, so a later automatic login can use the saved push credentials.
					AppSession.getInstance().setAutomaticLogin(true);
					AppLogger.getInstance().log(LogCategory.UI, "tryAutomaticLogin t3g");
					NetworkManager.getInstance().request(RequestType.CONFIG, getApplicationContext(), loginHandler, null);		
				}
				break;
			case WIFI:
				if(!loginWithSavedCredentials(loginHandler)) {					
					AppSession.getInstance().setAutomaticLogin(false);
					AppLogger.getInstance().log(LogCategory.UI, "tryAutomaticLogin wifi");
					// The returned Credentials object is dereferenced directly, so it must not be
					// null. A null username means no LOGIN request is made.
					Credentials c = CredentialStore.getInstance().getCredentials(getApplicationContext());
					AppLogger.getInstance().log(LogCategory.UI, "login->" + c.username);
					if(c.username != null){
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("User-Name",c.username);
						params.put("Password", c.password);

						NetworkManager.getInstance().request(RequestType.LOGIN, getApplicationContext(), loginHandler, params);
					}
				}
				break;
			default:
				break;
			}
			// The handler is attached even when no request was made, as in the no-network case.
			extra.putSerializable("network_services_handler", loginHandler);
		} else if(action.equals("manual_login_action")){
			// A manual login always clears the automatic-login flag, so a following automatic
			// attempt will not reuse the saved push credentials.
			AppSession.getInstance().setAutomaticLogin(false);
			LoginResponse2 loginHandler = new LoginResponse2();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("User-Name", intent.getExtras().getString("login_username"));
			params.put("Password", intent.getExtras().getString("login_password"));
			NetworkManager.getInstance().request(RequestType.LOGIN, getApplicationContext(), loginHandler, params);
			extra.putSerializable("network_services_handler", loginHandler);
			// persist credentials
			if(intent.getExtras().getBoolean("save_credential")){
				CredentialStore.getInstance().saveCredentials(intent.getExtras().getString("login_username"), intent.getExtras().getString("login_password"), this);
			}else{
				CredentialStore.getInstance().clearCredentials(this);
			}
		}

		Intent resultIntent = new Intent();
		resultIntent.setAction(action);
		resultIntent.addCategory(Intent.CATEGORY_DEFAULT);
		resultIntent.setPackage(getPackageName());
		resultIntent.putExtras(extra);
		sendBroadcast(resultIntent);
	}

	/**
	 * Login with saved credentials if exists
	 * @return true if login procedure is engaged, false otherwise
	 */
	private boolean loginWithSavedCredentials(LoginResponse2 loginHandler) {
		boolean flag =false;
		PushMessage pm =  PushManager2.getInstance().getPushMessage(this);
		// Both conditions are needed: the automatic-login flag must be set and the push message
		// must report saved credentials. The flag is cleared before the request, so each time the
		// flag is set, at most one such attempt is made.
		if (AppSession.getInstance().isAutomaticLogin() && pm.isSaved()){
			flag=true;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("User-Name", pm.getUsername());
			params.put("Password", pm.getPassword());
			AppSession.getInstance().setAutomaticLogin(false);
			NetworkManager.getInstance().request(RequestType.LOGIN, getApplicationContext(), loginHandler, params);
		}

		return flag;
	}
}
