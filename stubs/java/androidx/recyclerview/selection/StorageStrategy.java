// Stand-in for recyclerview-selection's StorageStrategy (library not served by Maven Central): how selected keys are saved in a Bundle.
package androidx.recyclerview.selection;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public abstract class StorageStrategy<K> {

    private final Class<K> type;

    StorageStrategy(@NonNull Class<K> type) {
        this.type = type;
    }

    @NonNull
    public abstract Bundle asBundle(@NonNull Selection<K> selection);

    @NonNull
    public abstract Selection<K> asSelection(@NonNull Bundle state);

    public static <K extends Parcelable> StorageStrategy<K> createParcelableStorage(@NonNull Class<K> type) {
        return new StorageStrategy<K>(type) {
            @NonNull
            @Override
            public Bundle asBundle(@NonNull Selection<K> selection) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList(KEY, new ArrayList<>(selection.keys));
                return bundle;
            }

            @NonNull
            @Override
            @SuppressWarnings("deprecation")
            public Selection<K> asSelection(@NonNull Bundle state) {
                Selection<K> selection = new Selection<>();
                ArrayList<K> keys = state.getParcelableArrayList(KEY);
                if (keys != null) selection.keys.addAll(keys);
                return selection;
            }
        };
    }

    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<String>(String.class) {
            @NonNull
            @Override
            public Bundle asBundle(@NonNull Selection<String> selection) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList(KEY, new ArrayList<>(selection.keys));
                return bundle;
            }

            @NonNull
            @Override
            public Selection<String> asSelection(@NonNull Bundle state) {
                Selection<String> selection = new Selection<>();
                ArrayList<String> keys = state.getStringArrayList(KEY);
                if (keys != null) selection.keys.addAll(keys);
                return selection;
            }
        };
    }

    private static final String KEY = "androidx.recyclerview.selection.entries";
}
