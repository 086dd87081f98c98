/*
 * Creates the modem widget stub for Koin, wiring in the StringsManager from the same scope.
 */
package it.tim.mytim.di

import it.tim.data.datasources.local.TimModemWidgetStub
import it.tim.mytim.utils.StringsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TimModemWidgetStubFactory {

    fun createTimModemWidgetStub(scope: Scope, holder: ParametersHolder): TimModemWidgetStub {
        // The holder argument is not consulted. Only the scope supplies the stub's dependency.
        return TimModemWidgetStub(
            scope.get<StringsManager>(),
        )
    }
}
