package it.tim.mytim.features.newDashboard.stories

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

/**
 * Unlike the header, previous and next sets, only the second flag is true here.
 */
internal object Target35StoriesProgressTypeInsets : Function1<InsetterApplyTypeDsl, Unit> {
    override fun invoke(typeDsl: InsetterApplyTypeDsl) {
        configureTypeInsets(typeDsl)
    }

    private fun configureTypeInsets(type: InsetterApplyTypeDsl) {
        type.margin(false, true, false, false, false, false, false)
    }
}
