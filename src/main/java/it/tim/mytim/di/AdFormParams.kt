/*
 * Gives Koin a new ParametersHolder holding a copy of another holder's values.
 */
package it.tim.mytim.di

import org.koin.core.parameter.ParametersHolder

class AdFormParams(private val holder: ParametersHolder) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(holder.values.toMutableList())
    }

}
