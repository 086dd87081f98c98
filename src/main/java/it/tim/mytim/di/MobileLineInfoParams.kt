/*
 * Turns an existing ParametersHolder into a Koin parameter definition that returns a freshly
 * copied holder on each call.
 */
package it.tim.mytim.di

import org.koin.core.parameter.ParametersHolder

class MobileLineInfoParams(private val holder: ParametersHolder) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(holder.values.toMutableList())
    }

}
