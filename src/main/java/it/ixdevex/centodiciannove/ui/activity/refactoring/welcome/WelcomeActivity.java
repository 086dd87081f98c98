/*
 * Hosts the welcome screen. It starts the tracking SDK, locks phones to portrait and tablets to
 * landscape, and shows a WelcomeFragment in welcome_container. onResume and onPause report the app
 * status to the push manager and pass the lifecycle on to the tracking SDK.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.welcome;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.ixridor.adformtrackingsdk.AdformTrackingSdk;
import com.hp.pushnotification.PushManager;
import com.hp.pushnotification.PushUtilities;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.ui.activity.New119BaseActivity;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class WelcomeActivity extends New119BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Init of the adform SDK
		AdformTrackingSdk.startTracking(WelcomeActivity.this, 307530);
		
		if (!DeviceUtils.getInstance().isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		setContentView(R.layout.welcome_container);
		// WelcomeFragment's openDocument later replaces this same container, so both fragments
		// share welcome_container.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.welcome_container, new WelcomeFragment()).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A push notification failure is only printed, so it cannot stop the resume or the
		// tracking call after it.
		try {

			PushManager.getInstance().notify(PushUtilities.APP_STATUS.RESUME);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		
		//Tracking di resume dell'activity
		AdformTrackingSdk.onResume(WelcomeActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		try {
			PushManager.getInstance().notify(PushUtilities.APP_STATUS.PAUSE);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		
		//Tracking di pause dell'activity
		AdformTrackingSdk.onPause();
	}
}
