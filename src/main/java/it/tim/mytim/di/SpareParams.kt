/*
 * Turns a ParametersHolder into a Koin parameter definition that returns a new holder copying its
 * values.
 */
package it.tim.mytim.di

import org.koin.core.parameter.ParametersHolder

class SpareParams(private val holder: ParametersHolder) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(holder.values.toMutableList())
    }

}
