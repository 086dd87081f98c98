/*
 * Builds a WindowInsetsAnimation.Bounds from two Insets values, passing lower first and upper
 * second to the platform constructor unchanged.
 */
package org.fenberex.obfuscated;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;

public final class BoundsFactory {
    public static WindowInsetsAnimation.Bounds createBounds(Insets lower, Insets upper) {
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }
}
