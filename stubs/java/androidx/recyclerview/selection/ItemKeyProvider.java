// Stand-in for androidx.recyclerview:recyclerview-selection (not served by Maven Central): maps selection keys to adapter positions.
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemKeyProvider<K> {

    /** Keys of every item can be looked up. */
    public static final int SCOPE_MAPPED = 0;
    /** Keys of the items shown (or recently shown) can be looked up. */
    public static final int SCOPE_CACHED = 1;

    private final int scope;

    protected ItemKeyProvider(int scope) {
        this.scope = scope;
    }

    final boolean hasAccess(int scope) {
        return scope == this.scope;
    }

    @Nullable
    public abstract K getKey(int position);

    /** The position of the key, or RecyclerView.NO_POSITION. */
    public abstract int getPosition(@NonNull K key);
}
