// Stand-in for androidx.recyclerview:recyclerview-selection (not served by Maven Central): the key type a selection keeps.
package androidx.recyclerview.selection;

import android.os.Parcelable;

import androidx.annotation.NonNull;

public abstract class StorageStrategy<K> {

    private final Class<K> type;

    StorageStrategy(@NonNull Class<K> type) {
        this.type = type;
    }

    @NonNull
    public Class<K> getType() {
        return type;
    }

    @NonNull
    public static <K extends Parcelable> StorageStrategy<K> createParcelableStorage(@NonNull Class<K> type) {
        return new StorageStrategy<K>(type) { };
    }

    @NonNull
    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<String>(String.class) { };
    }

    @NonNull
    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<Long>(Long.class) { };
    }
}
