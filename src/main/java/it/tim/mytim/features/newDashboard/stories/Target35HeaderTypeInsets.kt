package it.tim.mytim.features.newDashboard.stories

import dev.chrisbanes.insetter.InsetterApplyTypeDsl

/**
 * Same flags as Target35PreviousTypeInsets and Target35NextTypeInsets; only the fifth is true.
 */
internal object Target35HeaderTypeInsets : Function1<InsetterApplyTypeDsl, Unit> {
    override fun invoke(typeDsl: InsetterApplyTypeDsl) {
        configureTypeInsets(typeDsl)
    }

    private fun configureTypeInsets(type: InsetterApplyTypeDsl) {
        type.margin(false, false, false, false, true, false, false)
    }
}
