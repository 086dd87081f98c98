/*
 * Wraps a ParametersHolder as a Koin parameter definition that returns a copy of it with a new
 * value list on each call.
 */
package it.tim.mytim.di

import org.koin.core.parameter.ParametersHolder

class ThirdPartParams(private val holder: ParametersHolder) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(holder.values.toMutableList())
    }

}
