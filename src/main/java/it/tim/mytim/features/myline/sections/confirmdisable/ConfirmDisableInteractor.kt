/*
 * Exposes one operation that asks the injected MyLineRepository to unsubscribe a service for a
 * line and authorization id, returning the repository's Single as is.
 */
package it.tim.mytim.features.myline.sections.confirmdisable

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.myline.MyServiceUnsubscribeResponseDTO
import it.tim.domain.repositories.MyLineRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ConfirmDisableInteractor : SessionInteractor(), KoinComponent {

    /**
     * Koin's inject() resolves this lazily, so a missing binding fails on the first unsubscribe
     * call, not at construction.
     */
    private val repository: MyLineRepository by inject()

    fun unsubscribe(lineNumber: String, authorizationId: String): Single<MyServiceUnsubscribeResponseDTO> {
        return repository.unsubscribeMyService(lineNumber, authorizationId)
    }
}
