/*
 * Fetches ad-form info for a line through a repository that Koin resolves lazily on first use.
 */
package it.tim.mytim.core

import io.reactivex.Single
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.ad.InfoAdFormResponseUiModel
import it.tim.domain.repositories.ad.AdFormRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AdFormInteractor: BaseInteractor(), KoinComponent {

    private val repository: AdFormRepository by inject()

    fun loadInfoAdForm(lineNumber: String?): Single<InfoAdFormResponseUiModel> {
        return if (lineNumber != null) {
            repository.getAdFormInfo(lineNumber = lineNumber)
        } else {
            // With no line number, no request is made and subscribers get a NetworkException
            // wrapping the default error instead.
            Single.error(NetworkException(ErrorResponse.defaultError()))
        }
    }
}
