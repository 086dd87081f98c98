/*
 * Registers two inset types on a view. The third type flag is padded by CaptionBarInsetsType and
 * the fifth by SystemBarsInsetsType, mirroring ContainerInsetsConfig with different types.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import dev.chrisbanes.insetter.InsetterDsl

internal object ViewInsetsConfig {
    fun applyInsetsToView(applyInsetter: InsetterDsl) {
        applyInsetter.type(false, false, true, false, false, false, false, false, CaptionBarInsetsType::applyCaptionBarInsets)
        applyInsetter.type(false, false, false, false, true, false, false, false, SystemBarsInsetsType::applySystemBarsInsets)
    }
}
