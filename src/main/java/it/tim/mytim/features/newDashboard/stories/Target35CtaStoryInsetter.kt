package it.tim.mytim.features.newDashboard.stories

import dev.chrisbanes.insetter.InsetterDsl

internal object Target35CtaStoryInsetter : Function1<InsetterDsl, Unit> {
    override fun invoke(insetterDsl: InsetterDsl) {
        configureInsetter(insetterDsl)
    }

    private fun configureInsetter(applyInsetter: InsetterDsl) {
        // The second and fifth flags are true, the same as Target35CtaDarkStoryInsetter.
        applyInsetter.type(false, true, false, false, true, false, false, false, Target35CtaStoryTypeInsets)
    }
}
