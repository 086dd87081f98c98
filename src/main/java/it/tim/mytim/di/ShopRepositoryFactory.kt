/*
 * Creates the shop repository for Koin by combining a Gson instance, a strings manager, the named
 * shop data source and the scheduler provider.
 */
package it.tim.mytim.di

import com.google.gson.Gson
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.shop.ShopDataSource
import it.tim.data.repositories.shop.ShopRepositoryImpl
import it.tim.domain.repositories.shop.ShopRepository
import it.tim.mytim.utils.StringsManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ShopRepositoryFactory : Function2<Scope, ParametersHolder, ShopRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShopRepository {
        // Gson and the strings manager come from their unqualified definitions, and only the data
        // source receives the forwarded parameters; the positional order here must match the
        // constructor's.
        return ShopRepositoryImpl(
            scope.get<Gson>(),
            scope.get<StringsManager>(),
            scope.get<ShopDataSource>(named("shop_data_source")) { ParametersHolder(parameters.values.toMutableList()) },
            scope.get<SchedulerProvider>(),
        )
    }
}
