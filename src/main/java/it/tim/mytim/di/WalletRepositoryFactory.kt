/*
 * Builds the wallet repository for Koin from the named wallet data source and the scheduler
 * provider.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.wallet.WalletDataSource
import it.tim.data.repositories.wallet.WalletRepositoryImpl
import it.tim.domain.repositories.wallet.WalletRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object WalletRepositoryFactory : Function2<Scope, ParametersHolder, WalletRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): WalletRepository {
        // If nothing is registered under the wallet data source name, Koin fails this lookup and
        // no repository is created; the caller's parameters are forwarded to that definition.
        return WalletRepositoryImpl(
            scope.get<WalletDataSource>(named("wallet_data_source")) { ParametersHolder(params.values.toMutableList()) },
            scope.get<SchedulerProvider>(),
        )
    }
}
