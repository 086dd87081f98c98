/*
 * Gives Koin a new ParametersHolder over a fresh copy of the wrapped values on every call.
 */
package it.tim.mytim.di

import org.koin.core.parameter.ParametersHolder

internal class CopiedParametersProvider(private val params: ParametersHolder) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = ParametersHolder(params.values.toMutableList())
}
