/*
 * A Koin definition that ignores the scope and parameters and returns whatever
 * StringsManager.getInstance() gives.
 */
package it.tim.mytim.di

import it.tim.mytim.utils.StringsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StringsManagerDefinition : Function2<Scope, ParametersHolder, StringsManager> {

    override fun invoke(scope: Scope, holder: ParametersHolder): StringsManager {
        return StringsManager.getInstance()
    }
}
