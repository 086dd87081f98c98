/*
 * Assembles a DashboardRepositoryImpl from three qualified remote data sources, a widget stub, a
 * scheduler, a strings manager, Gson and the Android context, all taken from the Koin scope. The
 * caller's parameters go to the mobile line and dashboard data sources, each through its own
 * params provider, while the quick actions source gets none. invoke only delegates, so the object
 * can serve directly as a definition.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.TimModemWidgetStub
import it.tim.data.datasources.remote.datasources.dashboard.DashboardDataSource
import it.tim.data.datasources.remote.datasources.dashboard.MobileLineInfoDataSource
import it.tim.data.datasources.remote.datasources.dashboard.QuickActionsDataSource
import it.tim.data.repositories.dashboard.DashboardRepositoryImpl
import it.tim.domain.repositories.dashboard.DashboardRepository
import it.tim.mytim.utils.StringsManager
import com.google.gson.Gson
import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object DashboardRepositoryProvider : (Scope, ParametersHolder) -> DashboardRepository {

    fun provideDashboardRepository(scope: Scope, params: ParametersHolder): DashboardRepository {
        // Each params provider copies the values into a new holder, so the two data sources never
        // share one holder instance.
        val dataSource: MobileLineInfoDataSource =
            scope.get(named("mobile_line_info_data_source"), DashboardMobileLineParamsProvider(params))
        val dashboardDataSource: DashboardDataSource =
            scope.get(named("dashboard_data_source"), DashboardDataSourceParamsProvider(params))
        val quickActionsDataSource: QuickActionsDataSource = scope.get(named("quick_actions_data_source"))
        val widgetStub: TimModemWidgetStub = scope.get()
        val schedulerProvider: SchedulerProvider = scope.get()
        val stringsManager: StringsManager = scope.get()
        // androidContext() throws if no Android context was registered when Koin was started.
        val context: Context = scope.androidContext()
        val gson: Gson = scope.get()

        // The arguments are positional: the dashboard source comes before the mobile line source,
        // the reverse of the lookup order above, and gson comes before context.
        return DashboardRepositoryImpl(
            dashboardDataSource,
            dataSource,
            quickActionsDataSource,
            schedulerProvider,
            widgetStub,
            stringsManager,
            gson,
            context
        )
    }

    override fun invoke(scope: Scope, holder: ParametersHolder): DashboardRepository {
        return provideDashboardRepository(scope, holder)
    }
}
