/*
 * Copies the Koin parameters it was given into a new ParametersHolder every time it is invoked.
 */
package it.tim.mytim.di

import org.koin.core.parameter.ParametersHolder

internal class FwaTopUpParametersFactory(
  private val holder: ParametersHolder
) : Function0<ParametersHolder> {
  override operator fun invoke(): ParametersHolder = ParametersHolder(holder.values.toMutableList())
}
