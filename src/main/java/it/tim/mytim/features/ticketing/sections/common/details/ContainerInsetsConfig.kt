/*
 * Registers two inset types on the container, each with its own padding callback. The second type
 * flag uses ImeInsetsType and the fifth uses SystemBarsInsetsTypeContainer.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import dev.chrisbanes.insetter.InsetterDsl

internal object ContainerInsetsConfig {
    fun applyInsetsToContainer(applyInsetter: InsetterDsl) {
        applyInsetter.type(false, true, false, false, false, false, false, false, ImeInsetsType::applyImeInsetsType)
        applyInsetter.type(false, false, false, false, true, false, false, false, SystemBarsInsetsTypeContainer::applySystemBarsInsetsType)
    }
}
