/*
 * Gives Koin a new ParametersHolder holding a copy of the wrapped holder's values.
 */
package it.tim.mytim.di

import org.koin.core.parameter.ParametersHolder

class WalletParams(private val holder: ParametersHolder) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(holder.values.toMutableList())
    }

}
