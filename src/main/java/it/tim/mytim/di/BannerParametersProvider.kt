/*
 * Gives Koin a separate ParametersHolder whose value list is a copy of the wrapped holder's list.
 */
package it.tim.mytim.di

import org.koin.core.parameter.ParametersHolder

class BannerParametersProvider(private val holder: ParametersHolder) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(holder.values.toMutableList())
    }
}
