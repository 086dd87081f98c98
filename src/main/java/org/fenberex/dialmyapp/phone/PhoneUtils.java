package org.fenberex.dialmyapp.phone;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.fenberex.dialmyapp.app.Subsystem;
import org.fenberex.dialmyapp.util.ITypedCallback;

/**
 * Settings of the call interception pushed by the server (app config) or by a profile page
 * ("set_props"), kept in the SDK preferences, and the dialer apps of the device.
 */
public class PhoneUtils extends Subsystem {
    public static final String KEY_PHONE_FILTER_PATTERNS = "DMA_PHONE_FILTER_PATTERNS";
    public static final String KEY_CUSTOM_COUNTRY_ISO = "DMA_CUSTOM_COUNTRY_ISO";
    public static final String KEY_ISO_COUNTRY_DEBUG = "DMA_ISO_COUNTRY_DEBUG";

    /** Packages that handle ACTION_DIAL on this device. */
    public final Set<String> dialerPackageNames = new LinkedHashSet<>();

    public PhoneUtils(Context context) {
        super(context, "PhoneUtils");
        List<ResolveInfo> dialers = application.getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")), PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : dialers) {
            dialerPackageNames.add(info.activityInfo.packageName);
        }
    }

    /** Regular expressions a user phone number must match to be in scope; empty: all are. */
    public Set<String> getPhoneFilterPatterns() {
        Set<String> patterns = preferences.getStringSet(KEY_PHONE_FILTER_PATTERNS);
        return patterns != null ? patterns : new HashSet<String>();
    }

    /**
     * Applies the app configuration: "phone_filter_patterns" (array of patterns) and the
     * preference values under "set_props".
     */
    public void applyConfiguration(JSONObject config) {
        if (config == null) {
            return;
        }
        JSONArray patterns = config.optJSONArray("phone_filter_patterns");
        if (patterns != null) {
            Set<String> set = new LinkedHashSet<>();
            for (int i = 0; i < patterns.length(); i++) {
                set.add(patterns.optString(i));
            }
            preferences.putStringSet(KEY_PHONE_FILTER_PATTERNS, set);
        }
        applyProps(config);
    }

    /**
     * "set_props" holds objects {"name": key, "value": value}; each value is stored under its key
     * with its JSON type (boolean, int, long, float, string). A null value removes the key.
     */
    public void applyProps(JSONObject props) {
        JSONArray setProps = props.optJSONArray("set_props");
        if (setProps == null) {
            return;
        }
        for (int i = 0; i < setProps.length(); i++) {
            JSONObject prop = setProps.optJSONObject(i);
            if (prop == null) {
                continue;
            }
            String name = prop.optString("name", null);
            if (name == null) {
                continue;
            }
            Object value = prop.opt("value");
            if (value == null || value == JSONObject.NULL) {
                preferences.remove(name);
            } else if (value instanceof Boolean) {
                preferences.putBoolean(name, (Boolean) value);
            } else if (value instanceof Integer) {
                preferences.putInt(name, (Integer) value);
            } else if (value instanceof Long) {
                preferences.putLong(name, (Long) value);
            } else if (value instanceof Number) {
                preferences.setFloat(name, ((Number) value).floatValue());
            } else {
                preferences.putString(name, value.toString());
            }
        }
    }

    public String getCustomCountryIso() {
        return preferences.getString(KEY_CUSTOM_COUNTRY_ISO, "");
    }

    public void setIsoCountryDebug(String country) {
        preferences.putString(KEY_ISO_COUNTRY_DEBUG, country);
        preferences.putString(KEY_CUSTOM_COUNTRY_ISO, country);
    }

    public String getIsoCountryDebug() {
        return preferences.getString(KEY_ISO_COUNTRY_DEBUG, "");
    }

    /**
     * Ends the current call through the phone manager; the callback, when given, hears whether it
     * ended.
     */
    public static boolean endCall(PhoneManager phoneManager, Context context, boolean logResult, String reason,
                                  Intent afterIntent, ITypedCallback<Boolean> callback) {
        boolean ended = phoneManager.endCall();
        if (logResult) {
            phoneManager.i("endCall" + (reason != null ? " (" + reason + ")" : "") + ": " + ended);
        }
        if (ended && afterIntent != null) {
            afterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(afterIntent);
        }
        if (callback != null) {
            callback.onSucceed(ended);
        }
        return ended;
    }
}
