/*
 * Drives the login screen: it sends stored credentials to a web view, submits logins, sorts login
 * failures by error code and routes a successful login to the widget line picker, a biometric
 * prompt, a consent screen or the home screen. Each path starts in a view callback such as login,
 * checkAutoLogin or onRetry, chains Rx work from the interactors, and returns to the main thread
 * before touching the view. Username, password, rememberMe and token are cached on each login so
 * that onRetry and the account check can reuse them. After login, the order is: consistences or
 * login call, then goHomeOrTouchIdOrWidgetPicker, then saveConsentsRequest or the consent screen,
 * then goToHomePage.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.login

import com.badoo.mobile.util.WeakHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.common.exceptions.NonFatalException
import it.tim.data.datasources.remote.dto.prelogin.CheckAccountRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.LoginRequestDTO
import it.tim.data.datasources.remote.dto.user.consents.AdFormConsentRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.legal.profiling.AdobeConsentsStatus
import it.tim.domain.models.prelogin.SignUpLineUiModel
import it.tim.domain.models.user.AccountUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.CookieHelper
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.core.Session
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.extensions.isConsentError
import it.tim.mytim.features.home.HomeUiModel
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentInteractor
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentsUiModel
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.features.prelogin.sections.login.dto.LoginInitDataDTO
import it.tim.mytim.features.prelogin.sections.signup.sections.infomessage.InfoMessageUiModel
import it.tim.mytim.features.prelogin.sections.signup.sections.signupnative.SignUpNativeInteractor
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerUiModel
import it.tim.mytim.features.tracking.OrderTrackingUiModel
import it.tim.mytim.pushnotification.PushInteractor
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.shared.utils.adform.AdFormTrackingManager
import it.tim.mytim.tracking.CdPTracking
import it.tim.mytim.utils.BiometricHelper
import it.tim.mytim.utils.DateUtils
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class LoginPresenter(view: LoginContract.View?, model: LoginUiModel?) : BasePresenter<LoginContract.View, LoginUiModel>(view, model), LoginContract.Presenter, KoinComponent {
    /**
     * Injected by Koin on first use; it supplies the background schedulers for the zip, push,
     * consent and account-check chains.
     */
    private val schedulerProvider by inject<SchedulerProvider>()
    val pushInteractor = PushInteractor()
    private val loginInteractor = LoginInteractor()

    private val adobeConsentInteractor = AdobeConsentInteractor()
    private val signUpNativeInteractor = SignUpNativeInteractor()

    /**
     * Last credentials seen, first from the model and then from each login call; onRetry and
     * checkAccountAndGoToSignUpLine read them back.
     */
    private var username: String? = null
    private var password: String? = null
    private var rememberMe = true
    private var token: String? = null
    /**
     * Runs the delayed auto-login and reset-password posts from checkAutoLogin.
     */
    private val autoLoginHandler = WeakHandler()

    init {
        username = this.model?.username
        password = this.model?.password
        // With no model, rememberMe stays true, so a later success is tracked as "loginOKmem"
        // until login sets it.
        rememberMe = this.model?.rememberMe ?: true
    }

    override fun goToSignUp() {
        TrackingManager.trackAction("clickRegistratiOra", "Login")
        view?.resetAndShowSignUp()
    }

    override fun onErrorCtaClicked(code: String?, ctaLink: String?, ctaText: String?) {
        // Only these codes get a fixed destination; any other code falls through and shows the
        // error with its own CTA link and text.
        when (code) {
            "LGN002" -> view?.showResetPassword()
            "LGN006", "LGN020" -> view?.resetAndShowSignUp()
            else -> view?.showErrorWithCta(code, ctaLink, ctaText)
        }
    }

    override fun onExploreClicked() {
        val map = hashMapOf<String, String>()
        map["buttonName"] = "ESPLORA"
        TrackingManager.dispatchState("clickAction", "Login", map)
        view?.onSectionSwitchRequested()
    }

    fun goHomeOrTouchIdOrWidgetPicker() {
        // A login started from a widget skips fingerprint, consent and home handling and goes
        // straight to the line picker; a missing widget id becomes 0.
        if (model?.loginFromWidget == true) {
            view?.setLoadingVisible(false)
            view?.showWidgetLinePicker(WidgetLinePickerUiModel(appWidgetId = model?.appWidgetId
                    ?: 0))
            return
        }

        // Both sources run at the same time on new-thread schedulers, and zip waits for both; a
        // failure in either one reaches the error callback and handleError.
        disposables.add(Single.zip(loginInteractor.observeFingerprintEnabled(view?.getContext())
                .subscribeOn(schedulerProvider.newThreadScheduler),
                Single.fromCallable { loginInteractor.migrateAdobeConsent() }
                        .subscribeOn(schedulerProvider.newThreadScheduler),
                BiFunction<Boolean, Boolean, Pair<Boolean, Boolean>> { fingerprint, consents -> Pair(fingerprint, consents) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->

                    val fingerprintMode = response.first
                    val hasAdobeConsents = response.second

                    // The biometric prompt is offered only when the device supports biometrics,
                    // fingerprint login is off and rememberMe is false. For example, available,
                    // off and false leads to showTouchId, and no consent step runs on that path.
                    if (BiometricHelper.isBiometricAvailable(view?.getContext()) && !fingerprintMode) {
                        if (rememberMe) {
                            view?.clearFields()
                            // Without migrated Adobe consents the user is sent to the consent
                            // screen. Otherwise saveConsentsRequest sends the AdForm consent and
                            // then opens home.
                            if (!hasAdobeConsents) {
                                sessionInteractor.handleForceTouch(model?.deepLinkUri, model?.isFromForceTouch ?: false)
                                val consentsModel = AdobeConsentsUiModel("DASHBOARD", model?.isFromForceTouch
                                        ?: false, model?.section
                                        ?: "", model?.deepLinkUri ?: "", model?.sectionLine ?: "", true)
                                view?.setLoadingVisible(false)
                                view?.showAdobeConsents(consentsModel)
                            } else {
                                saveConsentsRequest()
                            }
                            TrackingManager.trackAction("loginOKmem", "Login")
                        } else {
                            TrackingManager.trackAction("loginOKUserPass", "Login")

                            // Enable fp
                            view?.setLoadingVisible(false)
                            view?.showTouchId()
                        }
                    } else {
                        // Reached when biometrics are missing or fingerprint login is already on;
                        // the consent step is the same as in the rememberMe branch above.
                        view?.clearFields()
                        if (!hasAdobeConsents) {
                            sessionInteractor.handleForceTouch(model?.deepLinkUri, model?.isFromForceTouch ?: false)
                            val consentsModel = AdobeConsentsUiModel("DASHBOARD", model?.isFromForceTouch
                                    ?: false, model?.section
                                    ?: "", model?.deepLinkUri ?: "", model?.sectionLine ?: "", true)
                            view?.setLoadingVisible(false)
                            view?.showAdobeConsents(consentsModel)
                        } else {
                            saveConsentsRequest()
                        }

                        if (rememberMe) {
                            TrackingManager.trackAction("loginOKmem", "Login")
                        } else {
                            TrackingManager.trackAction("loginOKUserPass", "Login")
                        }
                    }
                }, { e ->
                    view?.setLoadingVisible(false)
                    handleError(e)
                }))
    }


    override fun onOrderTrackingClicked() {
        view?.showOrderTracking(OrderTrackingUiModel(9))
    }

    override fun goToResetPassword() {
        view?.showResetPassword()
    }

    /**
     * A null deeplink or line is stored as an empty string, but a null deepLinkUri stays null.
     */
    override fun setDeeplink(deeplink: String?, deeplinkUri: String?, deeplinkLine: String?, fromForceTouch: Boolean, deeplinkFromWidget: Boolean) {
        model?.section = deeplink ?: ""
        model?.deepLinkUri = deeplinkUri
        model?.sectionLine = deeplinkLine ?: ""
        model?.isFromForceTouch = fromForceTouch
        model?.deeplinkFromWidget = deeplinkFromWidget
    }

    override fun loadLoginInitData() {
        view?.let { view ->
            val initModel = LoginInitDataDTO("7.2.4", "371", this.username, this.password, this.rememberMe)
            val json = Gson().toJson(initModel, LoginInitDataDTO::class.java)

            view.sendInitDataToWebView(json)
        }
    }

    override fun goToResendCredentials(email: String) {
        view?.setLoadingVisible(true)
        // Success shows an info message for the same email. On failure, only trackNetworkError is
        // called after the loader is hidden.
        val fetchAccount = signUpNativeInteractor.fetchAccountByDate(email)
        disposables.add(fetchAccount
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    view?.showInfoMessage(InfoMessageUiModel(type = 2, email = email))
                }, { throwable ->
                    view?.setLoadingVisible(false)
                    trackNetworkError(throwable)
                }))
    }

    override fun checkAutoLogin() {
        val handler = autoLoginHandler
        model?.run {
            // Branches are checked in order, so a pending reset-password request wins over
            // auto-login. Both posts wait 200 ms through the WeakHandler.
            when {
                goToResetPsw -> {
                    // Cleared before posting, so the reset screen opens only once per request.
                    goToResetPsw = false
                    handler.postDelayed({
                        view?.showResetPassword()
                    }, 200L)
                }
                !skipAutoLogin && UserManagerHelper.isLoggedIn() -> {
                    handler.postDelayed({
                        view?.setLoadingVisible(true)
                        getConsistencesAndGoToHome()
                    }, 200L)
                }
                // A skip lasts one call: the flag is reset, so the next checkAutoLogin with a
                // logged-in user does auto-login.
                skipAutoLogin -> skipAutoLogin = false
            }
        }
    }

    /**
     * The path used for an already logged-in user. Consistence failures go through
     * handleLoginError, the same as a failed login.
     */
    override fun getConsistencesAndGoToHome() {
        view?.setLoadingVisible(true)
        disposables.add(loginInteractor.loadConsistences()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    goHomeOrTouchIdOrWidgetPicker()
                }, { e ->
                    Timber.tag(TAG).i(e)
                    handleLoginError(e)
                }))
    }

    override fun login(username: String, password: String, rememberMe: Boolean, token: String) {
        this.username = username
        this.password = password
        this.rememberMe = rememberMe
        this.token = token
        TrackingManager.trackAction("clickLogin", "Login")
        view?.setLoadingVisible(true)
        val loginRequest = LoginRequestDTO(username, password, token)
        // Credentials are cached before the call so that onRetry can repeat exactly this login.
        disposables.add(loginInteractor.login(loginRequest, rememberMe, model?.enableFingerprint
                ?: false, view?.getContext()).andThen(
                if (model?.trackAdForm == true) {
                    loadAdFormParameters()
                            .andThen(Completable.create { emitter ->
                                trackAdFormThankYouPage()
                                emitter.onComplete()
                            }).onErrorComplete()
                } else {
                    Completable.complete()
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The success state is tracked first, and then the post-login routing begins.
                    onLoginSuccess()
                    goHomeOrTouchIdOrWidgetPicker()
                }, { e ->
                    Timber.tag(TAG).v(e)
                    handleLoginError(e)
                }))
    }

    override fun onRetry() {
        super.onRetry()
        // Null cached values become empty strings. For example, a retry before any login sends "",
        // "" and "" with rememberMe true.
        login(username ?: "", password ?: "", rememberMe, token ?: "")
    }

    override fun loadData() {
        // Single.just reads the sent flag on the calling thread when the chain is built; only the
        // register and mark steps run on the io scheduler.
        disposables.add(Single.just(loginInteractor.isPushRegistrationSent())
                .flatMapCompletable { pushRegistrationSent ->
                    if (!pushRegistrationSent) {
                        // Errors from registering or marking are turned into completion, so the
                        // login URL loads either way.
                        pushInteractor.register().andThen(loginInteractor.markPushRegistrationSent()).onErrorComplete()
                    } else {
                        Completable.complete()
                    }
                }
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Both outcomes load the same login URL, so push registration never blocks the
                    // screen.
                    Timber.tag(TAG).e("Push registration successful")
                    view?.loadUrl(StringsManager.get("Login_Url_Redesign") ?: "")
                }, {
                    Timber.tag(TAG).e("Unable to register push")
                    view?.loadUrl(StringsManager.get("Login_Url_Redesign") ?: "")
                }))
    }

    override fun trackPage() {
        TrackingManager.trackView("login page", "Login")
        CdPTracking.sendPageProperties(mapOf("page" to "loginpage"))
    }

    fun saveConsentsRequest() {
        // Reads the AdForm login count and Adobe consent status. A null status counts as
        // NOT_EXISTS.
        val loginCount = loginInteractor.getAdformLoginCount()
        val consentsStatus = loginInteractor.getAdobeConsentsStatus()
                ?: AdobeConsentsStatus.NOT_EXISTS

        // The consent request is sent only on the first counted login and only while a view
        // context exists; every other call just bumps the count and opens home.
        if (view?.getContext() != null && loginCount == 0) {

            val context = view?.getContext()?.also { context ->
                val adobeConsents = AdFormConsentRequestDTO(context.packageName, "NA",
                        DateUtils.currentDateTime(), loginInteractor.getAppIdentifier(), null)

                when (consentsStatus) {
                    // Every status except ACCEPTED writes count 1, and only ACCEPTED turns target
                    // requests on. With ACCEPTED the count stays 0, so the next login sends the
                    // request again. With NOT_ACCEPTED the next login takes the else branch and
                    // stores 2.
                    AdobeConsentsStatus.SKIP, AdobeConsentsStatus.NOT_EXISTS -> {
                        adobeConsents.consent = "NA"
                        loginInteractor.setAdformLoginCount(1)
                        Session.setEnableTargetRequest(false)
                    }
                    AdobeConsentsStatus.ACCEPTED -> {
                        adobeConsents.consent = "Y"
                        Session.setEnableTargetRequest(true)
                    }
                    AdobeConsentsStatus.NOT_ACCEPTED -> {
                        adobeConsents.consent = "N"
                        loginInteractor.setAdformLoginCount(1)
                        Session.setEnableTargetRequest(false)
                    }
                    else -> {
                    }
                }

                CdPTracking.initialize(consentsStatus == AdobeConsentsStatus.ACCEPTED)
                // The selected line's number is copied into msisdn before saving. Home opens
                // whether the save succeeds or fails.
                disposables.add(loginInteractor.getSelectedLineSingle().flatMap { line ->
                    adobeConsents.msisdn = line.lineNumber
                    adobeConsentInteractor.saveAdformConsents(adobeConsents)
                }.subscribeOn(schedulerProvider.computationScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            goToHomePage()
                        }, {
                            goToHomePage()
                        }))
            }
            // getContext is called again here and may now be null; in that case the count is set
            // to 1 and home opens without a request.
            if (context == null) {
                loginInteractor.setAdformLoginCount(1)
                goToHomePage()
            }
        } else {
            loginInteractor.setAdformLoginCount(loginCount + 1)
            CdPTracking.initialize(consentsStatus == AdobeConsentsStatus.ACCEPTED)
            goToHomePage()
        }
    }

    fun goToHomePage() {
        Session.setFlagV(false)
        loginInteractor.handleForceTouch(model?.deepLinkUri, model?.isFromForceTouch ?: false)

        // The login counter is read and saved as counter + 1. Home opens with the same deeplink
        // model whether or not that save fails.
        disposables.add(loginInteractor.getLoginCounter().flatMapCompletable { successCounter -> loginInteractor.saveLoginCounterAsync(successCounter + 1) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    view?.showHome(HomeUiModel(isFromForceTouch = model?.isFromForceTouch,
                            section = model?.section,
                            deepLinkUri = model?.deepLinkUri,
                            sectionLine = model?.sectionLine,
                            isFromLogin = true))
                }, { e ->
                    Timber.tag(TAG).v(e)
                    view?.setLoadingVisible(false)
                    view?.showHome(HomeUiModel(isFromForceTouch = model?.isFromForceTouch,
                            section = model?.section,
                            deepLinkUri = model?.deepLinkUri,
                            sectionLine = model?.sectionLine,
                            isFromLogin = true))
                }))
    }

    private fun handleLoginError(throwable: Throwable) {
        trackLoginError(throwable)
        view?.hideLoading()
        // Only a NetworkException with an error code gets code-specific handling; anything else
        // goes to the generic handleError.
        val errorCode = (throwable as? NetworkException)?.response?.errorCode
        if (errorCode == null) {
            view?.setLoadingVisible(false)
            handleError(throwable)
            return
        }
        // With no base controller, the method returns here. The loader was already hidden by
        // hideLoading.
        val controller = view?.getBaseController() ?: return

        // When showConsistenceError accepts the code, consent errors still open the dashboard,
        // passing the widget, force-touch and deeplink state. Other accepted codes fall back to
        // handleError.
        if (showConsistenceError(errorCode, controller)) {
            view?.setLoadingVisible(false)
            if (!errorCode.isConsentError()) {
                handleError(throwable)
                return
            }
            trackNetworkError(throwable)
            // Blank descriptions are passed on as empty text
            val errorDescription = (throwable as? NetworkException)?.response?.errorMessage
                    ?.takeUnless { it.isBlank() } ?: ""
            loadDashboard(controller, errorCode, model?.loginFromWidget ?: false,
                    model?.appWidgetId ?: 0, model?.isFromForceTouch ?: false,
                    model?.section, model?.deepLinkUri, model?.sectionLine,
                    model?.deeplinkFromWidget ?: false, true, errorDescription)
            return
        }

        // "LGN003" and "LGN004" start the account check, which may lead to the sign-up line.
        // "LGN015" and "MAS_Exception" show the login error view. Other codes, including "LGN016"
        // and "LGN017", go to handleError.
        when (errorCode) {
            "LGN003",
            "LGN004" -> {
                trackNetworkError(throwable)
                checkAccountAndGoToSignUpLine()
            }
            "LGN015" -> {
                trackNetworkError(throwable)
                view?.setLoadingVisible(false)
                view?.showLoginError()
            }
            "LGN016",
            "LGN017" -> {
                view?.setLoadingVisible(false)
                trackNetworkError(throwable)
                handleError(throwable)
            }
            "MAS_Exception" -> {
                // The cast cannot fail: a non-null errorCode was only obtained from a
                // NetworkException.
                TrackingManager.trackError(ErrorResponse("MAS_SDK_ERROR", (throwable as NetworkException).response.errorMessage))
                trackNetworkError(throwable)
                view?.setLoadingVisible(false)
                view?.showLoginError()
            }
            else -> {
                view?.setLoadingVisible(false)
                handleError(throwable)
            }
        }
    }

    /**
     * Tracks a successful login with the same state names as trackLoginError.
     */
    private fun onLoginSuccess() {
        TrackingManager.trackState(if (rememberMe) "loginOKmem" else "loginOKUserPass", "Login")
    }

    fun trackLoginError(throwable: Throwable) {
        try {
            // Builds the Crashlytics message from the remember mode and the code. For example,
            // rememberMe true with "LGN015" records "loginKOmem - LGN015", and a throwable with no
            // code records "Generic_Error".
            FirebaseCrashlytics.getInstance().recordException(NonFatalException((throwable as? NetworkException)?.response?.errorCode
                    ?: "Generic_Error", "${if (rememberMe) "loginKOmem" else "loginKOUserPass"} - " + ((throwable as? NetworkException)?.response?.errorCode
                    ?: "Generic_Error"), null))

            if ((throwable as? NetworkException)?.response?.errorCode != null) {
                TrackingManager.dispatchState(if (rememberMe) "loginKOmem" else "loginKOUserPass", "Login", TrackingManager.toErrorMap((throwable as NetworkException).response))
            } else {
                TrackingManager.dispatchState(if (rememberMe) "loginKOmem" else "loginKOUserPass", "Login", TrackingManager.toErrorMap(ErrorResponse.genericError()))
            }
        } catch (e: Exception) {
            Timber.tag(TAG).e("Track error")
        }
    }

    companion object {
        private val TAG = LoginPresenter::class.java.simpleName
    }

    fun trackAdFormThankYouPage() {
        val trackPoints = buildTrackPoints(true)
        // Track points from buildTrackPoints(true) are spread as varargs to the AdForm thank-you
        // event.
        AdFormTrackingManager.sendTrack("account registrato - thank you page", *trackPoints!!.toTypedArray())
    }

    fun checkAccountAndGoToSignUpLine() {
        view?.setLoadingVisible(true)
        // Uses the credentials cached by the last login; null ones become empty strings.
        val userName = username ?: ""
        val userPsw = password ?: ""
        val checkRequest = CheckAccountRequestDTO(userName, userPsw)
        // Cookies are cleared, both in CookieHelper and in the header factory, before the account
        // check is sent.
        CookieHelper.clearCookies()
        HeaderFactory.setCookies(ArrayList())

        disposables.add(loginInteractor.checkAccount(checkRequest).subscribeOn(schedulerProvider.ioScheduler).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.setLoadingVisible(false)
                    // On success the sign-up line screen opens prefilled with the cached username
                    // and password. A failure goes back through handleLoginError.
                    view?.showSignUpLine(SignUpLineUiModel(AccountUiModel(email = username, password = password)))
                }, {
                    handleLoginError(it)
                }))
    }
}
