/*
 * Turns events of the reset-by-number screen into view calls: it tracks the screen when ready,
 * opens OTP entry for a given number, and opens the reset-by-mail screen when login is tapped.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword

import it.tim.domain.models.prelogin.OtpUiModel
import it.tim.domain.models.prelogin.ResetPasswordNumberUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.shared.utils.TrackingManager

/**
 * Presenter che gestisce la reset password
 */
internal class ResetPasswordNumberPresenter(view: ResetPasswordNumberContract.View, model: ResetPasswordNumberUiModel) : BasePresenter<ResetPasswordNumberContract.View, ResetPasswordNumberUiModel>(view, model), ResetPasswordNumberContract.Presenter {

	override fun onViewReady() {
		TrackingManager.trackView("recupero password-inserimento numero", "recupero password")
	}

	override fun submitCode(errorCode: String?, ctaLink: String?, ctaText: String?) {
		// Only these four exact error codes send the user to login; any other code, including
		// null, opens the CTA dialog with its link and text.
		when (errorCode) {
			"RST002", "RST008", "RST013", "RST017" -> view?.showLogin()
			else -> view?.showCtaDialog(errorCode, ctaLink, ctaText)
		}
	}

	override fun requestOtp(phoneNumber: String?) {
		view?.showOtp(OtpUiModel(phoneNumber, true))
	}

	override fun onLoginClicked() {
		view?.showResetWithMail()
	}
}
