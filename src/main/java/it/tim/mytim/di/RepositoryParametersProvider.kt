/*
 * Wraps a ParametersHolder so that each invoke returns a new holder over a mutable copy of its
 * values.
 */
package it.tim.mytim.di


import org.koin.core.parameter.ParametersHolder

class RepositoryParametersProvider (
    private val params: ParametersHolder
) : Function0<ParametersHolder> {
    override fun invoke(): ParametersHolder {
        return ParametersHolder(params.values.toMutableList())
    }
}
