/*
 * Keeps DialMyApp's on/off switches in preferences: a "stopped" flag that shuts the whole feature
 * down, and an "intercepting" flag that callers turn on and off. When the preference
 * "DMA_USE_OPT_FEATURE" is true (its default comes from the build config), checking, resuming and
 * stopping interception go through DmaOptHelper. Otherwise the local flag is read or written and
 * the listener is answered at once on the caller's thread. Custom interception numbers are stored
 * apart from these flags, as one JSON string in their own preferences file.
 */
package org.fenberex.dialmyapp.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.util.preferences.PreferencesHolder;
import org.fenberex.dialmyapp.webview.BuildConfig;

public class DMAController {
    /**
     * Preference keys for the two flags. Intercepting is read with a default of true and stopped
     * with a default of false, so before anything is written interception is on and DMA is not
     * stopped.
     */
    private static final String DMA_INTERCEPTING_STATE = "DMA_INTERCEPTING_STATE";
    private static final String DMA_STOPPED_STATE      = "DMA_STOPPED_STATE";


    /**
     * Callback for the opt state. The local paths in this class only ever call onStatus; onError
     * is never called from the code here.
     */
    public interface OnOptStatusListener{
        void onStatus(boolean isOn);
        void onError(int errId, String errMsg);
    }

    /**
     * request the controller of interception state
     * @param context - app context
     */
    public static void checkInterceptingState(Context context, final OnOptStatusListener statusListener) {
        PreferencesHolder preferencesHolder = new PreferencesHolder(context);
        // The opt-feature flag picks the source of truth. When it is true the answer comes from
        // DmaOptHelper, and the stored local flag is neither read nor written.
        if(preferencesHolder.getBoolean("DMA_USE_OPT_FEATURE", BuildConfig.USE_OPT_FEATURE)){
            DmaOptHelper.checkOptStatus(context, statusListener);
        }
        else {
            // This path is synchronous: the listener is called before checkInterceptingState
            // returns.
            statusListener.onStatus(getStoredInterceptingState(context));
        }
    }



    /**
     * Getter of DMA stopping state
     * @param context - app context
     *
     */
    public static boolean getStoppedState(Context context) {
        return new PreferencesHolder(context).getBoolean(DMA_STOPPED_STATE, false);
    }

    /**
     * Getter of the stored OFF|ON state of DMA interceptions
     *
     * @param context - app context
     *
     */
    public static boolean getStoredInterceptingState(Context context) {
        return new PreferencesHolder(context).getBoolean(DMA_INTERCEPTING_STATE, true);
    }

    /**
     *
     * Clears the DMA stopping state
     *
     * @param context - app context
     *
     */
    public static void resumeDMA(Context context) {
        // Writes only when the flag is currently true; if DMA is not stopped, the call does
        // nothing.
        if (getStoppedState(context)) {
            PreferencesHolder preferencesHolder = new PreferencesHolder(context);
            preferencesHolder.putBoolean(DMA_STOPPED_STATE, false);
        }
    }

    /**
     * Resume interceptions processing
     *
     * @param context - app context
     *
     */
    public static void resumeIntercepting(Context context, final OnOptStatusListener statusListener) {

        PreferencesHolder preferencesHolder = new PreferencesHolder(context);
        if(preferencesHolder.getBoolean("DMA_USE_OPT_FEATURE", BuildConfig.USE_OPT_FEATURE)){
            DmaOptHelper.optIn(context, statusListener);
        }
        else {
            // The flag is written before the listener is told, so a listener that calls
            // getStoredInterceptingState already sees true.
            setStoredInterceptingState(preferencesHolder, true);
            statusListener.onStatus(true);
        }
    }

    /**
     * Set map of custom interception numbers
     *
     * @param context - app context
     * @param filteredInterceptors - map of custom interception numbers

     *
     */
    public static void setCustomInterceptionNumbers(Context context, Map<String, Interceptor> filteredInterceptors) {

        // Uses the named file "AbstractCallReceiverPreferences" rather than the holder's own
        // store, so the map is kept apart from the state flags.
        PreferencesHolder sharedPreferences = new PreferencesHolder(context.getSharedPreferences("AbstractCallReceiverPreferences", Context.MODE_PRIVATE));

        Map<String, String> customInterceptorsMap = new HashMap<String, String>();

        // Keys are copied as given, and each value is stored as its toString() form. An empty map
        // is saved as "{}", and a null Interceptor value throws NullPointerException here.
        for(Map.Entry<String, Interceptor> entry : filteredInterceptors.entrySet()){
            customInterceptorsMap.put(entry.getKey(), entry.getValue().toString());
        }


        JSONObject jsonObject = new JSONObject(customInterceptorsMap);
        // Replaces the whole stored map; numbers stored by an earlier call are not merged in.
        sharedPreferences.putString("INTERCEPTORS_MAP", jsonObject.toString());
    }

    public static void setStoredInterceptingState(PreferencesHolder preferencesHolder, boolean state) {
        preferencesHolder.putBoolean(DMA_INTERCEPTING_STATE, state);
    }

    /**
     * Stop DialMyApp functioning and it's app wake ups
     *
     *
     * @param context - an application context
     *
     */
    public static void stopDMA(Context context) {
        // The stopped flag is written first and then two named wake-ups are cancelled.
        // AppReceiver.handleIntent, AppAwareActivity.initialize and showAlert all return early
        // while this flag is set, and only resumeDMA clears it.
        new PreferencesHolder(context).putBoolean(DMA_STOPPED_STATE, true);
        BaseApplication.cancelWakeup("WellknownManager", context);
        BaseApplication.cancelWakeup("UserDataManager", context);
    }

    /**
     * Halt interceptions processing
     *
     * @param context - app context
     *
     */
    public static void stopIntercepting(Context context, OnOptStatusListener statusListener) {

        PreferencesHolder preferencesHolder = new PreferencesHolder(context);

        // Mirrors resumeIntercepting: in the local path false is stored first, then the listener
        // is told.
        if(preferencesHolder.getBoolean("DMA_USE_OPT_FEATURE", BuildConfig.USE_OPT_FEATURE)){
           DmaOptHelper.optOut(context, statusListener);
        }
        else {
            setStoredInterceptingState(preferencesHolder, false);
            statusListener.onStatus(false);
        }
    }

}
