/*
 * Returns a fresh WindowInsets.Builder from the platform on every call.
 */
package org.fenberex.obfuscated;

import android.view.WindowInsets;

public final class WindowInsetsBuilderFactory {
    public static WindowInsets.Builder newBuilder() {
        return new WindowInsets.Builder();
    }
}
