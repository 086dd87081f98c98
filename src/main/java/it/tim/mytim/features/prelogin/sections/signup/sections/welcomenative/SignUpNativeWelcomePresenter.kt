/*
 * Chooses where the welcome screen after native sign-up goes next, and sends its thank-you
 * tracking. If the user picks remember-me, it goes straight to login. If not, and biometrics are
 * available, it opens the Touch ID screen. Otherwise it goes to login with remember-me off.
 * showAccountDetails stores the choice in rememberMe so that onRetry can repeat the same login
 * navigation.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.welcomenative

import it.tim.domain.models.prelogin.TouchIdUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.shared.utils.adform.AdFormTrackingManager
import it.tim.mytim.utils.BiometricHelper

class SignUpNativeWelcomePresenter(
        view: SignUpNativeWelcomeContract.View,
        model: SignUpNativeWelcomeUiModel)
    : BasePresenter<SignUpNativeWelcomeContract.View, SignUpNativeWelcomeUiModel>(view, model),
        SignUpNativeWelcomeContract.Presenter {

    /**
     * Last value given to showAccountDetails, replayed by onRetry; false until a login is first
     * attempted.
     */
    var rememberMe = false

    override fun onLoginRequested(rememberMe: Boolean) {
        if (rememberMe) {
            showAccountDetails(true)
        } else {
            // Biometrics are only offered when remember-me was declined.
            if (BiometricHelper.isBiometricAvailable(this.view?.context))
                view?.navigateToTouchId(TouchIdUiModel(model?.accountModel, isFromWelcomeSignUp = true,
                        isShouldEnableFingerprint = model?.shouldEnableFingerprint ?: false))
            else showAccountDetails(false)
        }
    }

    override fun onRetry() {
        super.onRetry()
        // Repeats the last login attempt with the stored remember-me choice.
        showAccountDetails(rememberMe)
    }

    override fun trackThankYouPage() {
        TrackingManager.trackState("registrazione nativa OK", "Registrazione nativa")
        val replacementArray = buildTrackPoints(true)
        AdFormTrackingManager.sendTrackWithValues("account registrato - thank you page", *replacementArray.toTypedArray())
    }

    fun showAccountDetails(rememberMe: Boolean) {
        this.rememberMe = rememberMe
        // The flag is stored even when there is no account model, but then nothing navigates.
        val accountModel = model?.accountModel ?: return
        view?.navigateToLogin(accountModel.email, accountModel.password, rememberMe, model?.shouldEnableFingerprint
                ?: false)
    }
}
