/*
 * Turns on only the fifth of seven padding flags. SystemBarsInsetsTypeContainer passes the same
 * flags.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

internal object SystemBarsInsetsType {
    fun applySystemBarsInsets(applyType: InsetterApplyTypeDsl) {
        applyType.padding(false, false, false, false, true, false, false)
    }
}
