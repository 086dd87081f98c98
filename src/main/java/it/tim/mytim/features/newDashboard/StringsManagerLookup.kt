package it.tim.mytim.features.newDashboard

import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Lazily resolves the StringsManager from Koin on first access.
 */
internal fun KoinComponent.stringsManager(): Lazy<StringsManager> = inject()
