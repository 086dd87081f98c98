/*
 * Wraps a ParametersHolder as a Koin parameter definition that returns a new holder copying its
 * values on every call.
 */
package it.tim.mytim.di

import org.koin.core.parameter.ParametersHolder

class WebCallbackParams(private val holder: ParametersHolder) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(holder.values.toMutableList())
    }

}
