/*
 * Presenter for the sign-up email step. It judges addresses with a String extension, reports
 * invalid ones to the view, and on submission asks the sign-up interactor to check the address
 * before moving on.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.confirmemailnative

import io.reactivex.android.schedulers.AndroidSchedulers

import it.tim.domain.models.prelogin.SignUpEmailNativeUiModel
import it.tim.domain.models.prelogin.SignUpPasswordNativeUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.isValidEmail
import it.tim.mytim.features.prelogin.sections.signup.sections.signupnative.SignUpNativeInteractor
import it.tim.mytim.shared.utils.TrackingManager

class SignUpEmailNativePresenter(
    view: SignUpEmailNativeContract.View,
    initialModel: SignUpEmailNativeUiModel
) : BasePresenter<SignUpEmailNativeContract.View, SignUpEmailNativeUiModel>(view, initialModel), SignUpEmailNativeContract.Presenter {
    private val signUpInteractor = SignUpNativeInteractor()

    /**
     * Only reports failure. Nothing here clears a previously shown error.
     */
    override fun validateEmail(email: String?) {
        if (!isValidEmail(email)) view?.showEmailError()
    }

    override fun isValidEmail(email: String?): Boolean {
        return email.isValidEmail()
    }

    override fun trackConfirmClick() {
        TrackingManager.trackAction("conferma indirizzo mail", "Registrazione nativa")
    }

    override fun forwardCtaError(code: String?, ctaLink: String?, ctaText: String?) {
        view?.showCtaError(code, ctaLink, ctaText)
    }

    /**
     * The loading indicator stays visible until the interactor answers. Both outcomes hide it on
     * the main thread. Success opens the password step carrying the same email, and failure goes
     * to the base error handling. The subscription is kept in disposables.
     */
    override fun goNext(email: String) {
        view.setLoadingVisible(true)
        disposables.add(
            signUpInteractor.validateEmail(email)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.setLoadingVisible(false)
                    view.openPasswordScreen(SignUpPasswordNativeUiModel(email))
                }, {
                    view.setLoadingVisible(false)
                    handleError(it)
                })
        )
    }
}
