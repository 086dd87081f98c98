/*
 * Entry screen that sets up crash reporting and tracking, records whether the launch came from a
 * push notification, and then forwards to home, welcome or login before finishing. onCreate reads
 * the saved user id once, stores notification data without reporting it, and either runs a PAN
 * lookup or initialises a fresh user. onResume stores the notification data again, this time
 * reporting it to the push service, and then routes. onNewIntent replaces the intent, so the
 * processIntentData call in the next onResume sees the new data.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.chooser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixridor.adformtrackingsdk.AdformTrackingSdk;
import com.adobe.mobile.Config;
import com.crittercism.app.Crittercism;
import com.crittercism.app.CrittercismConfig;
import com.hp.pushnotification.PushManager;
import com.hp.pushnotification.PushUtilities;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.auth.LoginChecker;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.tracking.Tracker;
import it.ixdevex.centodiciannove.application.core.AppLogger;
import it.ixdevex.centodiciannove.application.core.LogCategory;
import it.ixdevex.centodiciannove.ui.activity.refactoring.command.PanInfoCommand;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.NewHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.TabHomeActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.NewLoginActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.login.TabLoginActivity;
import it.ixdevex.centodiciannove.ui.activity.refactoring.welcome.WelcomeActivity;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class ChooserActivity extends FragmentActivity
{

	static public final String senderId = "YOUR_GCM_SENDER_ID";

	/**
	 * Read once in onCreate and never refreshed, so onResume routes on the value captured at
	 * creation.
	 */
	private String savedUserId; // Utente memorizzato

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// inizializza Crittercism
		CrittercismConfig crittercismConfig = new CrittercismConfig();
		crittercismConfig.setVersionCodeToBeIncludedInVersionString(true);
		crittercismConfig.setCustomVersionName(getString(R.string.appVersion)); // imposto la versione dell'applicazione
		Crittercism.initialize(getApplicationContext(),"YOUR_CRITTERCISM_APP_ID",crittercismConfig); // app id dell'applicazione su Crittercism
		
		//Adform
		AdformTrackingSdk.startTracking(this, 0);
		
		savedUserId = AppSession.getInstance().getSavedUserId();
		
		// Passing false stores the notification fields in AppSession but sends nothing to the push
		// service yet; onResume repeats the call with true.
		processIntentData(false);
		
		// con autologin attivo e utente memorizzato non valido esegue il comando del pan
		if (AppSession.getInstance().isAutoLoginEnabled() && savedUserId != null && !(savedUserId.isEmpty()) && !LoginChecker.isValidUser(savedUserId)) {
			// Reached only with auto-login on and a saved id that is non-null, non-empty and
			// rejected by LoginChecker; the user is not reinitialised in this case.
			PanInfoCommand commandPan = new PanInfoCommand(this);
			commandPan.execute();
		} else if (savedUserId == null // utente assente
				|| !LoginChecker.isValidUser(savedUserId)){ // utente non valido
			// Reached when the id is null, or when it is invalid with auto-login off; an empty id
			// with auto-login on also lands here if LoginChecker rejects it.
			AppSession.getInstance().initUser(this);
		}
		
		// Tracker setup runs after the user branch on every path.
		Tracker.init(getApplication());
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		//Adobe ADMS
		Config.collectLifecycleData();
		
		//Ripresa del tracciamento Adform
		AdformTrackingSdk.onResume(this);
		
		AppLogger.getInstance().log(LogCategory.LIFECYCLE, "starting app " );
		AppLogger.getInstance().log(LogCategory.LIFECYCLE, "app starting on tablet? " + DeviceUtils.getInstance().isTablet(this) );
		
		AppLogger.getInstance().log(LogCategory.LIFECYCLE, "creating screen configuration");
		AppSession.getInstance().createScreenConfiguration(this);
		AppLogger.getInstance().log(LogCategory.LIFECYCLE, "done");
		
		// Both flags are false, and these extras go only to the two login screens, not to home or
		// welcome.
		Bundle extras = new Bundle();
		extras.putBoolean("from_logout", false);
		extras.putBoolean("NETWORK_CONNECTED", false);
		
		// If the push notify fails, the error is printed and ignored so the routing below still
		// runs.
		try {
			 PushManager.getInstance().notify(PushUtilities.APP_STATUS.RESUME);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Repeats the notification handling and reports the push activity, provided the intent
		// carries a recognised action type.
		processIntentData(true);

		// Controlla se l'utente memorizzato e' valido
		if (savedUserId != null && LoginChecker.isValidUser(savedUserId) ) {
			
			// A valid saved id goes straight to the tablet or phone home screen, with no extras.
			if (DeviceUtils.getInstance().isTablet(this)) {
				Intent intent = new Intent(this, TabHomeActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, NewHomeActivity.class);
				startActivity(intent);
			}
			// Every branch finishes the chooser, so back navigation never returns to it.
			finish();
		}  else  if (!AppSession.getInstance().isWelcomeCompleted(this)) { 
			
			// Welcome takes priority over login but not over a valid saved user.
			startActivity(new Intent(this, WelcomeActivity.class));
			finish();
			
		} else if (DeviceUtils.getInstance().isTablet(this)) {
			
			AppLogger.getInstance().log(LogCategory.LIFECYCLE, "7inch " + DeviceUtils.getInstance().isSevenInch(this) );
			 
			Intent intent = new Intent(this, TabLoginActivity.class);
			intent.putExtras(extras);
			startActivity(intent);
			finish();
			
		} else {
			
            Intent intent = new Intent(this, NewLoginActivity.class);
			intent.putExtras(extras);
			startActivity(intent);
			finish();
		}
	}

	private void processIntentData(boolean sendActivity) {

		Uri data = this.getIntent().getData();
		// Any non-empty data URI marks the launch as coming from a notification; the URI query
		// supplies the action and, as a fallback, the username.
		if (data != null && data.toString().length() > 0) {

			Bundle intentExtras = this.getIntent().getExtras();
			String notificationId = intentExtras != null ? intentExtras.getString("notification_id") : null;

			PushUtilities.INTENT_ACTION_TYPES intentActionType = parseIntentActionType(this.getIntent().getStringExtra("intent_action_type"));

			String userId = (String) this.getIntent().getStringExtra("user_id");
			
			if (userId != null ) {
				AppSession.getInstance().setNotificationUserId(userId);
			} else {
		    	  // Falls back to the username query parameter, which is null when the URI lacks
		    	  // it.
		    	  userId = data.getQueryParameter("username");
		    	  AppSession.getInstance().setNotificationUserId(userId);
			}	
			
			// Reporting needs both the flag and a recognised action type; notificationId is null
			// when the intent has no extras.
			if (sendActivity && intentActionType != null)
	            try {
	            	PushManager.getInstance().sendActivity(PushUtilities.createPushActionActivity(notificationId, intentActionType));
	            } catch (Exception e) {
					e.printStackTrace();
	            }


			AppSession.getInstance().setNotificationAction(data.getQueryParameter("action"));
			AppSession.getInstance().setFromNotification(true);
			AppSession.getInstance().setNotificationPending(true);

		}  else {

				// Without data, the notification flag and fields are reset to false and empty
				// strings, while the pending flag is left as it was.
				AppSession.getInstance().setFromNotification(false);
				AppSession.getInstance().setNotificationAction("");
				AppSession.getInstance().setNotificationUserId("");

		}
	}

	private static PushUtilities.INTENT_ACTION_TYPES parseIntentActionType(String value) {
		if (value == null) {
			return null;
		}
		try {
			// valueOf accepts only an exact constant name; any other string is caught and turned
			// into null, the same as a missing value.
			return PushUtilities.INTENT_ACTION_TYPES.valueOf(value);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent in the following onResume return the new
		// notification data instead of the launch intent.
		this.setIntent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		//Adobe ADMS
		Config.pauseCollectingLifecycleData();
				
		// Mirrors the notify call in onResume; a failure is printed and ignored.
		try {
			 PushManager.getInstance().notify(PushUtilities.APP_STATUS.PAUSE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//Pausa il tracciamento Adform
		AdformTrackingSdk.onPause();
	
	}
}
