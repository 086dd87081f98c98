package it.tim.domain.repositories.signup

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.prelogin.CheckAccountRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckAccountResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckLineRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckLineResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckOTPRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.SendOTPRequestDTO

/**
 * Sign-up of an account.
 */
interface SignUpRepository {
    fun sendOtp(requestModel: SendOTPRequestDTO): Single<BaseResponseModel>

    fun checkAccount(requestModel: CheckAccountRequestDTO): Single<CheckAccountResponseDTO>

    fun checkLine(requestModel: CheckLineRequestDTO): Single<CheckLineResponseDTO>

    fun checkOtp(requestModel: CheckOTPRequestDTO): Single<BaseResponseModel>
}
