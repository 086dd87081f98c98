/*
 * Converts a zone number held as text into a translucent colour for drawing zones. The string is
 * parsed to an Int and matched against the listed zone numbers, each with its own colour resource.
 * Any other number gets black, and the chosen colour then has its alpha replaced.
 */
package it.tim.mytim.features.ticketing.common

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import it.ixdevex.centodiciannove.R

/**
 * toInt throws NumberFormatException for text that is not a plain integer, such as "", " 3" or
 * "1a", so callers must pass digits only. A value like "-1" parses and falls through to black.
 */
fun String.zoneColor(context: Context): Int {
    return with(toInt()) {
        val color = when (this) {
            1 -> ContextCompat.getColor(context, R.color.zona_01)
            2 -> ContextCompat.getColor(context, R.color.zona_02)
            3 -> ContextCompat.getColor(context, R.color.zona_03)
            4 -> ContextCompat.getColor(context, R.color.zona_04)
            5 -> ContextCompat.getColor(context, R.color.zona_05)
            6 -> ContextCompat.getColor(context, R.color.zona_06)
            7 -> ContextCompat.getColor(context, R.color.zona_07)
            8 -> ContextCompat.getColor(context, R.color.zona_08)
            9 -> ContextCompat.getColor(context, R.color.zona_09)
            10 -> ContextCompat.getColor(context, R.color.zona_10)
            11 -> ContextCompat.getColor(context, R.color.zona_11)
            12 -> ContextCompat.getColor(context, R.color.zona_12)
            13 -> ContextCompat.getColor(context, R.color.zona_13)
            14 -> ContextCompat.getColor(context, R.color.zona_14)
            15 -> ContextCompat.getColor(context, R.color.zona_15)
            16 -> ContextCompat.getColor(context, R.color.zona_16)
            17 -> ContextCompat.getColor(context, R.color.zona_17)
            18 -> ContextCompat.getColor(context, R.color.zona_18)
            19 -> ContextCompat.getColor(context, R.color.zona_19)
            20 -> ContextCompat.getColor(context, R.color.zona_20)
            21 -> ContextCompat.getColor(context, R.color.zona_21)
            22 -> ContextCompat.getColor(context, R.color.zona_22)
            23 -> ContextCompat.getColor(context, R.color.zona_23)
            // Zone 24 has no entry, nor do 26 to 29, 32, 33, 37, 39, 41, 0, or anything above 43.
            // All of these fall to the else branch and are drawn black.
            25 -> ContextCompat.getColor(context, R.color.zona_25)
            30 -> ContextCompat.getColor(context, R.color.zona_30)
            31 -> ContextCompat.getColor(context, R.color.zona_31)
            34 -> ContextCompat.getColor(context, R.color.zona_34)
            35 -> ContextCompat.getColor(context, R.color.zona_35)
            36 -> ContextCompat.getColor(context, R.color.zona_36)
            38 -> ContextCompat.getColor(context, R.color.zona_38)
            40 -> ContextCompat.getColor(context, R.color.zona_40)
            42 -> ContextCompat.getColor(context, R.color.zona_42)
            43 -> ContextCompat.getColor(context, R.color.zona_43)
            else -> ContextCompat.getColor(context, R.color.black)
        }

        // Sets alpha to 100 out of 255, about 39 percent opacity, and keeps the RGB. For example,
        // opaque black 0xFF000000 becomes 0x64000000.
        ColorUtils.setAlphaComponent(color, 100)
    }
}
