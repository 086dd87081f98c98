package app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Reads a JSON object into a map; null or blank text gives an empty map.
     */
    public static Map<String, Object> toMap(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new HashMap<>();
        }
        Map<String, Object> map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        return map != null ? map : new HashMap<>();
    }
}
