package it.tim.mytim.utils;

import android.os.Bundle;

/** Reads a typed value (a ui model under "DATA") from controller args; null when absent or of another type. */
public final class BundleUtils {

    private BundleUtils() {
    }

    @SuppressWarnings("deprecation")
    public static <T> T get(Bundle bundle, String key, Class<T> type) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static <T> T getParcelable(Bundle bundle, String key, Class<T> type) {
        return get(bundle, key, type);
    }

    public static <T> T getSerializable(Bundle bundle, String key, Class<T> type) {
        return get(bundle, key, type);
    }

    public static <T> T getModel(Bundle bundle, String key, Class<T> type) {
        return get(bundle, key, type);
    }

    public static <T> T getObject(Bundle bundle, String key, Class<T> type) {
        return get(bundle, key, type);
    }

    public static <T> T getValue(Bundle bundle, String key, Class<T> type) {
        return get(bundle, key, type);
    }

    public static <T> T getBundleValue(Bundle bundle, String key, Class<T> type) {
        return get(bundle, key, type);
    }

    public static <T> T read(Bundle bundle, String key, Class<T> type) {
        return get(bundle, key, type);
    }

    public static <T> T readObject(Bundle bundle, String key, Class<T> type) {
        return get(bundle, key, type);
    }

    public static <T> T readModel(Bundle bundle, String key, Class<T> type) {
        return get(bundle, key, type);
    }

    public static <T> T parcelable(Bundle bundle, String key, Class<T> type) {
        return get(bundle, key, type);
    }

    public static <T> T fromBundle(Bundle bundle, String key, Class<T> type) {
        return get(bundle, key, type);
    }

    public static <T> T extract(Bundle bundle, String key, Class<T> type) {
        return get(bundle, key, type);
    }
}
