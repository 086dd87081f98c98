package it.tim.mytim.features.newDashboard.stories

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

/**
 * Identical to Target35HeaderTypeInsets and Target35NextTypeInsets; only the fifth flag is true.
 */
internal object Target35PreviousTypeInsets : Function1<InsetterApplyTypeDsl, Unit> {
    override fun invoke(typeDsl: InsetterApplyTypeDsl) {
        configureTypeInsets(typeDsl)
    }

    private fun configureTypeInsets(type: InsetterApplyTypeDsl) {
        type.margin(false, false, false, false, true, false, false)
    }
}
