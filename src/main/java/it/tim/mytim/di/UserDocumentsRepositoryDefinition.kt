/*
 * Builds a UserDocumentsRepository for Koin from a scope and the caller's parameters. The data
 * source is looked up under the "user_documents_data_source" qualifier, with those parameters
 * re-wrapped by UserDocumentsParametersFactory. The SchedulerProvider is resolved from the same
 * scope.
 */
package it.tim.mytim.di

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.UserDocumentsDataSource
import it.tim.data.repositories.UserDocumentsRepositoryImpl
import it.tim.domain.repositories.UserDocumentsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal class UserDocumentsRepositoryDefinition : Function2<Scope, ParametersHolder,
    UserDocumentsRepository> {
  override operator fun invoke(scope: Scope, params: ParametersHolder): UserDocumentsRepository =
      UserDocumentsRepositoryImpl(scope.get<UserDocumentsDataSource>(named("user_documents_data_source"),
      UserDocumentsParametersFactory(params)), scope.get<SchedulerProvider>())

  companion object {
    // The class holds no fields, so this one instance is reused on every resolution.
    public val INSTANCE: UserDocumentsRepositoryDefinition = UserDocumentsRepositoryDefinition()
  }
}
