package it.tim.mytim.features.prelogin.sections.legal.common

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.legal.profiling.AdobeConsentsStatus
import it.tim.mytim.core.BasePresenter
import timber.log.Timber

/**
 * Common presenter of the legal onboarding steps (terms, privacy info, consents). Each step
 * overrides the hooks it needs; the rest fall through to the next hook or do nothing.
 */
abstract class LegalPresenter<V : LegalContract.View, M : BaseUiModel>(view: V, model: M) :
    BasePresenter<V, M>(view, model), LegalContract.Presenter {

    enum class SessionCheckResult { HOME, LOGIN }

    private val legalInteractor = LegalInteractor()

    val presenterView: V? get() = view
    val presenterModel: M? get() = model
    val compositeDisposable get() = disposables
    val session get() = sessionInteractor

    override fun onViewReady() {
        loadData()
    }

    open fun loadData() {
        trackScreenView()
    }

    /**
     * Biometric check passed (or not available): the user goes on to home.
     */
    override fun onAccepted() {
        goToHome()
    }

    override fun onDeclined() {
        goToLogin()
    }

    /**
     * A remembered active session goes to home after the biometric check, otherwise to login.
     */
    fun proceedToNextStep() {
        compositeDisposable.add(sessionInteractor.observeRememberMe()
            .map { RememberMeSessionCheck(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it) {
                    SessionCheckResult.HOME -> presenterView?.startBiometricOrAccept()
                    else -> goToLogin()
                }
            }, {
                Timber.tag(TAG).i(it)
                goToLogin()
            }))
    }

    /**
     * Marks the consents step as shown, so the legal flow is not offered again.
     */
    fun completeLegalFlow(): Completable = legalInteractor.markConsentsShown()

    open fun goToHome() {
        presenterView?.goToHome(null)
    }

    open fun goToLogin() {
        presenterView?.goToLogin(null)
    }

    // region Hooks of the single steps

    open fun trackScreenView() = trackScreen()

    open fun trackScreen() = trackEnterMyTim()

    open fun trackEnterMyTim() {}

    override fun trackAcceptClick() = trackReadConfirmation()

    open fun trackReadConfirmation() {}

    open fun trackPermissions() = proceedToNextStep()

    open fun updatePermissionRequestFlag() {}

    open fun saveConsentStatus(consentStatus: AdobeConsentsStatus) {}

    open fun showConsentsStatus(status: AdobeConsentsStatus) = saveConsentStatus(status)

    /**
     * Permissions were handled: the choice is tracked and the flow moves on.
     */
    open fun onContinue() = trackPermissions()

    /**
     * The permissions notice was closed: the request is remembered and the system prompt shown.
     */
    open fun onDismiss() = updatePermissionRequestFlag()

    // endregion

    companion object {
        private val TAG = LegalPresenter::class.java.simpleName
    }
}
