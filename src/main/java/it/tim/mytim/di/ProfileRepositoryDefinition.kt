/*
 * Creates the ProfileRepository: the ProfileDataSource named "profile_data_source" is resolved
 * with the caller's parameters, then handed with one more scope dependency to
 * ProfileRepositoryImpl.
 */
package it.tim.mytim.di

import it.tim.data.datasources.remote.datasources.ProfileDataSource
import it.tim.data.repositories.ProfileRepositoryImpl
import it.tim.domain.repositories.ProfileRepository


import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ProfileRepositoryDefinition : Function2<Scope, ParametersHolder, ProfileRepository> {

    class ParametersProvider(
        private val params: ParametersHolder
    ) : Function0<ParametersHolder> {
        /**
         * Wrapping a copy keeps the data source's holder separate, so reading or changing values
         * there leaves the caller's holder as it was.
         */
        override fun invoke(): ParametersHolder {
            return ParametersHolder(params.values.toMutableList())
        }
    }

    override fun invoke(scope: Scope, params: ParametersHolder): ProfileRepository {
        val dataSource = scope.get<ProfileDataSource>(
            qualifier = named("profile_data_source"),
            parameters = ParametersProvider(params)
        )
        return ProfileRepositoryImpl(dataSource, scope.get())
    }
}
