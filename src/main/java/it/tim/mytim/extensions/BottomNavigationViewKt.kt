/*
 * Below API 35 only, pads the bottom navigation view for edge-to-edge drawing: bottom padding from
 * the navigation-bar inset and horizontal padding from mandatory system-gesture insets.
 */
@file:JvmName("BottomNavigationViewKt")

package it.tim.mytim.extensions

import android.os.Build

import com.google.android.material.bottomnavigation.BottomNavigationView

import dev.chrisbanes.insetter.applyInsetter

internal fun BottomNavigationView.applyEdgeToEdge() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
        applyInsetter {
            type(navigationBars = true) {
                padding(bottom = true)
            }

            type(mandatorySystemGestures = true) {
                padding(horizontal = true)
            }
        }
    }
}
