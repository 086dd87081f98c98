/*
 * Static holder for the application Context, the user Session and the SharedManager, plus a
 * preference migration run from initialize. initialize must be called first, because
 * getSharedManager and getAssetManager read the stored context. The migration runs in three steps:
 * it clears a legacy preferences file once, rewrites login-counter entries under transformed keys,
 * and then, unless a marker flag is set, decrypts the stored entries and rewrites them with the
 * default key. Each step swallows its own exceptions, so startup goes on from whatever state was
 * reached.
 */
package it.tim.mytim.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Patterns;

import it.tim.data.datasources.remote.cache.NetworkCache;
import it.tim.libcommonmodels.shared.enums.WearEventEnum;
import it.tim.mytim.features.wear.ConnectorManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppFactory {

    public static Session session;
    public static SharedManager sharedManager;
    public static String loginCounterKey = "LOGIN_COUNTER_KEY";
    /**
     * Set by initialize and null before that, so the lazy SharedManager must not be requested
     * earlier.
     */
    public static Context context;

    /**
     * Replaces the whole store with the entries of prefs and writes each value through the put
     * method matching its runtime type. Values of any other type are dropped, as is any entry
     * whose encryption throws. The marker written at the end stops migrateOldPrefs from running
     * again.
     */
    public static void migratePrefs(HashMap<String, Object> prefs, List<String> keysNotEncripted) {
        // Removes every existing key first, so the store ends up holding only the rewritten
        // entries plus the marker.
        for (String key : getSharedManager().getPreferences().getAll().keySet()) {
            getSharedManager().getPreferences().edit().remove(key).apply();
        }
        Map<String, Object> prefsMap = new HashMap<>();
        for (String key : prefs.keySet()) {
            try {
                String encryptedKey = key;
                // For example, REMEMBER_ME is kept as is along with its value; any other key is
                // encrypted, and a String value stored under it is encrypted too.
                if (!keysNotEncripted.contains(key))
                    encryptedKey = ValidationUtils.encryptWithDefaultKey(key);
                Object value = prefs.get(key);
                if (value instanceof String && !keysNotEncripted.contains(key)) {
                    value = ValidationUtils.encryptWithDefaultKey(String.valueOf(value));
                }
                if (value instanceof String)
                    getSharedManager().getPreferences().edit().putString(encryptedKey, String.valueOf(value)).apply();
                else if (value instanceof Boolean)
                    getSharedManager().getPreferences().edit().putBoolean(encryptedKey, (Boolean) value).apply();
                else if (value instanceof Long)
                    getSharedManager().getPreferences().edit().putLong(encryptedKey, (Long) value).apply();
                else if (value instanceof Integer)
                    getSharedManager().getPreferences().edit().putInt(encryptedKey, (Integer) value).apply();
                else if (value instanceof Float)
                    getSharedManager().getPreferences().edit().putFloat(encryptedKey, (Float) value).apply();
                prefsMap.put(encryptedKey, value);
            } catch (Exception ex) {

            }
        }
        getSharedManager().getPreferences().edit().putBoolean("OLD_APP_PREFS_WITH_OLD_ENCRYPTION_KEY", true).apply();
    }

    /**
     * For each key that contains loginCounterKey or matches an email pattern, reads the int value,
     * stores it under the key passed through encryptWithDefaultKey and removes the original. An
     * exception on any entry ends the pass for all remaining keys.
     */
    public static void decryptLoginCounters() {
        try {
            for (String key : getSharedManager().getPreferences().getAll().keySet()) {
                boolean isEmail = Patterns.EMAIL_ADDRESS.matcher(key).matches();
                if (key.contains(loginCounterKey) || isEmail) {
                    String decryptedKey = ValidationUtils.encryptWithDefaultKey(key);
                    int value = getSharedManager().getPreferences().getInt(key, 0);
                    sharedManager.getPreferences().edit().putInt(decryptedKey, value).apply();
                    sharedManager.getPreferences().edit().remove(key).apply();
                }
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * Runs only while OLD_APP_PREFS_WITH_OLD_ENCRYPTION_KEY is unset; migratePrefs sets that flag,
     * so a completed pass is not repeated on later starts.
     */
    public static void migrateOldPrefs() {
        // Keys stored in plain text; these keys and their values are carried over unchanged.
        List<String> keysNotEncripted = new ArrayList<>(Arrays.asList("OLD_APP_PREFS_WIPED_KEY", "ADFORM_IP",
                "PUSH_NOTIFICATION_FIRST_REGISTRATION_SENT", "REMEMBER_ME", "TERMS_AND_CONDITIONS",
                "FINGERPRINT", "VERSION_TERMS_AND_CONDITION_ACCEPTED", "HEX_APP_IDENTIFIER",
                "APP_FIRST_START_KEY", "LAST_DATE_PAY_BILL"));
        boolean prefsWithOldEncryption = getSharedManager().getPreferences().getBoolean("OLD_APP_PREFS_WITH_OLD_ENCRYPTION_KEY", false);
        if (!prefsWithOldEncryption) {
            HashMap<String, Object> prefsMap = new HashMap<>();
            try {
                for (String key : getSharedManager().getPreferences().getAll().keySet()) {
                    Object value = getSharedManager().getPreferences().getAll().get(key);

                    if (!keysNotEncripted.contains(key)) {
                        String decryptedkey = key;
                        // If decryption fails, the key is kept exactly as stored.
                        try {
                            decryptedkey = ValidationUtils.decryptAes("YOUR_16_CHAR_KEY", key.getBytes());
                        } catch (Exception e) {
                        }
                        // Only String values are decrypted; if that fails, the stored value is
                        // used as is.
                        if (value instanceof String) {
                            try {
                                String valueDecrypted = getSharedManager().getPreferences().getString(key, "");
                                value = ValidationUtils.decryptAes("YOUR_16_CHAR_KEY", valueDecrypted.getBytes());
                            } catch (Exception e) {
                                value = getSharedManager().getPreferences().getAll().get(key);
                            }
                        }
                        prefsMap.put(decryptedkey, value);
                    } else
                        prefsMap.put(key, value);
                }
                // Hands the rebuilt map to migratePrefs, which wipes the store and writes the map
                // back.
                migratePrefs(prefsMap, keysNotEncripted);
            } catch (Exception ex) {
                // Do nothing
            }
        }
    }
    public static AssetManager getAssetManager() {
        // Needs initialize to have run, since context is null before that.
        return context.getAssets();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The legacy wipe and the login-counter pass run before migrateOldPrefs, which reads the
     * entire store and rewrites it.
     */
    public static void initialize(Context context) {
        AppFactory.context = context;
        wipeOldPrefs();
        decryptLoginCounters();
        migrateOldPrefs();
    }

    /**
     * Clears the session together with the cookies, the session id header and the network cache,
     * then notifies the wear connector; the next getSession call creates a fresh Session.
     */
    public static void resetSession() {
        session = null;
        CookieHelper.INSTANCE.clearCookies();
        HeaderFactory.resetSessionId();
        NetworkCache.INSTANCE.clear();
        ConnectorManager.getInstance().sendEvent(context, WearEventEnum.UPDATE);
        ConnectorManager.getInstance().resetFields();
    }

    public static Session getSession() {
        if (session == null) {
            session = new Session();
        }
        return session;
    }

    /**
     * Created from context on first use and reused afterwards.
     */
    public static SharedManager getSharedManager() {
        if (sharedManager == null) {
            sharedManager = new SharedManager(context);
        }
        return sharedManager;
    }

    public static void wipeOldPrefs() {
        try {
            boolean isWiped = getSharedManager().getPreferences().getBoolean("OLD_APP_PREFS_WIPED_KEY", false);
            if (!isWiped) {
                // The legacy file is cleared only once, because the flag saved in the current
                // store stops later starts from clearing it again.
                context.getSharedPreferences("119Preferences", Context.MODE_PRIVATE).edit().clear().apply();
                getSharedManager().getPreferences().edit().putBoolean("OLD_APP_PREFS_WIPED_KEY", true).apply();
            }
        } catch (Exception ex) {

        }
    }
}
