/*
 * Fetches traffic movements for a period: it first obtains a session auth token, then passes that
 * token and the period to the injected MovementsRepository.
 */
package it.tim.mytim.features.movements.sections.traffic

import io.reactivex.Single
import it.tim.domain.models.line.movements.TrafficMovementsUiModel
import it.tim.domain.repositories.line.movements.MovementsRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TrafficInteractor: SessionInteractor(), KoinComponent {

    private val movementsRepository: MovementsRepository by inject()

    /**
     * The repository is called only after the token Single succeeds, so a token failure ends the
     * chain without reaching the repository.
     */
    fun getTrafficData(period: String): Single<TrafficMovementsUiModel> = getAuthToken().flatMap { token ->
        movementsRepository.getTrafficMovements(token, period)
    }
}
