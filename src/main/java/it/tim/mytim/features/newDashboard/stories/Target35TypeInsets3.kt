package it.tim.mytim.features.newDashboard.stories

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

/**
 * Identical to Target35TypeInsets1 and 4; only the fifth flag is true.
 */
internal object Target35TypeInsets3 : Function1<InsetterApplyTypeDsl, Unit> {
    override fun invoke(typeDsl: InsetterApplyTypeDsl) {
        configureTypeInsets(typeDsl)
    }

    private fun configureTypeInsets(type: InsetterApplyTypeDsl) {
        type.margin(false, false, false, false, true, false, false)
    }
}
