/*
 * Passes a reset-mail request straight to the injected RecoverPwdRepository and returns its Single
 * unchanged. Koin resolves the repository lazily, so a missing binding fails only on the first
 * sendResetMail call.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.mailreset

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendMailRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.ResetPasswordSendMailResponseDTO
import it.tim.domain.repositories.RecoverPwdRepository
import it.tim.mytim.core.BaseInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ResetWithMailInteractor : BaseInteractor(), KoinComponent {
    private val recoverPwdRepository by inject<RecoverPwdRepository>()

    fun sendResetMail(requestModel: ResetPasswordSendMailRequestDTO): Single<ResetPasswordSendMailResponseDTO> =
        recoverPwdRepository.sendResetPasswordMail(requestModel)
}
