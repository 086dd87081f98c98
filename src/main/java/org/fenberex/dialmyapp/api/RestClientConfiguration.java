/*
 * Resolves the host names for the API, analytics, storage and end-call IVR servers from
 * preferences, using a built-in default when no override is stored. Each Context overload builds a
 * new PreferencesHolder per call, while the PreferencesHolder overloads reuse the caller's holder.
 * The suffix overloads add a first lookup layer for a per-key override. Setters exist for the API,
 * analytics and storage hosts only; the IVR host can only be read here.
 */
package org.fenberex.dialmyapp.api;

import android.content.Context;

import org.fenberex.dialmyapp.util.preferences.PreferencesHolder;

public class RestClientConfiguration {

    /**
     * Hosts returned when the matching preference key holds no value.
     */
    private static final String APIServerHostDefault    = "api.service.example";
    private static final String EndCallServerHostDefault = "ivr.service.example";
    private static final String GAServerHostDefault     = "ga.service.example";
    private static final String StorageServerHostDefault = "cdn.service.example";

    /**
     * Preference keys; the suffix lookups append keySuffix to these names.
     */
    private static final String API_SERVER_HOST           = "dma_api_server_host";
    private static final String GA_SERVER_HOST            = "dma_ga_server_host";
    private static final String CDN_SERVER_HOST           = "dma_cdn_server_host";
    private static final String END_CALL_IVR_SERVER_HOST  = "dma_end_call_ivr_server_host";

    public static String getAPIServerHost(Context context) {
        return new PreferencesHolder(context).getString(API_SERVER_HOST, APIServerHostDefault);
    }

    public static String getGAServerHost(Context context) {
        return new PreferencesHolder(context).getString(GA_SERVER_HOST, GAServerHostDefault);
    }

    public static String getIVREndCallServerHost(Context context) {
        return new PreferencesHolder(context).getString(END_CALL_IVR_SERVER_HOST, EndCallServerHostDefault);
    }

    public static String getStorageServerHost(Context context) {
        return new PreferencesHolder(context).getString(CDN_SERVER_HOST, StorageServerHostDefault);
    }

    /**
     * Once a value is stored, later calls to the matching getter return it in place of the
     * default.
     */
    public static void setAPIServerHost(String value, Context context) {
        new PreferencesHolder(context).putString(API_SERVER_HOST, value);
    }

    public static void setGAServerHost(String value, Context context) {
        new PreferencesHolder(context).putString(GA_SERVER_HOST, value);
    }

    public static void setStorageServerHost(String value, Context context) {
        new PreferencesHolder(context).putString(CDN_SERVER_HOST, value);
    }

    public static String getAPIServerHost(PreferencesHolder pfm) {
        return pfm.getString(API_SERVER_HOST, APIServerHostDefault);
    }

    /**
     * Lookup order is the key with keySuffix appended, then the plain key, then the default. For
     * example, keySuffix = "_x" reads "dma_ga_server_host_x", then "dma_ga_server_host", then
     * GAServerHostDefault.
     */
    public static String getGAServerHost(Context context, String keySuffix) {
        PreferencesHolder pfm = new PreferencesHolder(context);
        // Java evaluates the inner getString before the outer call, so the plain key is always
        // read, even when the suffixed key has a value. With keySuffix "" both reads use the same
        // key and give the same result.
        return pfm.getString(GA_SERVER_HOST + keySuffix, pfm.getString(GA_SERVER_HOST, GAServerHostDefault));
    }

    public static String getIVREndCallServerHost(PreferencesHolder pfm) {
        // Reads the IVR host from a holder the caller already has, with the same default as the
        // Context overload.
        return pfm.getString(END_CALL_IVR_SERVER_HOST, EndCallServerHostDefault);
    }

    /**
     * Same three-step lookup for the storage host: "dma_cdn_server_host" + keySuffix, then
     * "dma_cdn_server_host", then the default.
     */
    public static String getStorageServerHost(Context context, String keySuffix) {
        PreferencesHolder pfm = new PreferencesHolder(context);
        return pfm.getString(CDN_SERVER_HOST + keySuffix, pfm.getString(CDN_SERVER_HOST, StorageServerHostDefault));
    }

    public static String getAPIServerHost(PreferencesHolder pfm, String keySuffix) {
        // Same three-step lookup for the API host, using a holder the caller supplies:
        // "dma_api_server_host" + keySuffix, then "dma_api_server_host", then the default.
        return pfm.getString(API_SERVER_HOST + keySuffix, pfm.getString(API_SERVER_HOST , APIServerHostDefault));
    }

}
