package it.tim.mytim.features.newDashboard.stories

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

/**
 * Unlike sets 1, 3 and 4, only the second flag is true here.
 */
internal object Target35TypeInsets2 : Function1<InsetterApplyTypeDsl, Unit> {
    override fun invoke(typeDsl: InsetterApplyTypeDsl) {
        configureTypeInsets(typeDsl)
    }

    private fun configureTypeInsets(type: InsetterApplyTypeDsl) {
        type.margin(false, true, false, false, false, false, false)
    }
}
