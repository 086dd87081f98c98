/*
 * Loads the SIM block configuration and submits block requests for the session's selected line,
 * both through the injected SimBlockRepository.
 */
package it.tim.mytim.features.simblock

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.domain.models.simblock.SimBlockContent
import it.tim.domain.repositories.simblock.SimBlockRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SimBlockInteractor : SessionInteractor(), KoinComponent {

    private val repository: SimBlockRepository by inject()

    fun fetchSimBlockContent(): Single<SimBlockContent> {
        return repository.getConfiguration()
    }

    fun sendSimBlockRequest(reason: String): Completable {
        // The repository call runs only once the selected line is emitted. A lookup error ends the
        // Completable without sending anything.
        return getSelectedLineSingle()
            .flatMapCompletable {
                repository.sendSimBlockRequest(it.lineNumberRaw, reason)
            }
    }

}
