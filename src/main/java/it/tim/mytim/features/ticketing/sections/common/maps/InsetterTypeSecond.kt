package it.tim.mytim.features.ticketing.sections.common.maps

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

// Applies the selected insets to the sides set by position
internal val InsetterTypeSecond: InsetterApplyTypeDsl.() -> Unit = {
    padding(false, false, false, false, true, false, false)
}
