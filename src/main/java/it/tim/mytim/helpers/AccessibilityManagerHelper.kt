package it.tim.mytim.helpers

import it.tim.domain.manager.AccessibilityManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Used to have a singleton with manager injected.
 */
object AccessibilityManagerHelper : KoinComponent {
    /**
     * Exposes manager as a static getter for Java callers; Koin resolves it lazily on first
     * access.
     */
    @JvmStatic
    val manager by inject<AccessibilityManager>()
}
