/*
 * Sends the new-password request to the injected RecoverPwdRepository and returns its Single
 * unchanged. Koin resolves the repository lazily on the first setPassword call.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.reset

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSetPwdResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.SetPasswordRequestDTO
import it.tim.domain.repositories.RecoverPwdRepository
import it.tim.mytim.core.BaseInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ResetPasswordInteractor: BaseInteractor(), KoinComponent {
    private val recoverPwdRepository by inject<RecoverPwdRepository>()

    fun setPassword(requestModel: SetPasswordRequestDTO): Single<ResetPasswordSetPwdResponseDTO> = recoverPwdRepository.setNewPassword(requestModel)
}
