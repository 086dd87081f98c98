/*
 * Creates the AppSearchDatabase from the scope's Android context and one Room type converter,
 * found by its qualifier, so that converter must be registered in the same Koin graph.
 */
package it.tim.mytim.di

import it.tim.data.datasources.local.AppSearchDatabase
import it.tim.data.datasources.local.converters.RoomProvidedTypeConverter
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object AppSearchDatabaseFactory {
    fun createAppSearchDatabase(scope: Scope, params: ParametersHolder): AppSearchDatabase =
        AppSearchDatabase.create(
            scope.androidContext(),
            listOf(scope.get<RoomProvidedTypeConverter>(named("external_app_parameters_db_converter")))
        )
}
