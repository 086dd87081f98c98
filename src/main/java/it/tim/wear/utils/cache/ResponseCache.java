/*
 * Persists dashboard and status responses as JSON strings in shared preferences, keyed by each
 * response type's name, and reads them back with one shared Gson instance. persist writes under
 * item.getType(), and the read path looks up the same enum name, so both sides rely on that name
 * matching. Every read goes to preferences; apart from the singleton and its Gson, nothing is held
 * in memory.
 */
package it.tim.wear.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import it.tim.libcommonmodels.network.response.GetInfoDashboardResponse;
import it.tim.libcommonmodels.network.response.GetStatusResponse;
import it.tim.libcommonmodels.network.response.WearBaseResponse;
import it.tim.libcommonmodels.shared.enums.ResponseTypeEnum;
import it.tim.wear.features.managers.SharedManager;

public class ResponseCache {

    private final static String TAG = "ResponseCache";

    private static ResponseCache mResponseCache ;

    private Gson mGsonInstance;

    private ResponseCache(){
        mGsonInstance = new Gson();
    }

    /**
     * The instance is created lazily on the first call, and later calls return the same one.
     */
    public static ResponseCache getInstance() {
        if (mResponseCache == null) mResponseCache = new ResponseCache();
        return mResponseCache;
    }

    // Reads the JSON stored under the response type key and deserializes it
    private ItemCache<? extends WearBaseResponse> getPersistentCache(Context context, ResponseTypeEnum rte) {
        // A missing key falls back to an empty string, so the method returns null without parsing.
        String value = SharedManager.getSharedPref(context).getString(rte.toString(), "");
        ItemCache<? extends WearBaseResponse> item = null;
        if (value != null && !value.equals("")){
            Log.d(TAG, "USING CACHE:" + value);
            // Only DASHBOARD and BASE are decoded; any other type leaves item null.
            switch (rte) {

                case DASHBOARD:
                    // The timestamp is the read time, not the time the response was persisted.
                    item = new ItemCache<>(mGsonInstance.fromJson(value, GetInfoDashboardResponse.class), System.currentTimeMillis());
                    break;
                case BASE:
                    item =  new ItemCache<>(mGsonInstance.fromJson(value, GetStatusResponse.class), System.currentTimeMillis());
                    break;
            }
        }
        return item;
    }

    public GetInfoDashboardResponse getInfoDashboardResponse(Context context) {
        ItemCache<? extends WearBaseResponse> persistentCache = getPersistentCache(context, ResponseTypeEnum.DASHBOARD);
        if (persistentCache != null && persistentCache.getValue() instanceof GetInfoDashboardResponse)
            return (GetInfoDashboardResponse) persistentCache.getValue();
        return null;
    }

    public GetStatusResponse getStatusResponse(Context context) {
        ItemCache<? extends WearBaseResponse> persistentCache = getPersistentCache(context, ResponseTypeEnum.BASE);
        if (persistentCache != null)
            return (GetStatusResponse) persistentCache.getValue();
        return null;
    }
    /**
     * Returns true only when this type's entry exists and is decoded, so it is false for types
     * other than DASHBOARD and BASE.
     */
    public Boolean isDataInCache(ResponseTypeEnum rte, Context context){
        return getPersistentCache(context, rte) != null;
    }

    public void persist(WearBaseResponse item, Context context) {
        SharedPreferences.Editor editor = SharedManager.getSharedPref(context).edit();
        // Keying by the response's own type lets a later read with the same enum find it, and a
        // second persist of that type overwrites the first.
        editor.putString(item.getType().toString(), mGsonInstance.toJson(item));
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
        Log.d(TAG, "PERSIST:" + item.getType());
    }

    public void removeCache(final ResponseTypeEnum rte, Context context) {
        SharedPreferences.Editor editor = SharedManager.getSharedPref(context).edit();
        editor.remove(rte.toString());
        editor.apply();
        Log.d(TAG, rte.toString() + " data Removed");
    }

    public void resetCache(Context context) {
        SharedPreferences.Editor editor = SharedManager.getSharedPref(context).edit();
        // clear removes every entry in these preferences, not just the two response types.
        editor.clear();
        editor.apply();
        Log.d(TAG, "CACHE RESET");
    }

    public Boolean isDataInCache(Context context) {
        // Returns true only when both DASHBOARD and BASE entries are present; missing either gives
        // false.
        return ResponseCache.getInstance().getPersistentCache(context, ResponseTypeEnum.DASHBOARD) != null &&
                ResponseCache.getInstance().getPersistentCache(context, ResponseTypeEnum.BASE) != null;
    }
}
