package it.tim.mytim.features.newDashboard.stories

import dev.chrisbanes.insetter.InsetterDsl

internal object Target35PreviousInsetter : Function1<InsetterDsl, Unit> {
    override fun invoke(insetterDsl: InsetterDsl) {
        configureInsetter(insetterDsl)
    }

    private fun configureInsetter(applyInsetter: InsetterDsl) {
        // Same flags as Target35HeaderInsetter and Target35NextInsetter, paired with Target35PreviousTypeInsets.
        applyInsetter.type(false, false, false, false, true, false, false, false, Target35PreviousTypeInsets)
    }
}
