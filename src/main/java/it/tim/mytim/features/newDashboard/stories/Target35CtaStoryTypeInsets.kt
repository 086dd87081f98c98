package it.tim.mytim.features.newDashboard.stories

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

/**
 * The fourth and fifth flags are true, the same as Target35CtaDarkStoryTypeInsets.
 */
internal object Target35CtaStoryTypeInsets : Function1<InsetterApplyTypeDsl, Unit> {
    override fun invoke(typeDsl: InsetterApplyTypeDsl) {
        configureTypeInsets(typeDsl)
    }

    private fun configureTypeInsets(type: InsetterApplyTypeDsl) {
        type.margin(false, false, false, true, true, false, false)
    }
}
