/*
 * Builds a UserRepository around the scope's unqualified UserDataSource binding. The call
 * parameters are ignored, so this definition resolves the same way whatever parameters the caller
 * supplies.
 */
package it.tim.mytim.di

import it.tim.data.datasources.local.UserDataSource
import it.tim.data.repositories.UserRepositoryImpl
import it.tim.domain.repositories.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal class UserRepositoryDefinition : Function2<Scope, ParametersHolder, UserRepository> {
  override operator fun invoke(scope: Scope, params: ParametersHolder): UserRepository =
      UserRepositoryImpl(scope.get<UserDataSource>())

  companion object {
    public val INSTANCE: UserRepositoryDefinition = UserRepositoryDefinition()
  }
}
