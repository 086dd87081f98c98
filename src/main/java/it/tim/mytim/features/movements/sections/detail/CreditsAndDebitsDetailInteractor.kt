/*
 * Fetches a paged movements detail by first getting the session auth token through getAuthToken,
 * then passing it with the caller's filters to the Koin-injected MovementsRepository. Nothing runs
 * until the returned Single is subscribed.
 */
package it.tim.mytim.features.movements.sections.detail

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.line.movements.MovementsDetailResponseDTO
import it.tim.domain.repositories.line.movements.MovementsRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CreditsAndDebitsDetailInteractor : SessionInteractor(), KoinComponent {

    private val repository: MovementsRepository by inject()

    fun getMovementDetails(
        detailType: String,
        period: String,
        movementsPerPage: Int,
        source: String,
        page: Int?,
        onlyPaidMovements: Boolean?,
        startdate: String?,
        enddate: String?
    ): Single<MovementsDetailResponseDTO> {
        // The repository call runs only after the token emits; if getting the token fails, that
        // error ends the Single.
        return getAuthToken().flatMap {
            // Null dates are sent as empty strings, but a null page or onlyPaidMovements is passed
            // on as null.
            repository.getMovementsDetail(
                it,
                detailType,
                period,
                movementsPerPage,
                source,
                page,
                onlyPaidMovements,
                startdate.orEmpty(),
                enddate.orEmpty()
            )
        }
    }
}
