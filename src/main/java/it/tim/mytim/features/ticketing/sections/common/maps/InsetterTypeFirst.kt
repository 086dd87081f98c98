package it.tim.mytim.features.ticketing.sections.common.maps

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

// Applies the selected insets to the side set by position
internal val InsetterTypeFirst: InsetterApplyTypeDsl.() -> Unit = {
    padding(false, false, false, true, false, false, false)
}
