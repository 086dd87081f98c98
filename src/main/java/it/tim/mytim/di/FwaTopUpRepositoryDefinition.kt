/*
 * Builds an FWATopUpRepository for Koin from a scope and the caller's parameters. The data source
 * is looked up under the "fwa_recharges_data_source" qualifier, with the parameters passed on
 * through FwaTopUpParametersFactory. The SchedulerProvider is taken unqualified from the same
 * scope.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.line.fwa.FWATopUpDataSource
import it.tim.data.repositories.line.fwa.FWATopUpRepositoryImpl
import it.tim.domain.repositories.line.fwa.FWATopUpRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal class FwaTopUpRepositoryDefinition : Function2<Scope, ParametersHolder,
    FWATopUpRepository> {
  override operator fun invoke(scope: Scope, params: ParametersHolder): FWATopUpRepository =
      FWATopUpRepositoryImpl(scope.get<FWATopUpDataSource>(named("fwa_recharges_data_source"),
      FwaTopUpParametersFactory(params)), scope.get<SchedulerProvider>())

  companion object {
    // The class holds no fields, so this one instance serves every resolution.
    public val INSTANCE: FwaTopUpRepositoryDefinition = FwaTopUpRepositoryDefinition()
  }
}
