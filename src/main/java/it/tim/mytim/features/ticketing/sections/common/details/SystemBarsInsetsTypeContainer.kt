/*
 * Turns on only the fifth of seven padding flags, the same as SystemBarsInsetsType, and is used by
 * ContainerInsetsConfig.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

internal object SystemBarsInsetsTypeContainer {
    fun applySystemBarsInsetsType(applyType: InsetterApplyTypeDsl) {
        applyType.padding(false, false, false, false, true, false, false)
    }
}
