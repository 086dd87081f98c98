/*
 * Builds the LoginSwitchRepository from the scope's SchedulerProvider alone; it needs no data
 * source, and any parameters passed to the definition are ignored.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.repositories.prelogin.LoginSwitchRepositoryImpl
import it.tim.domain.repositories.prelogin.LoginSwitchRepository


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoginSwitchRepositoryDefinition : Function2<Scope, ParametersHolder, LoginSwitchRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginSwitchRepository {
        return LoginSwitchRepositoryImpl(
            scope.get<SchedulerProvider>()
        )
    }
}
