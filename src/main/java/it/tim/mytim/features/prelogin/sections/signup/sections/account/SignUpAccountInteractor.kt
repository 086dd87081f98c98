/*
 * Gives the presenter a single call that checks whether an account can be created, handing the
 * request straight to the sign-up repository and returning its reactive result unchanged.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.account

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.prelogin.CheckAccountRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckAccountResponseDTO
import it.tim.domain.repositories.signup.SignUpRepository
import it.tim.mytim.core.BaseInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SignUpAccountInteractor: BaseInteractor(), KoinComponent {
    /**
     * Resolved lazily through Koin, so the repository is only looked up when checkAccount is first
     * called.
     */
    private val repository by inject<SignUpRepository>()
    fun checkAccount(requestModel: CheckAccountRequestDTO): Single<CheckAccountResponseDTO> = repository.checkAccount(requestModel)
}
