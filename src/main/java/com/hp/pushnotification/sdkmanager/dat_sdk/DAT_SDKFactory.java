/*
 * Factory that supplies a new DAT_SDKManager each time an SDK instance is requested.
 */
package com.hp.pushnotification.sdkmanager.dat_sdk;

import com.hp.pushnotification.sdkmanager.SDKAbstractFactory;
import com.hp.pushnotification.sdkmanager.SDKBaseInterface;

public class DAT_SDKFactory extends SDKAbstractFactory {

	@Override
	public SDKBaseInterface createSDKInstance() {
		return new DAT_SDKManager();
	}

}
