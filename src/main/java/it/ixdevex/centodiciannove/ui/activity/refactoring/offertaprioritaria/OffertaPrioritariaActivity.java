/*
 * Hosts the priority-offer screen for registered users and fetches the promotion lists it shows.
 * onCreate locks the orientation by device kind, then either sets the layout and starts
 * LoadPromotionsTask or opens WelcomeActivity. fetchPromotions calls the server with headers built
 * from the stored UserProfile. It keeps the promotions, extra promotions, response text and status
 * code in fields, which the hosted fragment reads through the getters. showWaitAndRefresh updates
 * the widget and hands a progress dialog to a delayed DrawerStateListener, and the push and
 * tracking SDKs are told about resume and pause.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.offertaprioritaria;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.ixridor.adformtrackingsdk.AdformTrackingSdk;
import com.hp.pushnotification.PushManager;
import com.hp.pushnotification.PushUtilities;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.Promotion;
import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.application.util.AppLogger;
import it.ixdevex.centodiciannove.application.util.AppPreferences;
import it.ixdevex.centodiciannove.application.util.Crypto;
import it.ixdevex.centodiciannove.application.util.CryptoKeys;
import it.ixdevex.centodiciannove.application.util.LogCategory;
import it.ixdevex.centodiciannove.application.util.SimManager;
import it.ixdevex.centodiciannove.network.core.NetworkManager;
import it.ixdevex.centodiciannove.network.response.ServerResponse;
import it.ixdevex.centodiciannove.ui.activity.New119BaseActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.welcome.WelcomeActivity;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.ixdevex.centodiciannove.widgetnew.UserProfile;
import it.ixdevex.centodiciannove.widgetnew.WidgetUpdateHandler;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OffertaPrioritariaActivity extends New119BaseActivity {

	private String responseText;
	private ArrayList<Promotion> promotions;
	private ArrayList<Promotion> extraPromotions;
	/**
	 * This is still set after a failed fetch when a response came back, so it can hold a non-200
	 * code. It stays 0 until a fetch sets it.
	 */
	private int statusCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Adform
		AdformTrackingSdk.startTracking(this, 307530);

		// Su tablet orientamento landscape, altrimenti portrait
		if (!DeviceUtils.getInstance().isTablet(this))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// Only registered users get the layout and the asynchronous load. Others are sent to
		// WelcomeActivity, and this activity sets no content view.
		if (AppSession.getInstance().isUserRegistered(this)) {
			setContentView(R.layout.offerta_prioritaria_activity);
			// Caricamento asincrono delle promozioni
			new LoadPromotionsTask(this, this).execute();
		}
		else {
			startActivity(new Intent(this, WelcomeActivity.class));
		}

	}

	@Override
	protected void onResume() {

		super.onResume();
		// Exceptions from the push manager are printed and swallowed, so the Adform resume call
		// below still runs.
		try {
			PushManager.getInstance().notify(PushUtilities.APP_STATUS.RESUME);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		AdformTrackingSdk.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		// As in onResume, a push failure is swallowed so the Adform pause call still runs.
		try {
			PushManager.getInstance().notify(PushUtilities.APP_STATUS.PAUSE);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		AdformTrackingSdk.onPause();
	}

	/**
	 * Recupera dal server la lista delle Promozioni tariffarie
	 * 
	 * 
	 * @return la lista delle promozioni, oppure null
	 */
	private ArrayList<Promotion> fetchPromotions(Context context) {
		// The field is reset first, so an exception before a successful response leaves null as
		// the result.
		promotions = null;
		try {

			final UserProfile userProfile = AppPreferences.getInstance().getUserProfile(context);
			String username;
			String password;
			final Map<String, String> customHeaderMap = new HashMap<String, String>();
			// Both branches send AuthOnNet and UserType. Only when AuthOnNet is false are the
			// stored credentials added as User-Name and Password headers.
			if (userProfile.isAuthOnNet()) {
				customHeaderMap.put("AuthOnNet", String.valueOf(userProfile.isAuthOnNet()));
				customHeaderMap.put("UserType", userProfile.getUserType());
			}
			else {
				customHeaderMap.put("AuthOnNet", String.valueOf(userProfile.isAuthOnNet()));
				customHeaderMap.put("UserType", userProfile.getUserType());
				username = userProfile.getUsername();
				password = userProfile.getPassword();
				// If decryption throws, the error is only logged, and any value not yet decrypted
				// is sent as it was stored.
				if (userProfile.isEncrypted()) {
					// Decifro i dati che sono in memoria
					try {
						username = Crypto.decrypt(CryptoKeys.getUserDataKey(), userProfile.getUsername());
						password = Crypto.decrypt(CryptoKeys.getUserDataKey(), userProfile.getPassword());
					}
					catch (Exception e) {
						AppLogger.getInstance().log(LogCategory.CORE,
								"errore nel decriptare i dati");
					}
				}
				customHeaderMap.put("User-Name", username);
				customHeaderMap.put("Password", password);

			}

			ServerResponse serverResponse = new ServerResponse();

			// The lists are kept only when execute returns true and the status is HTTP 200. The
			// main promotions are then also saved through SimManager.
			if (NetworkManager.getInstance().execute(
					RequestType.INFOWIDGET,
					context,
					serverResponse, customHeaderMap)
					&& (serverResponse != null)
					&& (serverResponse.getStatusCode() == HttpURLConnection.HTTP_OK)) {
				promotions = serverResponse.getPromotions();
				extraPromotions = serverResponse.getExtraPromotions();
				responseText = serverResponse.getResponseText();
				statusCode = serverResponse.getStatusCode();
				SimManager.getInstance().savePromotions(this, promotions);
			}
			else {
				// On failure both lists become null, while responseText keeps whatever an earlier
				// successful call set.
				promotions = null;
				extraPromotions = null;
				if (serverResponse != null) {
					statusCode = serverResponse.getStatusCode();
				}
			}

		}
		catch (Exception eje) {
			// Exceptions are logged with an empty tag. The method then returns the promotions
			// field as it stands, which is null unless it was set before the failure.
			if (eje.getMessage() != null)
				Log.e("", eje.getMessage());
			else
				Log.e("",
						"Eccezione nel metodo getPromotionsList della classe OffertaPrioritariaActivity");
		}

		return promotions;
	}

	public String getResponseText() {
		return responseText;
	}

	public ArrayList<Promotion> getPromotions() {
		return promotions;
	}

	public ArrayList<Promotion> getExtraPromotions() {
		return extraPromotions;
	}

	public void showWaitAndRefresh() {

		// The widget is updated with the stored profile before the dialog appears.
		final UserProfile userProfile = AppPreferences.getInstance()
				.getUserProfile(getApplicationContext());
		WidgetUpdateHandler.getInstance().update(getApplicationContext(),
				userProfile);

		// The indeterminate, untitled dialog is passed to DrawerStateListener, which a Handler on
		// the calling thread runs 3000 ms later.
		final ProgressDialog progressDialog = ProgressDialog.show(this, "",
				getString(R.string.wait_message), true);

		// ... attesa di 3 sec...
		new Handler().postDelayed(new DrawerStateListener(this,
				progressDialog), 3000);
	}

	public int getStatusCode() {
		return statusCode;
	}

}
