package it.ixdevex.centodiciannove.ui.utils;

import android.content.Context;

/**
 * Screen facts of the device the app runs on.
 */
public class DeviceUtils {

	private static DeviceUtils instance;

	public static synchronized DeviceUtils getInstance() {
		if (instance == null) {
			instance = new DeviceUtils();
		}
		return instance;
	}

	/** The screen density in dpi (160 mdpi ... 640 xxxhdpi). */
	public int getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}
}
