/*
 * Holds one constant integer resource identifier as a static field.
 */
package androidx.lifecycle.runtime;

public final class R$id {
    public static final int view_tree_lifecycle_owner = 2131429740;
}
