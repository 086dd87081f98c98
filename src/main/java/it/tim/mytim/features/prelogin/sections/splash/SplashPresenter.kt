/*
 * Runs the splash start-up as a chain of view callbacks and Rx pipelines that share one mutable
 * SplashUiModel holding the deep-link and widget fields. initializeApp sends first-start tracking,
 * clears the splash flag and loads the app config, then downloadZipImages,
 * checkOnBoardingAndTermsAndConditions and checkPermissionsStatus follow in turn, each moving on
 * even when its step fails. trackPermissions ends in checkSessionAndLogin, which zips the
 * remember-me flag, the fingerprint flag and the cached user to choose between login, logout and
 * getConsistencesAndGoToHome. That last method ends in the widget picker, the Adobe consents
 * screen or goToHome. Every LoginUiModel and HomeUiModel is copied from the shared model, so
 * navigateToSection must store a deep link before those models are built, and each subscription
 * goes into disposables.
 */
package it.tim.mytim.features.prelogin.sections.splash

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.common.exceptions.NonFatalException
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.AnonymousUser
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.User
import it.tim.domain.models.legal.profiling.AdobeConsentsStatus
import it.tim.domain.models.splash.SplashUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.FileHelper
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.features.home.HomeUiModel
import it.tim.mytim.features.joturl.JoturlInteractor
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentsUiModel
import it.tim.mytim.features.prelogin.sections.legal.termsandcondition.TermsAndConditionUiModel
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.features.prelogin.sections.login.sections.login.LoginInteractor
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerUiModel
import it.tim.mytim.pushnotification.AnalyticsPushInteractor
import it.tim.mytim.pushnotification.model.AnalyticsPushRequestModel
import it.tim.mytim.pushnotification.model.PushNotificationExtra
import it.tim.mytim.selfservice.CanvasTokenManager
import it.tim.mytim.shared.constants.Constants
import it.tim.mytim.shared.model.ErrorStrings
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.tracking.CdPTracking
import it.tim.mytim.utils.BiometricHelper
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.utils.ValidationUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class SplashPresenter(view: SplashContract.View, model: SplashUiModel) :
    BasePresenter<SplashContract.View, SplashUiModel>(
        view,
        model
    ),
    SplashContract.Presenter, KoinComponent {

    /**
     * The three interactors are built with no-arg constructors, while the scheduler provider below
     * is resolved lazily through Koin.
     */
    private val splashInteractor = SplashInteractor()
    private val loginInteractor = LoginInteractor()
    private val joturlInteractor = JoturlInteractor()
    /**
     * Set by initializeApp so that validateCode can rerun initialization for "String_Error"; while
     * it is still null, that retry does nothing.
     */
    var versionName: String? = null
    /**
     * Resolved on first read of schedulerProviderValue; its newThreadScheduler runs the parallel
     * sources in checkSessionAndLogin and goToHome, and its mainScheduler runs the user fetch in
     * sendTrackAction.
     */
    private val schedulerProvider: Lazy<SchedulerProvider> = inject()

    private val schedulerProviderValue: SchedulerProvider
        get() = schedulerProvider.value
    private val analyticsPushInteractor = AnalyticsPushInteractor()

    companion object {
        // Tag for every Timber log line written by this presenter.
        val TAG: String = SplashPresenter::class.java.simpleName
    }

    init {
        // Runs at construction, so session flags already match any deep link carried by the model
        // the presenter was built with.
        initSessionFlags()
    }

    /**
     * A non-blank deep link that does not come from a widget sets the notification flag to true; a
     * widget deep link clears the notification flag and the banner flag and blanks the event type;
     * a null or blank non-widget deep link leaves all three untouched. For example deepLink "x"
     * with deeplinkFromWidget false only sets the notification flag.
     */
    fun initSessionFlags() {
        model?.apply {
            if (!deepLink.isNullOrBlank() && !deeplinkFromWidget) {
                sessionInteractor.setNotificationFlag(true)
            } else if (deeplinkFromWidget) {
                sessionInteractor.setNotificationFlag(false)
                sessionInteractor.setBannerShown(false)
                sessionInteractor.setEventType("")
            }
        }
    }

    /**
     * A NetworkException whose response has a code is tracked with its own response as the error
     * map, and any exception thrown by that dispatch is swallowed; every other throwable, or a
     * response without a code, is tracked as ErrorResponse.unknownError().
     */
    private fun trackLoginKoToken(throwable: Throwable) {
        if (throwable is NetworkException && throwable.response.code != null) {
            try {
                TrackingManager.dispatchAction(
                    "loginKOtoken",
                    "Login",
                    TrackingManager.toErrorMap(throwable.response)
                )
            } catch (e: Exception) {
                // no operation
            }
        } else {
            TrackingManager.dispatchAction(
                "loginKOtoken",
                "Login",
                TrackingManager.toErrorMap(ErrorResponse.unknownError())
            )
        }
    }

    /**
     * Adds one to the Adform login count kept by the session interactor, so a stored 4 becomes 5;
     * onErrorComplete turns a failed read or write into completion, so goToHome's zip is never
     * failed by it.
     */
    fun incrementLoginCounterCompletable(): Completable =
        Completable.fromCallable {
            val counter = sessionInteractor.getAdformLoginCount() + 1
            sessionInteractor.setAdformLoginCount(counter)
            Completable.complete()
        }
            .onErrorComplete()

    /**
     * Loads the login counter and saves it plus one, so 2 becomes 3; errors complete quietly so
     * the zip in goToHome still reaches its combiner.
     */
    private fun updateLoginCounter(): Completable {
        return loginInteractor.getLoginCounter()
            .flatMapCompletable {
                loginInteractor.saveLoginCounterAsync(
                    it + 1
                )
            }
            .onErrorComplete()
    }

    /**
     * Shows the loader and restarts the consistences load, the step whose failure path leads to
     * this retry.
     */
    override fun onRetry() {
        super.onRetry()
        view?.setLoadingVisible(true)
        getConsistencesAndGoToHome()
    }

    /**
     * Built once before subscribing, so every branch below shows the same model; null deepLink and
     * deepLinkLine become empty strings, and a null presenter model gives a default LoginUiModel.
     */
    override fun checkSessionAndLogin() {
        val loginUiModel = model?.run {
            LoginUiModel(
                loginFromWidget,
                appWidgetId,
                false,
                fromForceTouch,
                deepLink ?: "",
                deepLinkUri,
                deepLinkLine ?: "",
                deeplinkFromWidget
            )
        } ?: kotlin.run {
            LoginUiModel()
        }

        // Each of the three sources subscribes on the new-thread scheduler, so they run in
        // parallel; zip emits only after all three succeed, and an error from any one goes to the
        // error consumer.
        disposables.add(
            Single.zip(
                sessionInteractor.observeRememberMe()
                    .subscribeOn(schedulerProviderValue.newThreadScheduler),
                sessionInteractor.observeFingerprintEnabled(view?.context)
                    .subscribeOn(schedulerProviderValue.newThreadScheduler),
                Single.fromCallable { UserManagerHelper.fetchUser(false, true) }
                    .subscribeOn(schedulerProviderValue.newThreadScheduler)
            ) { isRememberMeActive: Boolean, isFingerPrintEnabled: Boolean, currentUser: User ->
                StartUpData(
                    StartUpData.AuthenticationFlags(
                        isRememberMeActive = isRememberMeActive,
                        isFingerPrintEnabled = isFingerPrintEnabled
                    ),
                    user = currentUser
                )
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({ data: StartUpData ->
                    val authenticationFlags = data.authenticationFlags
                    val user = data.user
                    // An authenticated user goes on to handleRememberMe, which picks biometric
                    // input, consistences or logout from the two flags.
                    if (user.isAuthenticated) {
                        handleRememberMe(user, authenticationFlags)
                    } else if (user is AnonymousUser) {
                        // An anonymous user with remember-me still active means a remembered
                        // session came back with no user, so it is recorded as a non-fatal and
                        // tracked as loginKOtoken before login is shown.
                        if (authenticationFlags.isRememberMeActive) {
                            FirebaseCrashlytics.getInstance().recordException(
                                NonFatalException(
                                    "Generic_Error",
                                    "loginKOtoken lost account",
                                    null
                                )
                            )
                            trackLoginKoToken(
                                NetworkException(ErrorResponse.unknownError())
                            )
                            // Both the success and the error lambda show the same login model, so
                            // login appears whatever the wrapped work returns.
                            runWithLoaderAndShow(
                                {
                                    view?.showLogin(loginUiModel)
                                },
                                { throwable ->
                                    Timber.tag(TAG).v(throwable)
                                    view?.showLogin(loginUiModel)
                                },
                                false
                            )
                        } else {
                            view?.showLogin(loginUiModel)
                        }
                    } else {
                        // A user that is neither authenticated nor anonymous also ends on login,
                        // with only a verbose log if the wrapped work fails.
                        runWithLoaderAndShow(
                            {
                                view?.showLogin(loginUiModel)
                            },
                            { throwable ->
                                Timber.tag(TAG).v(throwable)
                                view?.showLogin(loginUiModel)
                            },
                            false
                        )
                    }
                }, { throwable ->
                    trackNetworkError(throwable)
                    // After the failure is tracked, login is still shown, so a failed flag or user
                    // read never leaves the splash stuck.
                    runWithLoaderAndShow(
                        {
                            view?.showLogin(loginUiModel)
                        },
                        { error ->
                            Timber.tag(TAG).v(error)
                            view?.showLogin(loginUiModel)
                        },
                        false
                    )
                })
        )
    }

    /**
     * Shows home only after both login counters are updated and CdPTracking is set up from the
     * stored Adobe consents; the error consumer also shows home, so no failure here blocks
     * navigation.
     */
    private fun goToHome(homeUiModel: HomeUiModel) {
        // The two counter Completables become Singles of true so that they can join the zip; their
        // values are ignored and only the consents status is used.
        val showProfilingDialog = Single.zip(
            updateLoginCounter()
                .onErrorComplete()
                .toSingleDefault(true)
                .subscribeOn(schedulerProviderValue.newThreadScheduler),
            incrementLoginCounterCompletable()
                .onErrorComplete()
                .toSingleDefault(true)
                .subscribeOn(schedulerProviderValue.newThreadScheduler),
            Single.just(sessionInteractor.getAdobeConsentsStatus())
                .onErrorReturnItem(AdobeConsentsStatus.NOT_EXISTS)
                .subscribeOn(schedulerProviderValue.newThreadScheduler)
        ) { _: Boolean, _: Boolean, adobeConsents: AdobeConsentsStatus ->
            CdPTracking.initialize(adobeConsents == AdobeConsentsStatus.ACCEPTED)
            // The emitted value carries no meaning; the subscriber only needs the zip to finish.
            true
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())

        disposables.add(
            showProfilingDialog.subscribe(
                {
                    view?.showHome(homeUiModel)
                },
                { error ->
                    Timber.tag(TAG).i(error)
                    view?.showHome(homeUiModel)
                }
            )
        )
    }

    /**
     * Stores the incoming deep link into the shared model so that LoginUiModel and HomeUiModel
     * built later carry it, then sets session flags.
     */
    override fun navigateToSection(
        section: String?,
        deeplinkUri: String,
        sectionLine: String?,
        fromForceTouch: Boolean,
        deeplinkFromWidget: Boolean
    ) {
        model?.apply {
            deepLink = section
            deepLinkUri = deeplinkUri
            deepLinkLine = sectionLine
            this.fromForceTouch = fromForceTouch
            this.deeplinkFromWidget = deeplinkFromWidget
        }
        // Unlike initSessionFlags, this sets the notification flag to true even when section is
        // null or blank, as long as the link does not come from a widget.
        if (!deeplinkFromWidget) {
            sessionInteractor.setNotificationFlag(true)
        } else {
            sessionInteractor.setNotificationFlag(false)
            sessionInteractor.setBannerShown(false)
            sessionInteractor.setEventType("")
        }
    }

    /**
     * A null bundle does nothing; the two keys are read on their own, so a bundle may hold the
     * analytics model, the push extra, both or neither.
     */
    override fun processIntentExtras(extras: Bundle?) {
        if (extras != null) {
            val model = extras.getParcelableCompat(
                "push_notification_analytics_model",
                AnalyticsPushRequestModel::class.java
            )
            if (model != null) {
                // A tapped push sends the analytics acknowledgment, dispatches pushTap tracking
                // and keeps the model in the session, in that order.
                sendAnalyticsApiOnTapPush(model)
                sendTrackAction(model)
                sessionInteractor.setAnalyticsPushModel(model)
            }

            val notificationExtras = extras.getParcelableCompat(
                "it.tim.mytim.key.push_notification_extra_content",
                PushNotificationExtra::class.java
            )
            if (notificationExtras != null) {
                // Kept as pending in the session, the same store handlePushNotification writes.
                sessionInteractor.setPendingPushExtra(notificationExtras)
            }
        }
    }

    /**
     * An emitted dialog model is shown to the user; both an error and completion with no value go
     * on to downloadZipImages, so a failed version check does not stop start-up.
     */
    override fun validateVersion(version: String) {
        disposables.add(
            splashInteractor.checkAppVersion(version)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { dialogUiModel ->
                        view?.showAppDialog(dialogUiModel)
                    },
                    {
                        Timber.tag(TAG).v(it)
                        downloadZipImages()
                    },
                    {
                        downloadZipImages()
                    }
                )
        )
    }

    /**
     * Saves the widget line when a widget login has a single PP line, then shows the widget
     * picker, the Adobe consents or the home.
     */
    override fun getConsistencesAndGoToHome() {
        // Only lines whose type is "PP" count; for example, a widget login with one PP line and
        // one line of another type keeps just the PP line and saves it for that widget.
        val saveConsistencesCompletable = loginInteractor
            .loadConsistences()
            .map {
                it.filter { consistenceLineUiModel ->
                    consistenceLineUiModel.type == "PP"
                }
            }
            .flatMapCompletable { consistences ->
                if (model?.loginFromWidget == true &&
                    consistences.size == 1 &&
                    model?.appWidgetId != null &&
                    !consistences.firstOrNull()?.lineNumberRaw.isNullOrBlank()
                ) {
                    // The -1 and empty-string fallbacks only satisfy nullability, since the
                    // condition above already checked both values.
                    sessionInteractor.saveWidgetConfigurationAsync(
                        model?.appWidgetId ?: -1,
                        consistences.firstOrNull()?.lineNumberRaw ?: ""
                    )
                } else {
                    Completable.complete()
                }
            }
            .andThen(
                Completable.fromCallable {
                    // Fetches the canvas token only when one is missing; with no view context the
                    // step is skipped and the chain goes on.
                    view?.context?.let {
                        CanvasTokenManager.fetchTokenIfMissing(
                            it.applicationContext
                        )
                    }
                    Completable.complete()
                }
            )
            .andThen(Single.fromCallable { sessionInteractor.migrateAdobeConsent() })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ consentsGiven ->
                view?.setLoadingVisible(false)
                // A widget login always ends on the widget picker, whatever the consents, and a
                // missing widget id becomes 0.
                if (model?.loginFromWidget == true) {
                    view?.showWidgetPicker(
                        WidgetLinePickerUiModel(
                            model?.appWidgetId ?: 0,
                            model?.widgetPhoneNumber,
                            model?.widgetOpacity
                        )
                    )
                } else if (!consentsGiven) {
                    // Without consents the user sees the consents screen opened with "DASHBOARD"
                    // instead of home.
                    view?.showAdobeConsents(
                        AdobeConsentsUiModel("DASHBOARD")
                    )
                } else {
                    TrackingManager.trackState("loginOKtoken", "Login")

                    // Copies the deep-link and widget fields from the shared model; a null model
                    // gives a default HomeUiModel.
                    val homeUiModel = model?.run {
                        HomeUiModel(
                            isLoginFromWidget = loginFromWidget,
                            appWidgetId = appWidgetId,
                            isFromForceTouch = fromForceTouch,
                            section = deepLink,
                            deepLinkUri = deepLinkUri,
                            sectionLine = deepLinkLine,
                            isDeeplinkFromWidget = deeplinkFromWidget
                        )
                    } ?: HomeUiModel()
                    // Force-touch handling gets the home model's deep-link URI, with a null
                    // force-touch flag treated as false.
                    sessionInteractor.handleForceTouch(
                        homeUiModel.deepLinkUri,
                        homeUiModel.isFromForceTouch ?: false
                    )
                    goToHome(homeUiModel)
                }
            }, { throwable ->
                Timber.tag(TAG).i(throwable)
                // Failures are tracked as both network and Adform errors and the loader is hidden
                // before any navigation.
                trackNetworkError(throwable)
                trackAdFormError(throwable)
                view?.setLoadingVisible(false)

                // When the base presenter handles the throwable as an expired session, nothing
                // more happens here.
                if (handleExpiredSession(throwable)) {
                    return@subscribe
                }

                handleLoginFailure(throwable)
            })
        // Stored so that it is disposed together with the presenter's other subscriptions.
        disposables.add(saveConsistencesCompletable)
    }

    override fun initializeApp(versionName: String) {
        this.versionName = versionName

        // Android's WebView has to be built on the UI thread, so the default user agent is read
        // here before the chain starts; without a view context it is an empty string.
        val userAgentDefault = view?.context?.let { WebView(it).settings.userAgentString } ?: ""
        // Joturl tracking runs first, then the splash flag is cleared, then the app config loads
        // on the computation scheduler; a step runs only after the one before it completes.
        disposables.add(
            sendJoturlTracking(userAgentDefault)
                .andThen(splashInteractor.clearSplashFlag())
                .observeOn(Schedulers.computation())
                .andThen(splashInteractor.loadAppConfig(versionName, view?.context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { dialogUiModel ->
                        view?.showAppDialog(dialogUiModel)
                    },
                    { throwable ->
                        Timber.tag(TAG).e(throwable)
                        trackNetworkError(throwable)
                        // The error dialog carries "String_Error", the code validateCode handles
                        // by calling initializeApp again with the stored versionName.
                        showNetworkError()
                    },
                    {
                        // Completion with no dialog model starts the next start-up step.
                        downloadZipImages()
                    }
                )
        )
    }

    /**
     * Downloads the zipped images, then checks onboarding and terms and conditions
     */
    override fun downloadZipImages() {
        // Without a view context the download is skipped and the onboarding check runs at once; a
        // failed download also moves on, so the images are never required to reach login.
        view?.context?.let { context ->
            disposables.add(
                splashInteractor
                    .downloadZipImages(FileHelper(context.applicationContext))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            checkOnBoardingAndTermsAndConditions()
                        },
                        {
                            Timber.tag(TAG).i(it)
                            checkOnBoardingAndTermsAndConditions()
                        }
                    )
            )
        } ?: kotlin.run {
            checkOnBoardingAndTermsAndConditions()
        }
    }

    /**
     * Shows terms and conditions or Adobe consents when needed, otherwise checks the permissions
     */
    override fun checkOnBoardingAndTermsAndConditions() {
        // Onboarding data is requested with the "SPLASH" key; an error or completion with no model
        // goes straight to the permission check.
        disposables.add(
            splashInteractor
                .getOnBoardingData("SPLASH")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { uiModel: BaseUiModel ->
                        when (uiModel) {
                            is TermsAndConditionUiModel -> view?.showTermsAndConditions(uiModel)
                            // the consents step hands the parked deep link on to login or home
                            is AdobeConsentsUiModel -> view?.showAdobeConsents(uiModel.copy(isFromForceTouch = model?.fromForceTouch == true,
                                section = model?.deepLink, deepLinkUri = model?.deepLinkUri, sectionLine = model?.deepLinkLine))
                            else -> checkPermissionsStatus()
                        }
                    },
                    { throwable ->
                        Timber.tag(TAG).i(throwable)
                        checkPermissionsStatus()
                    },
                    { checkPermissionsStatus() }
                )
        )
    }

    /**
     * The loader shown here is the view's Touch ID input.
     */
    private fun showLoader() {
        view?.showTouchIdInput()
    }

    /**
     * Shows the Touch ID input as soon as it is called, not on subscription, and returns a Single
     * that always emits true.
     */
    fun showLoaderAndSucceed(): Single<Boolean> {
        showLoader()
        return Single.just(true)
    }

    /**
     * Consistence and generic errors show login; unlike checkSessionAndLogin, deepLink and
     * deepLinkLine are passed as they are, possibly null, and the deeplinkFromWidget argument is
     * left out.
     */
    override fun validateCode(code: String?) {
        when (code) {
            "Consistences_Network_Error", "Generic_Error" -> {
                view?.showLogin(
                    model?.run {
                        LoginUiModel(
                            loginFromWidget,
                            appWidgetId,
                            false,
                            fromForceTouch,
                            deepLink,
                            deepLinkUri,
                            deepLinkLine
                        )
                    } ?: kotlin.run {
                        LoginUiModel()
                    }
                )
            }

            "Version_Warning_Error" -> {
                // Do nothing
            }

            "Version_Block_Error" -> {
                // Do nothing
            }

            "String_Error" -> {
                // Reruns initialization only if initializeApp stored a versionName; otherwise the
                // code is dropped.
                versionName?.let { version -> initializeApp(version) }
            }

            else -> {
                // Any other code, null included, is only logged.
                Timber.tag(TAG).e("Unable to manage code %s", code)
            }
        }
    }

    /**
     * "Version_Warning_Error" resumes start-up at downloadZipImages; "Generic_Error" shows login;
     * every other code, "Version_Block_Error" included, is only logged.
     */
    override fun handleDialogCode(code: String?) {
        when (code) {
            "Version_Warning_Error" -> downloadZipImages()

            "Generic_Error" -> {
                view?.showLogin(
                    model?.run {
                        LoginUiModel(
                            loginFromWidget,
                            appWidgetId,
                            false,
                            fromForceTouch,
                            deepLink,
                            deepLinkUri,
                            deepLinkLine
                        )
                    } ?: kotlin.run {
                        LoginUiModel()
                    }
                )
            }

            else -> {
                Timber.tag(TAG).e("Unable to manage code %s", code)
            }
        }
    }

    /**
     * Records a non-fatal whose code is the network response code or "Generic_Error"; for example
     * code "X" gives the message "loginKOtoken - X".
     */
    private fun handleLoginFailure(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(
            NonFatalException(
                (throwable as? NetworkException)?.response?.code ?: "Generic_Error",
                "loginKOtoken - ${
                    (throwable as? NetworkException)?.response?.code
                        ?: "Generic_Error"
                }",
                null
            )
        )
        trackLoginKoToken(throwable)

        if (throwable is NetworkException) {
            // A user not allowed for this line goes to the dashboard loader with the response code
            // and the trimmed line, then returns without the generic dialog.
            if (throwable.response.isUserNotAllowed()) {
                trackNetworkError(throwable)
                loadDashboard(
                    view?.controller,
                    throwable.response.code ?: "",
                    model?.loginFromWidget == true,
                    model?.appWidgetId ?: 0,
                    model?.fromForceTouch == true,
                    model?.deepLink,
                    model?.deepLinkUri,
                    model?.deepLinkLine,
                    model?.deeplinkFromWidget == true,
                    false,
                    throwable.response.line?.trim() ?: ""
                )
                return
            } else {
                // Other network codes return here when showConsistenceError reports that it
                // handled the code; non-network throwables skip both checks.
                if (showConsistenceError(
                        throwable.response.code,
                        view?.controller
                    )
                ) {
                    return
                }
            }
        }

        // When nothing above handled the failure, a generic consistence dialog is built from
        // StringsManager texts with default button and link actions; the local model shadows the
        // presenter's model inside this lambda.
        view?.let { v ->
            val model = buildKoConsistence(
                StringsManager.getCustomWebViewString("Alert_titleWarning"),
                StringsManager.getCustomWebViewString("Not_Available_Services_try_to_reload"),
                StringsManager.getCustomWebViewString("Not_Available_Services_Button_Title"),
                StringsManager.getCustomWebViewString("Not_Available_Consistences_Try_To_Chat_Link_Text"),
                "DEFAULT_BTN_ACTION",
                "DEFAULT_LINK_ACTION",
                "Generic_Error"
            )
            v.showConsistence(
                model,
                view?.controller
            )
        }
    }

    /**
     * Called when initializeApp fails; its literal strings do not depend on StringsManager, and
     * its "String_Error" code is the one validateCode matches to retry initialization.
     */
    fun showNetworkError() {
        view?.showError(
            ErrorStrings(
                title = "Connessione internet limitata o assente",
                message = "Se la connessione dati è attiva, riprova",
                buttonTitle = "Riprova"
            ),
            "String_Error"
        )
    }

    /**
     * Passes the permission status to the view
     */
    fun checkPermissionsStatus() {
        // The view receives the permission status from the interactor; an error is reported as not
        // granted.
        disposables.add(
            splashInteractor
                .observePermissionsStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { granted: Boolean -> view?.onPermissionRequested(granted) },
                    { throwable: Throwable ->
                        Timber.tag(TAG).i(throwable)
                        view?.onPermissionRequested(false)
                    }
                )
        )
    }

    /**
     * Shows the fingerprint loader, loads the consistences or logs the user out according to the flags.
     */
    fun handleBiometricLogin(
        isRememberMeActive: Boolean,
        isFingerPrintEnabled: Boolean
    ) {
        val context = view?.context

        // With biometrics available: remember-me plus fingerprint shows Touch ID input,
        // remember-me alone loads consistences, fingerprint alone shows Touch ID input, and
        // neither logs out. For example remember-me on and fingerprint off goes to
        // getConsistencesAndGoToHome.
        if (BiometricHelper.isBiometricAvailable(context)) {
            if (isRememberMeActive && isFingerPrintEnabled) {
                showLoaderAndSucceed()
            }
            if (isRememberMeActive && !isFingerPrintEnabled) {
                getConsistencesAndGoToHome()
            }
            if (!isRememberMeActive && isFingerPrintEnabled) {
                showLoaderAndSucceed()
            }
            if (!isRememberMeActive && !isFingerPrintEnabled) {
                logoutUser()
            }
        } else {
            // When biometric is not available
            if (isRememberMeActive) {
                getConsistencesAndGoToHome()
            } else {
                logoutUser()
            }
        }
    }

    /**
     * Both branches show login with clearLogin set. The eighth argument passes deeplinkFromWidget.
     */
    fun logoutUser() {
        // Null deepLink and deepLinkLine become empty strings, and skipAutoLogin is true in both
        // lambdas; a null presenter model gives a default LoginUiModel.
        runWithLoaderAndShow(
            {
                view?.showLogin(
                    model?.run {
                        LoginUiModel(
                            loginFromWidget,
                            appWidgetId,
                            false,
                            fromForceTouch,
                            deepLink ?: "",
                            deepLinkUri,
                            deepLinkLine ?: "",
                            deeplinkFromWidget,
                            skipAutoLogin = true
                        )
                    } ?: kotlin.run {
                        LoginUiModel()
                    }
                )
            },
            { throwable ->
                Timber.tag(TAG).v(throwable)
                view?.showLogin(
                    model?.run {
                        LoginUiModel(
                            loginFromWidget,
                            appWidgetId,
                            false,
                            fromForceTouch,
                            deepLink ?: "",
                            deepLinkUri,
                            deepLinkLine ?: "",
                            deeplinkFromWidget,
                            skipAutoLogin = true
                        )
                    } ?: kotlin.run {
                        LoginUiModel()
                    }
                )
            },
            false
        )
    }

    /**
     *  State holder for the authentication flags and the current user, shared on the Rx stream
     *
     *  @param authenticationFlags : remember me and fingerprint flags
     *  @param user : the current user
     */
    data class StartUpData(
        val authenticationFlags: AuthenticationFlags,
        val user: User
    ) {
        /**
         *
         *  @param isRememberMeActive : true if the user chose remember me
         *  @param isFingerPrintEnabled : true if fingerprint is enabled
         */
        data class AuthenticationFlags(
            val isRememberMeActive: Boolean,
            val isFingerPrintEnabled: Boolean
        )
    }

    /**
     * An unauthenticated user shows login through runWithLoader unless Constants.IS_MOCK_JSON is
     * set; in every other case, including an unauthenticated user under mock JSON, the two flags
     * go to handleBiometricLogin.
     */
    fun handleRememberMe(
        currentUser: User,
        authenticationFlags: StartUpData.AuthenticationFlags
    ) {
        if (!currentUser.isAuthenticated && !Constants.IS_MOCK_JSON) {
            runWithLoader(
                {
                    view?.showLogin(
                        model?.run {
                            LoginUiModel(
                                loginFromWidget,
                                appWidgetId,
                                false,
                                fromForceTouch,
                                deepLink,
                                deepLinkUri,
                                deepLinkLine
                            )
                        } ?: kotlin.run {
                            LoginUiModel()
                        }
                    )
                },
                { throwable ->
                    Timber.tag(TAG).v(throwable)
                    view?.showLogin(
                        model?.run {
                            LoginUiModel(
                                loginFromWidget,
                                appWidgetId,
                                false,
                                fromForceTouch,
                                deepLink,
                                deepLinkUri,
                                deepLinkLine
                            )
                        } ?: kotlin.run {
                            LoginUiModel()
                        }
                    )
                }
            )
        } else {
            handleBiometricLogin(
                isRememberMeActive = authenticationFlags.isRememberMeActive,
                isFingerPrintEnabled = authenticationFlags.isFingerPrintEnabled
            )
        }
    }

    /**
     * The splash is hidden whether saving the permission-request flag succeeds or fails.
     */
    override fun updatePermissionRequestFlag() {
        disposables.add(
            splashInteractor.updatePermissionRequestFlag()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { view?.hideSplash() },
                    { view?.hideSplash() }
                )
        )
    }

    override fun onMsisdnReceived(msisdn: String?) {
        // A null or blank msisdn is ignored.
        if (!msisdn.isNullOrBlank()) {
            splashInteractor.saveMsisdn(msisdn)
        }
    }

    /**
     * Builds one "permission:Y" or "permission:N" entry per permission, joined by commas, for
     * example "android.permission.CALL_PHONE:Y", and dispatches it as permissionState. It runs on
     * the computation scheduler, then checkSessionAndLogin runs on the main thread whether
     * tracking succeeds or fails; with no view or context nothing is dispatched, but the session
     * check still runs.
     */
    override fun trackPermissions() {
        disposables.add(
            Completable.fromCallable {
                view?.let { v ->
                    v.context?.let { context ->
                        val permissions = StringBuilder().apply {
                            append(Manifest.permission.PROCESS_OUTGOING_CALLS)
                            append(":")
                            append(
                                if (ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.PROCESS_OUTGOING_CALLS
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) "Y" else "N"
                            )
                            append(",")
                            append(Manifest.permission.CALL_PHONE)
                            append(":")
                            append(
                                if (ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.CALL_PHONE
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) "Y" else "N"
                            )
                            append(",")
                            append(Manifest.permission.READ_PHONE_STATE)
                            append(":")
                            append(
                                if (ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.READ_PHONE_STATE
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) "Y" else "N"
                            )
                            append(",")
                            append(Manifest.permission.READ_CALL_LOG)
                            append(":")
                            append(
                                if (ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.READ_CALL_LOG
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) "Y" else "N"
                            )
                            append(",")

                            // Each entry except the last ends with a comma, so the notification
                            // entry closes the string with none.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                append(Manifest.permission.ANSWER_PHONE_CALLS)
                                append(":")
                                append(
                                    if (ContextCompat.checkSelfPermission(
                                            context,
                                            Manifest.permission.ANSWER_PHONE_CALLS
                                        ) == PackageManager.PERMISSION_GRANTED
                                    ) "Y" else "N"
                                )
                                append(",")
                            } else {
                                // Not a runtime permission before Android O
                                append("${Manifest.permission.ANSWER_PHONE_CALLS}:Y,")
                            }

                            // Below Android 13 the notification entry is always reported as "Y".
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                append(Manifest.permission.POST_NOTIFICATIONS)
                                append(":")
                                append(
                                    if (ContextCompat.checkSelfPermission(
                                            context,
                                            Manifest.permission.POST_NOTIFICATIONS
                                        ) == PackageManager.PERMISSION_GRANTED
                                    ) "Y" else "N"
                                )
                            } else {
                                // Not a runtime permission before Android 13
                                append("${Manifest.permission.POST_NOTIFICATIONS}:Y")
                            }
                        }

                        TrackingManager.dispatchActionData(
                            "permissionState",
                            mutableMapOf("permissions" to permissions.toString())
                        )
                    }
                }
                // Returning a Completable from the callable only signals completion; the value
                // itself is not used.
                Completable.complete()
            }.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        checkSessionAndLogin()
                    },
                    {
                        Timber.tag(TAG).i(it)
                        checkSessionAndLogin()
                    }
                )
        )
    }

    override fun handlePushNotification(pushNotificationExtra: PushNotificationExtra?) {
        pushNotificationExtra?.let {
            // A null extra leaves any pending extra already in the session as it is.
            sessionInteractor.setPendingPushExtra(it)
        }
    }

    override fun markNotificationRead(messageId: String?) {
        // The message id is stored only when ValidationUtils reports a non-empty string.
        if (ValidationUtils.isNotEmptyString(messageId)) {
            sessionInteractor.setMessageId(messageId)
        }
    }

    /**
     * Sends the push tap acknowledgment to the analytics API
     */
    private fun sendAnalyticsApiOnTapPush(model: AnalyticsPushRequestModel) {
        // Keys come from the model's own key fields, so if two of them are equal the later put
        // overwrites the earlier value.
        val params: MutableMap<String, String> = HashMap()
        // The v6 entry is added only when its value is non-null, while the events key always gets
        // "event6".
        model.v6Value?.let {
            params[model.v6Key] = it
        }
        params[model.eventsKey] = "event6"
        params[model.chKey] = model.chValue
        params[model.v7Key] = model.v7Value
        params[model.v8Key] = model.v8Value
        params[model.v9Key] = model.v9Value
        params[model.v10Key] = model.v10Value
        // The acknowledgment result is only logged, on a new thread, and nothing else waits for
        // it.
        disposables.add(
            analyticsPushInteractor.trackPushAnalytics(params)
                .observeOn(Schedulers.newThread())
                .subscribe(
                    {
                        Timber.tag(TAG).e("Ack sent successfully")
                    },
                    {
                        Timber.tag(TAG).e(it)
                    }
                )
        )
    }

    /**
     * Sends the joturl tracking on the first start of the application
     */
    private fun sendJoturlTracking(userAgent: String): Completable {
        // The Joturl call is made only on the first start and only while the view has a context;
        // otherwise it completes at once, so initializeApp always moves on.
        return splashInteractor.observeFirstStart()
            .flatMapCompletable { firstStart ->
                if (view?.context != null && firstStart) {
                    joturlInteractor.sendJoturlTracking(userAgent)
                } else {
                    Completable.complete()
                }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Tracks the tap on a push notification
     */
    private fun sendTrackAction(model: AnalyticsPushRequestModel) {
        // Tracking is skipped when v6Value is null or blank, since it is the campaign value sent
        // with the action.
        if (!model.v6Value.isNullOrBlank()) {
            disposables.add(
                Completable.create {
                    // The user fetch runs on the provider's main scheduler, and the action is
                    // dispatched only after it returns.
                    UserManagerHelper.fetchUser()
                    it.onComplete()
                }
                    .subscribeOn(schedulerProviderValue.mainScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // The map holds one entry, the push campaign key mapped to v6Value.
                            val actionTrackMap: MutableMap<String, String> = LinkedHashMap()
                            model.v6Value?.let { actionTrackMap[model.pushCampaignKey] = it }
                            TrackingManager.dispatchAction(
                                "pushTap",
                                "push",
                                actionTrackMap
                            )
                        },
                        {
                            Timber.tag(TAG).v(it)
                        }
                    )
            )
        }
    }
}
