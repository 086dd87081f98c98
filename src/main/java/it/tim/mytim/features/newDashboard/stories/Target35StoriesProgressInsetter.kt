package it.tim.mytim.features.newDashboard.stories

import dev.chrisbanes.insetter.InsetterDsl

internal object Target35StoriesProgressInsetter : Function1<InsetterDsl, Unit> {
    override fun invoke(insetterDsl: InsetterDsl) {
        configureInsetter(insetterDsl)
    }

    private fun configureInsetter(applyInsetter: InsetterDsl) {
        // Only the third flag is true; it pairs with Target35StoriesProgressTypeInsets.
        applyInsetter.type(false, false, true, false, false, false, false, false, Target35StoriesProgressTypeInsets)
    }
}
