package it.tim.mytim.features.ticketing.sections.common.maps

import dev.chrisbanes.insetter.InsetterDsl

// Each call selects one inset type by position and applies it through the given block
internal val InsetterSetup: InsetterDsl.() -> Unit = {
    type(false, true, false, false, false, false, false, false, InsetterTypeFirst)
    type(false, false, false, false, true, false, false, false, InsetterTypeSecond)
}
