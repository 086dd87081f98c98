/*
 * Builds an SCAPaymentFlowRepository for Koin from a scope and the caller's parameters. The SCA
 * wallet data source is looked up under the "sca_wallet_data_source" qualifier, and the caller's
 * parameters are handed on as a copy made by ScaWalletParametersFactory. The SchedulerProvider
 * comes from the same scope.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.wallet.SCAWalletDataSource
import it.tim.data.repositories.wallet.SCAPaymentFlowRepositoryImpl
import it.tim.domain.repositories.wallet.SCAPaymentFlowRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal class ScaPaymentFlowRepositoryDefinition : Function2<Scope, ParametersHolder,
    SCAPaymentFlowRepository> {
  override operator fun invoke(scope: Scope, params: ParametersHolder): SCAPaymentFlowRepository =
      SCAPaymentFlowRepositoryImpl(scope.get<SCAWalletDataSource>(named("sca_wallet_data_source"),
      ScaWalletParametersFactory(params)), scope.get<SchedulerProvider>())

  companion object {
    // The class holds no fields, so all resolutions can share this single instance.
    public val INSTANCE: ScaPaymentFlowRepositoryDefinition = ScaPaymentFlowRepositoryDefinition()
  }
}
