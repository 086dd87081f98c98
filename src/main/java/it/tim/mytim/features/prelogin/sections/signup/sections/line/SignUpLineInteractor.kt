/*
 * Exposes the sign-up repository's line check and OTP send to the line step of sign-up as RxJava
 * Singles. checkLine runs its repository call on the IO scheduler and delivers results on the
 * Android main thread, while sendOtp passes the repository's Single through unchanged.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.line

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.tim.data.datasources.remote.dto.BaseResponseModel
import it.tim.data.datasources.remote.dto.prelogin.CheckLineRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckLineResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.SendOTPRequestDTO
import it.tim.domain.repositories.signup.SignUpRepository
import it.tim.mytim.core.BaseInteractor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SignUpLineInteractor : BaseInteractor(), KoinComponent {

	/**
	 * Koin resolves this lazily on first access, so a SignUpRepository binding must be registered
	 * before either method is called.
	 */
	private val repository: SignUpRepository by inject()

	fun checkLine(requestModel: CheckLineRequestDTO): Single<CheckLineResponseDTO> {
		// Nothing runs until the caller subscribes, and the network work then leaves the main
		// thread.
		return repository.checkLine(requestModel)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
	}

	fun sendOtp(requestModel: SendOTPRequestDTO): Single<BaseResponseModel> {
		// No schedulers are applied here, so threading depends on the repository's Single or on
		// the subscriber.
		return repository.sendOtp(requestModel)
	}

}
