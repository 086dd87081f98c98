// Stand-in for recyclerview-selection's ItemKeyProvider (library not served by Maven Central): maps adapter positions to selection keys.
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemKeyProvider<K> {

    /** Keys can be given only for items laid out on screen. */
    public static final int SCOPE_MAPPED = 0;
    /** Keys can be given for items that were laid out at least once. */
    public static final int SCOPE_CACHED = 1;

    private final int scope;

    protected ItemKeyProvider(int scope) {
        this.scope = scope;
    }

    final boolean hasAccess(int scope) {
        return this.scope == scope;
    }

    @Nullable
    public abstract K getKey(int position);

    public abstract int getPosition(@NonNull K key);
}
