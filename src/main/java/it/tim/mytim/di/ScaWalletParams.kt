/*
 * Wraps a ParametersHolder as a Koin parameter definition; each call returns a new holder built
 * from a copy of its values.
 */
package it.tim.mytim.di

import org.koin.core.parameter.ParametersHolder

class ScaWalletParams(private val holder: ParametersHolder) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(holder.values.toMutableList())
    }

}
