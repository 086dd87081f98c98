package it.tim.mytim.features.newDashboard.stories

import dev.chrisbanes.insetter.InsetterDsl

internal object Target35Insetter4 : Function1<InsetterDsl, Unit> {
    override fun invoke(insetterDsl: InsetterDsl) {
        configureInsetter(insetterDsl)
    }

    private fun configureInsetter(applyInsetter: InsetterDsl) {
        // Same flags as Target35Insetter1 and 3, paired with Target35TypeInsets4.
        applyInsetter.type(false, false, false, false, true, false, false, false, Target35TypeInsets4)
    }
}
