/*
 * Resends credentials by calling SignUpNativeInteractor.checkUserIdentity with the email and a
 * null second argument, keeping loading visible until the call ends on the main thread. On success
 * the view switches to message type 2. On failure loading is hidden and the throwable goes to
 * trackNetworkError. The subscription is kept in disposables.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.infomessage

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.prelogin.sections.signup.sections.signupnative.SignUpNativeInteractor

class InfoMessagePresenter(view: InfoMessageContract.View, model: InfoMessageUiModel) : BasePresenter<InfoMessageContract.View, InfoMessageUiModel>(view, model), InfoMessageContract.Presenter {

	private val interactor: SignUpNativeInteractor = SignUpNativeInteractor()

	override fun resendCredentials(email: String?) {
		view.setLoadingVisible(true)
		disposables.add(interactor.checkUserIdentity(email, null).observeOn(AndroidSchedulers.mainThread()).subscribe(::onResendSuccess, { t ->
			view.setLoadingVisible(false)
			trackNetworkError(t)
		}))
	}

	private fun onResendSuccess() {
		view.setLoadingVisible(false)

		// Shows the "credentials sent" message.
		view.showMessageType(2)
	}
}
