/*
 * Configures inset padding for one inset type by turning on only the second of seven padding
 * flags.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

internal object CaptionBarInsetsType {
    fun applyCaptionBarInsets(applyType: InsetterApplyTypeDsl) {
        applyType.padding(false, true, false, false, true, false, false)
    }
}
