package it.tim.mytim.di

import org.koin.core.parameter.ParametersHolder

// Hands a copy of the caller's parameters on to the data source definition.
internal class AkamaiJwtParamsProvider(
    private val holder: ParametersHolder
) : () -> ParametersHolder {

    /**
     * A new holder over a new list, so list changes stay on one side; the values are shared.
     */
    override fun invoke(): ParametersHolder {
        return ParametersHolder(holder.values.toMutableList())
    }
}
