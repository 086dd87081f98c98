/*
 * Gives any Koin component a lazy handle that resolves the AppDataSource from Koin on first
 * access.
 */
package it.tim.mytim.features.newDashboard

import it.tim.data.datasources.local.AppDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal fun KoinComponent.appDataSource(): Lazy<AppDataSource> = inject()
