/*
 * Wires a DiscountDisabledUsersRepositoryImpl to a named data source and to the scheduler
 * provider, both taken from the calling Koin scope.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.line.discount.DiscountDisabledUsersDataSource
import it.tim.data.repositories.line.discount.DiscountDisabledUsersRepositoryImpl
import it.tim.domain.repositories.line.discount.DiscountDisabledUsersRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object DiscountDisabledUsersRepositoryDefinition {
    fun Scope.createDiscountDisabledUsersRepository(params: ParametersHolder): DiscountDisabledUsersRepository =
        DiscountDisabledUsersRepositoryImpl(
            discountDisabledUsersDataSource = get<DiscountDisabledUsersDataSource>(named("discount_disabled_users_data_source")),
            schedulerProvider = get<SchedulerProvider>()
        )
}
