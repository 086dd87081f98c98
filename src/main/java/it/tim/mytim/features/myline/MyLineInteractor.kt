/*
 * Passes a line number unchanged to the injected MyLineRepository for three lookups and returns
 * its Single as is, so subscribing, threading and error handling are up to the caller.
 */
package it.tim.mytim.features.myline

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.myline.MyLandLineOffersResponseDTO
import it.tim.data.datasources.remote.dto.myline.MyLineOffersResponseDTO
import it.tim.data.datasources.remote.dto.myline.MyLinePdfDeliberaResponseDTO
import it.tim.domain.repositories.MyLineRepository
import it.tim.mytim.core.SessionInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MyLineInteractor : SessionInteractor(), KoinComponent {

    /**
     * Koin resolves this lazily on first access, so a missing binding fails at the first call, not
     * at construction.
     */
    private val repository: MyLineRepository by inject()

    fun getLandLineOffers(lineNumber: String): Single<MyLandLineOffersResponseDTO> {
        return repository.getMyLandLineOffers(lineNumber)
    }

    fun getMyLineOffers(lineNumber: String): Single<MyLineOffersResponseDTO> {
        return repository.getMyLineOffers(lineNumber)
    }

    fun getPdfDelibera(lineNumber: String): Single<MyLinePdfDeliberaResponseDTO> {
        return repository.getMyLinePdfDelibera(lineNumber)
    }
}
