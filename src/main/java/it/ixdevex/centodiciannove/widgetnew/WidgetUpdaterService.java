/*
 * Refreshes a home-screen widget by sending credentials from a user profile to the server and
 * turning the result code into widget state. Each start builds fresh RemoteViews and launches an
 * UpdateTask thread that holds this service. handleUpdate writes to those views, so onStart must
 * have run first. Both public methods save the profile through AppPreferences, so the error flag
 * and message they set reach the widget.
 */
package it.ixdevex.centodiciannove.widgetnew;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.application.helpers.LogCategory;
import it.ixdevex.centodiciannove.application.helpers.NetworkType;
import it.ixdevex.centodiciannove.application.helpers.AppPreferences;
import it.ixdevex.centodiciannove.application.helpers.Crypto;
import it.ixdevex.centodiciannove.application.helpers.CryptoKeys;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.response.ServerResponse;
import it.ixdevex.centodiciannove.network.core.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class WidgetUpdaterService extends Service {
	/**
	 * Reassigned to the newest service object on each creation.
	 */
	private static WidgetUpdaterService instance;
	/**
	 * Built in onStart. handleUpdate changes it only for a 200 result.
	 */
	RemoteViews remoteViews;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Service#onConfigurationChanged(android.content.res.Configuration
	 * )
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int orientation = this.getResources().getConfiguration().orientation;
		if (newConfig.orientation != orientation) {

		}
	}


	@Override
	public IBinder onBind(Intent arg0) {
		// The service is started, not bound, so binding is refused.
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Rebuilt on every start, before the worker thread begins, so handleUpdate finds it set.
		remoteViews = WidgetProvider4x2.buildViews(getApplicationContext());
		new Thread(new UpdateTask(this)).start();
	}

	public void handleUpdate(UserProfile currentProfile) {

		try {
			AppLogger.getInstance().log(LogCategory.WIDGET, "aggiorno dall'handler");
			// Both modes send AuthOnNet and UserType. Only the non-network mode adds User-Name and
			// Password.
			Map<String, String> headerParams = new HashMap<String, String>();
			// se l'utente è autenticato sulla rete non invio userName e pwd
			if (currentProfile.isAuthOnNet()) {
				headerParams.put("AuthOnNet", String.valueOf(currentProfile.isAuthOnNet()));
				headerParams.put("UserType", currentProfile.getUserType());
			} else {
				headerParams.put("AuthOnNet", String.valueOf(currentProfile.isAuthOnNet()));
				headerParams.put("UserType", currentProfile.getUserType());
				String userName = currentProfile.getUserName();
				String pwd = currentProfile.getPassword();
				// If decryption throws, values already assigned are kept. When the first call
				// fails, both keep the stored text. When the second fails, only the user name is
				// decrypted.
				if (currentProfile.isEncrypted()) {
					try {
						userName = Crypto.decrypt(CryptoKeys.getCredentialsKey(), currentProfile.getUserName());
						pwd = Crypto.decrypt(CryptoKeys.getCredentialsKey(), currentProfile.getPassword());
					} catch (Exception e) {
						AppLogger.getInstance().log(LogCategory.CORE, "errore nel decriptare i dati");
					}
				}
				headerParams.put("User-Name", userName);
				headerParams.put("Password", pwd);
			}

			ServerResponse response = new ServerResponse();
			// executeRequest fills in response. A false return takes the generic 500 error path
			// below.
			boolean isSuccess = NetworkManager.getInstance().executeRequest(RequestType.INFOWIDGET, this, response, headerParams);
			if (isSuccess && response != null) {
				switch (response.getResultCode()) {
				// Hides the progress wheel, shows the load control, stores the new data, then
				// redraws.
				case 200:
					remoteViews.setViewVisibility(R.id.widget_progress_whell, View.GONE);
					remoteViews.setViewVisibility(R.id.widget_carica, View.VISIBLE);
					WidgetUpdateHandler.getInstance().updateData(getApplicationContext(), response, currentProfile);
					WidgetUpdateHandler.getInstance().updateWidget(getApplicationContext(), currentProfile);
					break;

				// These codes redraw from the profile as it stands, with no new data and no error
				// set.
				case 203:
				case 204:
				case 205:
				case 206:
				case 240:
				case 300:
					WidgetUpdateHandler.getInstance().updateWidget(getApplicationContext(), currentProfile);
					break;

				// Uses a fixed local message instead of the server text. The error is saved before
				// redrawing so the widget can read it.
				case 220:
					String errMsg = getString(R.string.server_result_msg220);
					currentProfile.setError(true);
					currentProfile.setErrorMessage(errMsg);
					AppPreferences.getInstance().saveProfile(currentProfile, getApplicationContext());
					WidgetUpdateHandler.getInstance().updateWidget(getApplicationContext(), currentProfile);
					break;

				default:// messaggio del server o, se assente, errore generico
					// For example, a null or "" message shows the msg500 string, and any other
					// message is shown as the server sent it.
					String msg = (response.getMessage() == null || response.getMessage().isEmpty()) ? getString(R.string.server_result_msg500)
							: response.getMessage();
					currentProfile.setError(true);
					currentProfile.setErrorMessage(msg);
					AppPreferences.getInstance().saveProfile(currentProfile, getApplicationContext());
					WidgetUpdateHandler.getInstance().updateWidget(getApplicationContext(), currentProfile);
					break;

				}
			} else {
				currentProfile.setError(true);
				currentProfile.setErrorMessage(getString(R.string.server_result_msg500));
				AppPreferences.getInstance().saveProfile(currentProfile, getApplicationContext());
				WidgetUpdateHandler.getInstance().updateWidget(getApplicationContext(), currentProfile);
			}

		} catch (Exception e) {
			// Exceptions are only printed, and the service still stops below.
			e.printStackTrace();
		}
		// Reached on every path, including after an exception.
		this.stopSelf();

	}

	// true se il profilo contiene un messaggio da mostrare al posto dell'aggiornamento
	public boolean checkNetworkState(UserProfile currentProfile) {
		// Starts true, so the Wi-Fi-with-network-auth and no-network branches return true without
		// reassigning it.
		boolean flag = true;
		// Clears any earlier error, so a profile with no problem is saved clean.
		currentProfile.setError(false);
		currentProfile.setErrorMessage("");
		NetworkType networkType = AppLogger.getInstance().getNetworkType(getApplicationContext());

		if (NetworkType.T3G == networkType) {

			TelephonyManager tm = (TelephonyManager) getApplication().getSystemService(Context.TELEPHONY_SERVICE);
			// On mobile data, a missing SIM blocks only network-authenticated profiles. With no
			// SIM and isAuthOnNet false, it returns false with no message.
			if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT && currentProfile.isAuthOnNet()) {
				currentProfile.setError(true);
				currentProfile.setErrorMessage(getString(R.string.widget_no_sim));
				flag = true;
			} else {
				flag = false;
			}

		} else if (NetworkType.WIFI == networkType) {
			if (currentProfile.isAuthOnNet()) {
				currentProfile.setError(true);
				currentProfile.setErrorMessage(getString(R.string.widget_auth_wifi));
			} else {
				flag = false;
			}

		}
		else if (NetworkType.NO_NETWORK == networkType) {
			currentProfile.setError(true);
			currentProfile.setErrorMessage(getString(R.string.widget_not_connetted));
		} else {
			// Network types not listed above return false with no message.
			flag = false;
		}
		// Saved in every case, including when the error was only cleared.
		AppPreferences.getInstance().saveProfile(currentProfile, getApplicationContext());

		return flag;
	}

}
