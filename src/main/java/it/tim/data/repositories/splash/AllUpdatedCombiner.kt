/*
 * Merges the three per-resource update flags into one result, logging each flag before returning
 * whether all three resources updated.
 */
package it.tim.data.repositories.splash

import timber.log.Timber

internal object AllUpdatedCombiner {
    fun allUpdated(
        modalsUpdated: Boolean,
        storiesUpdated: Boolean,
        bannersTopUpUpdated: Boolean,
    ): Boolean {
        Timber.tag(SplashRepositoryImpl.TAG)
            .e(
                "Zip download result - Modals: %s - Stories: %s - Banner: %s",
                modalsUpdated, storiesUpdated, bannersTopUpUpdated,
            )
        // A single false flag gives false; for example true, false, true returns false.
        return modalsUpdated && storiesUpdated && bannersTopUpUpdated
    }
}
