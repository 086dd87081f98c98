package it.tim.mytim.features.newDashboard.stories

import dev.chrisbanes.insetter.InsetterDsl

internal object Target35HeaderInsetter : Function1<InsetterDsl, Unit> {
    override fun invoke(insetterDsl: InsetterDsl) {
        configureInsetter(insetterDsl)
    }

    private fun configureInsetter(applyInsetter: InsetterDsl) {
        // Only the fifth flag is true, matching Target35PreviousInsetter and Target35NextInsetter.
        applyInsetter.type(false, false, false, false, true, false, false, false, Target35HeaderTypeInsets)
    }
}
