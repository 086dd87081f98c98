/*
 * Turns on only the fourth of seven padding flags for the inset type it is attached to.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

internal object ImeInsetsType {
    fun applyImeInsetsType(applyType: InsetterApplyTypeDsl) {
        applyType.padding(false, false, false, true, false, false, false)
    }
}
