/*
 * Builds the bills repository as a Koin definition. It gathers the Android context, the bills data
 * source found under its string qualifier and the scheduler provider, in the order
 * BillsRepositoryImpl takes them.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.line.bills.BillsDataSource
import it.tim.data.repositories.line.bills.BillsRepositoryImpl
import it.tim.domain.repositories.line.bills.BillsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object BillsRepositoryDefinition : Function2<Scope, ParametersHolder, BillsRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): BillsRepository {
        // Koin must have been given an Android context at start-up, or this call throws.
        val context = scope.androidContext()
        val dataSource = scope.get<BillsDataSource>(
                qualifier = StringQualifier("bills_data_source"),
                parameters = BillsParametersProvider(params)
        )
        val schedulerProvider = scope.get<SchedulerProvider>()

        return BillsRepositoryImpl(context, dataSource, schedulerProvider)
    }
}
