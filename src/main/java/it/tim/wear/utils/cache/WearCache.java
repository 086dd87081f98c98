/*
 * Keeps an in-memory map of cached items, keyed per user and favorite number. Expiry is checked
 * only when an item is read through get.
 */
package it.tim.wear.utils.cache;

import android.util.ArrayMap;

import it.tim.libcommonmodels.network.response.WearBaseResponse;
import it.tim.libcommonmodels.shared.enums.ResponseTypeEnum;
import it.tim.wear.features.managers.SessionManager;

public class WearCache {

    private final static String TAG = "WearCache";

    private static WearCache mWearCache ;

    private ArrayMap<String, ItemCache> wereableItems = new ArrayMap<>();
    /**
     * 2*60*1000 = 120000 ms, which is two minutes.
     */
    private int expiryTime = 2*60*1000;


    private WearCache() { }

    public static WearCache getInstance() {
        if (mWearCache == null) mWearCache = new WearCache();
        return mWearCache;
    }

    // Keys are scoped to the current user and favorite phone number
    private String getKey(String key) {
        // For user u, number n and key k, the stored key is u.n.k, so another session cannot see
        // these entries.
        return SessionManager.getInstance().getUsername() + "." + SessionManager.getInstance().getFavoritePhoneNumber() + "." + key;
    }

    public ItemCache get(String key) {
        ItemCache wearableItem = wereableItems.get(getKey(key));
        if ( wearableItem != null ) {
            long now = System.currentTimeMillis();
            // An item stored 90000 ms ago is returned, while one stored 120000 ms ago or more is
            // expired, because the comparison is strict.
            long timeAgo = now - wearableItem.getTimestamp();
            if ( timeAgo < expiryTime ) {
                return wearableItem;
            }
            else {
                // clear item from cache since it's older than 2 minutes
                remove(getKey(key));
            }
        }
        return null;
    }

    public Boolean isItemsInCache(){
        // This counts every entry, including expired ones that get has not yet read.
        return wereableItems != null && wereableItems.size() > 0;
    }


    public WearBaseResponse getCacheResponse(ResponseTypeEnum rte) {
        return null;
    }

    public void put(WearBaseResponse mResponse) {
    }


    public void remove(String key) {
        wereableItems.remove(key);
    }

    public void resetCache() {
        // The map is replaced with a new one instead of being cleared.
        wereableItems = new ArrayMap<>();
    }


}
