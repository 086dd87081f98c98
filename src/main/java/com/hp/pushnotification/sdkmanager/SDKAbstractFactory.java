/*
 * Picks the concrete factory for a backend given an SDK_MANAGED value. DAT_WEB gives a
 * DAT_SDKFactory. SIS and every other value give a SIS_SDKFactory, and callers then call
 * createSDKInstance on it.
 */
package com.hp.pushnotification.sdkmanager;

import android.util.Log;

import com.hp.pushnotification.PushUtilities.SDK_MANAGED;
import com.hp.pushnotification.sdkmanager.dat_sdk.DAT_SDKFactory;
import com.hp.pushnotification.sdkmanager.sis_sdk.SIS_SDKFactory;

public abstract class SDKAbstractFactory {
    
	private static final String TAG = "SDKAbstractFactory";
    public abstract SDKBaseInterface createSDKInstance();
    
    public static SDKAbstractFactory getFactory(SDK_MANAGED server){
    	 
    	SDKAbstractFactory sdk = null;
        
        // A null server makes the enum switch throw a NullPointerException.
        switch(server){

			case DAT_WEB :
				Log.i(TAG,"DIS Server Selected");
			    sdk = new DAT_SDKFactory();
			    break;
			case SIS :
				Log.i(TAG,"SIS Server Selected");
			    sdk = new SIS_SDKFactory();
			    break;
			// Any enum value without a case of its own falls back to the SIS factory.
			default :
				Log.i(TAG,"Default Server Selected");
	    		sdk = new SIS_SDKFactory();
				break;
           
        }      
        return sdk;
    }
}
