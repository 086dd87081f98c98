/*
 * Gives callers that know only SDKBaseInterface a new SIS_SDKManager on each createSDKInstance
 * call.
 */
package com.hp.pushnotification.sdkmanager.sis_sdk;

import com.hp.pushnotification.sdkmanager.SDKAbstractFactory;
import com.hp.pushnotification.sdkmanager.SDKBaseInterface;

public class SIS_SDKFactory extends SDKAbstractFactory {

	@Override
	public SDKBaseInterface createSDKInstance() {
		SDKBaseInterface mInstance = new SIS_SDKManager();
		return mInstance;
	}

}
