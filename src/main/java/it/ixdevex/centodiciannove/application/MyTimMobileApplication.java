/*
 * Application startup hook that gives the application context to the Config library, broadcasts a
 * home-screen intent and then passes this application and a fixed number to a tracking routine.
 */
package it.ixdevex.centodiciannove.application;

import android.app.Application;
import android.content.Intent;

import com.adobe.mobile.Config;

public class MyTimMobileApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		Config.setContext(getApplicationContext());
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		sendBroadcast(intent);
		com.ixridor.adformtrackingsdk.a_2.a(this, 307530);
	}

}
