package it.tim.wear.common;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts of the watch app, sent by the phone as a JSON object of copy key to text.
 */
public class CopyManager {

    private static CopyManager mInstance;

    private Map<String, String> mCopy = new HashMap<>();

    private CopyManager() {
    }

    public static CopyManager getInstance() {
        if (mInstance == null) {
            mInstance = new CopyManager();
        }
        return mInstance;
    }

    /**
     * Replaces the texts with those of the JSON; a JSON that does not parse keeps the old ones.
     */
    public void setCopy(String json) {
        try {
            Map<String, String> copy = new Gson().fromJson(json, new TypeToken<Map<String, String>>() { }.getType());
            if (copy != null) {
                mCopy = copy;
            }
        } catch (JsonSyntaxException e) {
            // keeps the previous texts
        }
    }

    /**
     * The text for the key, or the key itself when the phone sent none.
     */
    public String get(String key) {
        String value = key == null ? null : mCopy.get(key);
        return value != null ? value : key;
    }

    public String localize(String key) {
        return get(key);
    }
}
