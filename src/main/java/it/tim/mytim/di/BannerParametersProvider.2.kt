package it.tim.mytim.di

import org.koin.core.parameter.ParametersHolder

// Hands a copy of the caller's parameters on to the data source definition.
internal class BannerParametersProvider(private val holder: ParametersHolder) : () -> ParametersHolder {
    /**
     * Builds a new list on each call; the elements themselves are shared.
     */
    override fun invoke(): ParametersHolder = ParametersHolder(holder.values.toMutableList())
}
