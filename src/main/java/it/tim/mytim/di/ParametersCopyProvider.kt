/*
 * Generic parameter copier: each invoke yields a new ParametersHolder over a fresh list of the
 * same values.
 */
package it.tim.mytim.di

import org.koin.core.parameter.ParametersHolder

class ParametersCopyProvider(private val holder: ParametersHolder) : () -> ParametersHolder {

    override fun invoke(): ParametersHolder {
        return ParametersHolder(holder.values.toMutableList())
    }

}
