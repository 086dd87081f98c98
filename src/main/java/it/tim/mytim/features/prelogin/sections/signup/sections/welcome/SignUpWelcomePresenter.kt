/*
 * Drives the welcome screen shown after an account is created: entering it records a page view,
 * and continuing either offers biometric setup or moves on to login. Social accounts are logged in
 * here: consistences are loaded through the login interactor, the fingerprint and notification
 * flags are set, and the view goes home. Other accounts are handed to the login screen with their
 * email and password. The last rememberMe value is kept so onRetry can repeat the same attempt,
 * and failures on the social path end in a consistence dialog.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.welcome

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.prelogin.SignUpWelcomeUiModel
import it.tim.domain.models.prelogin.TouchIdUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.prelogin.sections.login.sections.login.LoginInteractor
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.shared.utils.adform.AdFormTrackingManager
import it.tim.mytim.utils.BiometricHelper
import it.tim.mytim.utils.StringsManager

class SignUpWelcomePresenter(
        view: SignUpWelcomeContract.View,
        model: SignUpWelcomeUiModel
) : BasePresenter<SignUpWelcomeContract.View, SignUpWelcomeUiModel>(view, model),
        SignUpWelcomeContract.Presenter {

    private val loginInteractor = LoginInteractor()

    private var rememberMe = false

    override fun onViewReady() {
        TrackingManager.trackStateWithSubsectionData(
            "account registrato - thank you page",
            "registrazione",
            "crea account"
        )
    }

    /**
     * A checked rememberMe skips the biometric offer and logs in at once. When it is unchecked,
     * the touch id screen is shown only if the device reports biometrics, and otherwise login goes
     * ahead with rememberMe false.
     */
    override fun onContinue(rememberMe: Boolean) {
        if (rememberMe) {
            proceedToLogin(true)
        } else {
            if (BiometricHelper.isBiometricAvailable(view?.context)) {
                view?.navigateToTouchId(
                        TouchIdUiModel(
                                accountModel = model?.accountModel,
                                isFromWelcomeSignUp = true,
                                isShouldEnableFingerprint = model!!.shouldEnableFingerprint
                        )
                )
            } else {
                proceedToLogin(false)
            }
        }
    }

    /*
    ------------------------------------ ADFORM ----------------------------------------
     */
    private fun trackAdformRegistration() {
        // The list from buildTrackPoints(true) is spread as varargs and sent under the same page
        // name that onViewReady tracks.
        val variables = buildTrackPoints(true)!!.toTypedArray()
        AdFormTrackingManager.sendTrackWithValues("account registrato - thank you page", *variables)
    }

    /*
    ------------------------------------ METHODS ----------------------------------------
     */
    fun proceedToLogin(rememberMe: Boolean) {
        // Stored so that onRetry replays the same choice.
        this.rememberMe = rememberMe
        // A null accountModel or a null isSocial fails this check, so it takes the login screen
        // branch.
        if (model?.accountModel?.isSocial == true) {
            view?.setLoadingVisible(true)
            disposables.add(
                    loginInteractor.loadConsistences()
                            .map {
                                // map is used only for its side effects. The value passes through
                                // unchanged, and the flags are set after consistences load, before
                                // the result is moved to the main thread.
                                loginInteractor.setFingerprintEnabled(model?.shouldEnableFingerprint ?: false)
                                loginInteractor.setNotificationFlag(true)
                                it
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                view?.setLoadingVisible(false)
                                trackAdformRegistration()
                                view?.navigateToHome()
                            }, {
                                // The expired session handler is tried first, and the error dialog
                                // is shown only when it returns false.
                                if (!handleExpiredSession(it)) showError(it)
                            })
            )
        } else {
            view?.navigateToLogin(model?.accountModel?.email, model?.accountModel?.password, rememberMe, model?.shouldEnableFingerprint ?: false)
        }
    }

    /**
     * The loader is hidden first. For a NetworkException with an errorCode, showConsistenceError
     * may show its own dialog and return true, which ends here. Every other case falls through to
     * the generic warning dialog.
     */
    private fun showError(
            throwable: Throwable
    ) {
        view?.setLoadingVisible(false)
        (throwable as? NetworkException)?.also {
            trackNetworkError(it)
            val error = it.response.errorCode
            if (error != null) {
                if (showConsistenceError(error, view?.asController())) return
            }
        }

        view?.showConsistence(
                buildKoConsistence(
                        StringsManager.get("Alert_titleWarning"),
                        StringsManager.get("Not_Available_Services_try_to_reload"),
                        StringsManager.get("Not_Available_Services_Button_Title"),
                        StringsManager.get("Not_Available_Consistences_Try_To_Chat_Link_Text"),
                        "DEFAULT_BTN_ACTION",
                        "DEFAULT_LINK_ACTION",
                        "Generic_Error"
                ),
                view?.asController()
        )
    }

    /**
     * The last call to proceedToLogin is run again with the stored rememberMe, so a social login
     * reloads consistences.
     */
    override fun onRetry() {
        super.onRetry()
        proceedToLogin(rememberMe)
    }
}
