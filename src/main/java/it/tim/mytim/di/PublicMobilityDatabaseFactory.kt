/*
 * Opens the public mobility database with the Android context held by Koin. It is registered as a
 * single, so one database instance is shared.
 */
package it.tim.mytim.di

import it.tim.data.datasources.local.PublicMobilityDatabase

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val PublicMobilityDatabaseFactory = { scope: Scope, _: ParametersHolder ->
    PublicMobilityDatabase.create(scope.androidContext())
}
