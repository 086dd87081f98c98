/*
 * Runs the login screen as a Conductor controller that shows its page in a WebView and hands the
 * page's actions to a LoginPresenter. onCreateView binds the view, registers a broadcast receiver,
 * configures the WebView with its clients and JavaScript bridges, and only then asks the presenter
 * to load the login page. The page calls back through named bridge objects, each of which switches
 * to the UI thread before calling the presenter. The presenter then drives the screen through the
 * LoginView methods: opening other controllers, loading URLs and pushing init data into the page.
 * Shared state is the uiModel holding the deep-link fields, the username taken from the last login
 * message, and the exitPending flag with its reset timer for the double back-press exit.
 */
package it.tim.mytim.features.prelogin.sections.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.bluelinelabs.conductor.RouterTransaction
import com.ca.mas.foundation.MASAuthCredentialsAuthorizationCode
import com.ca.mas.foundation.MASCallback
import com.ca.mas.foundation.MASUser
import com.google.gson.Gson

import eu.WearEventDispatcher

import it.tim.mytim.shared.analytics.AnalyticsTracker

import it.tim.mytim.features.prelogin.sections.login.sections.login.LoginPresenter
import ip.LoginPresenterImpl
import ip.LoginView

import it.ixdevex.centodiciannove.R
import it.tim.domain.models.ErrorResponse
import it.tim.libcommonmodels.shared.enums.WearEventEnum
import it.tim.mytim.MainActivity
import it.tim.mytim.core.BaseUiModel
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.home.HomeUiModel
import it.tim.mytim.features.prelogin.sections.login.dto.LoginDataDTO
import it.tim.mytim.features.prelogin.sections.resetpassword.ResetPasswordNumberController
import it.tim.mytim.features.prelogin.sections.signup.sections.account.SignUpAccountController
import it.tim.mytim.features.prelogin.sections.signup.sections.identity.SignUpConfirmIdentityController
import it.tim.mytim.features.prelogin.sections.signup.sections.identity.SignUpConfirmIdentityUiModel
import it.tim.mytim.features.prelogin.sections.signup.sections.line.SignUpLineController
import it.tim.mytim.features.prelogin.sections.signup.sections.line.SignUpLineUiModel
import it.tim.mytim.features.prelogin.sections.signup.sections.touchid.TouchIdController
import it.tim.mytim.features.prelogin.sections.signup.sections.touchid.TouchIdUiModel
import it.tim.mytim.features.prelogin.sections.termsandcondition.consents.AdobeConsentsController
import it.tim.mytim.features.prelogin.sections.termsandcondition.consents.AdobeConsentsUiModel
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerController
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerUiModel
import it.tim.mytim.features.tracking.OrderTrackingController
import it.tim.mytim.features.tracking.OrderTrackingUiModel
import it.tim.mytim.shared.model.ErrorStrings

import java.util.concurrent.TimeUnit

import it.tim.mytim.core.BaseController
import mj.ExceptionLogger
import mj.NumberAccumulatorStore

import org.fenberex.dialmyapp.activities.ViewProfileActivity

import it.tim.mytim.utils.BundleUtils

import it.tim.mytim.utils.LocalizationManager

/**
 * uiModel is assigned in createPresenter and is later read and written by the deep-link and
 * touch-id methods, so those methods see whatever the Bundle argument supplied.
 */
@SuppressLint("NonConstantResourceId")
class LoginController(args: Bundle? = null) :
    BaseController<LoginPresenter, LoginUiModel>(args),
    LoginView {

    companion object {
        private val TAG = LoginController::class.java.simpleName
    }

    /**
     * Overwritten by every login message from the page, even when that value is null, and read
     * only by handleErrorCode for LGN016 and LGN017.
     */
    private var username: String? = null
    /**
     * Set by a first back press and cleared 700 ms later by backPressTimer, so a second press
     * inside that window exits.
     */
    private var exitPending: Boolean = false

    @JvmField
    @BindView(R.id.webView)
    var webView: WebView? = null

    /**
     * Keeps the latest reset subscription so onDestroyView can dispose it.
     */
    private var backPressTimer: io.reactivex.disposables.Disposable? = null
    override val controller: BaseController<LoginPresenter, out BaseUiModel>
        get() = this

    /**
     * Always returns true, so the router never pops this controller. With no profile section, a
     * first press shows a toast and arms exitPending, and a second press within 700 ms finishes
     * the task. When the activity has a profileSection, for example "bills", the first press
     * already takes the exit branch and may open the profile screen with section=bills.
     */
    @SuppressLint("CheckResult")
    override fun onBackPressed(): Boolean {
        val activity: Activity? = activity
        val section: String? =
            if (activity is MainActivity) {
                activity.profileSection
            } else {
                null
            }

        if (!exitPending && section == null) {
            // An open dialog swallows the press without arming the exit, although the reset timer
            // below is still scheduled.
            if (activeDialog != null) {
                return true
            } else {
                activity?.let {
                    Toast.makeText(
                        it,
                        LocalizationManager.getString("AndroidToastCloseApp"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                exitPending = true
            }
        } else {
            activity?.let {
                // The profile screen is started only when this activity is the root of its task;
                // otherwise the task is simply finished.
                if (section != null && it.isTaskRoot) {
                    val intent: Intent =
                        Intent(it.applicationContext, ViewProfileActivity::class.java).apply {
                            action = Intent.ACTION_VIEW
                            data =
                                Uri.parse(HomeController.VIEW_PROFILE_URI).buildUpon()
                                    .appendQueryParameter(HomeController.PARAM_OPEN_PROFILE, java.lang.Boolean.TRUE.toString())
                                    .appendQueryParameter(HomeController.PARAM_SECTION, section)
                                    .build()

                            putExtra(HomeController.EXTRA_OPEN_PROFILE, true)
                        }

                    androidx.core.content.ContextCompat.startActivity(it, intent, null)
                }

                // Finishes this activity and every activity below it in the same task that shares
                // its affinity.
                androidx.core.app.ActivityCompat.finishAffinity(it)
            }

        }
        // Reset the exit confirmation after a short delay
        backPressTimer = io.reactivex.Completable.complete()
            .delay(700, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                // observeOn moves this write to the main thread, where onBackPressed also reads
                // and writes the flag.
                exitPending = false
            }
        // Reports the press as handled in every branch.
        return true
    }

    @SuppressLint("AddJavascriptInterface")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val view: View = inflater.inflate(R.layout.controller__login, container, false)
        ButterKnife.bind(this@LoginController, view)
        // An existing session starts an asynchronous fetch of the current user before the page
        // loads.
        if (presenter?.isUserLoggedIn() == true) {
            fetchCurrentUser()
        }
        // A failed registration is only logged; onDestroyView guards its unregister call in the
        // same way.
        try {
            activity?.registerReceiver(csrExceptionReceiver, IntentFilter("CSRException"))
        } catch (e: Exception) {
            Log.w(TAG, "Unable to register receiver")
        }

        // The clients and JavaScript interfaces must be in place before loadLoginPage, because
        // interfaces added with addJavascriptInterface only appear in pages loaded afterwards.
        setupWebView()
        clearDeepLinkState()
        presenter?.loadLoginPage()

        return view
    }

    /**
     * Any broadcast with the "CSRException" action reports a csrException error to
     * AnalyticsTracker while the view exists.
     */
    private val csrExceptionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            (AnalyticsTracker.getInstance()).trackError(ErrorResponse.csrException())
        }
    }

    /**
     * The presenter is told that the view is attached and then that it is shown, and the loading
     * indicator is hidden.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        presenter?.onViewAttached()
        presenter?.onLoginViewShown()
        showLoading(false)
    }

    override fun onDestroyView() {
        try {
            activity?.unregisterReceiver(csrExceptionReceiver)
        } catch (e: Exception) {
            Log.e(TAG, "Receiver not registered")
        }

        // Disposing the timer stops it from writing exitPending after the view is gone.
        backPressTimer?.dispose()
        backPressTimer = null

        super.onDestroyView()
    }

    /**
     * A Bundle without args, or without a LoginUiModel under "DATA", yields a default model. The
     * model is stored in uiModel before the presenter is built with it.
     */
    override fun createPresenter(args: Bundle?): LoginPresenter {
        val data: LoginUiModel =
            if (args != null) BundleUtils.getParcelable(args, "DATA", LoginUiModel::class.java)
                ?: LoginUiModel() else LoginUiModel()
        uiModel = data
        return LoginPresenterImpl(this, uiModel)
    }

    /**
     * Both callbacks post their work to the UI thread, so presenter calls and dialogs run there. A
     * failure is logged through ExceptionLogger and then shows the Generic_Error dialog.
     */
    fun fetchCurrentUser() {
        MASUser.p(object :
            MASCallback<MASUser>() {
            override fun onSuccess(user: MASUser?) {
                activity?.runOnUiThread {
                    presenter?.onCurrentUser(user)
                }
            }

            override fun onError(e: Throwable) {
                logError(e)
                activity?.runOnUiThread {
                    showErrorDialog(
                        LocalizationManager.getInstance().getErrorStrings("Generic_Error"),
                        "Generic_Error"
                    )
                }
            }
        })
    }

    /**
     * Does nothing when the WebView was not bound.
     */
    fun setupWebView() {
        webView?.let {
            it.setBackgroundColor(androidx.core.content.ContextCompat.getColor(it.context, R.color.colorPrimary))
            val settings: WebSettings = it.settings
            // With LOAD_NO_CACHE, every load of the login page is fetched from the network.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // Fixing textZoom at 100 keeps page text from scaling with the system font size.
            settings.textZoom = 100
            settings.domStorageEnabled = true
            // JavaScript is needed for the page to reach the bridge objects added below.
            settings.javaScriptEnabled = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                settings.safeBrowsingEnabled = false
            }
            // Each bridge becomes a global JavaScript object with a postMessage method, for
            // example goToLogin.postMessage(json) in the page.
            it.addJavascriptInterface(
                LoginDataBridge(),
                "goToLogin"
            )
            it.addJavascriptInterface(
                SignUpBridge(),
                "goToSignUp"
            )
            it.addJavascriptInterface(
                ResetPasswordBridge(),
                "goToResetPassword"
            )
            it.addJavascriptInterface(TrackingBridge(), "goToTracking")
            it.addJavascriptInterface(SimActivationBridge(), "goToSimActivation")

            it.webViewClient = (object : WebViewClient() {
                // A failed load replaces the error page with about:blank and shows the
                // No_Network_Connectivity dialog, using built-in Italian strings when no localized
                // ones exist. onErrorAction and onErrorCode recognise that code and reload the
                // login page.
                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    view?.loadUrl("about:blank")
                    val errors: ErrorStrings? = LocalizationManager.getInstance()?.getErrorStrings("No_Network_Connectivity")
                    showErrorDialog(errors ?: ErrorStrings(
                        null,
                        "Connessione assente",
                        "Attenzione",
                        null,
                        null,
                        null,
                        null,
                        null,
                        "Riprova",
                        "N"
                    )
                    , "No_Network_Connectivity")
                }

                @SuppressLint("NewApi")
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    request?.url?.toString()?.let { url -> handleUrl(url) }
                    return true
                }

                @Suppress("OverridingDeprecatedMember")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    if (url != null) {
                        handleUrl(url)
                    }
                    return true
                }
            })

            it.webChromeClient = (object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // The presenter hears about a finished load only once progress reaches 100.
                    if (100 == newProgress) {
                        presenter?.onPageLoaded()
                    }
                }
            })
        }
    }

    /**
     * WebView calls JavaScript interface methods on a background thread, so postMessage moves the
     * parsing and the login call onto the UI thread.
     */
    inner class LoginDataBridge {
        private fun parseLoginData(value: String?, controller: LoginController) {
            // A null message makes Gson return null, and malformed JSON throws; both fall back to
            // an empty DTO. Missing fields become "" or false, so
            // '{"username":"a","password":"b"}' leads to login("a", "b", false, "").
            val data: LoginDataDTO = try {
                Gson().fromJson(value, LoginDataDTO::class.java) ?: LoginDataDTO()
            } catch (e: Exception) {
                Log.w(TAG, "Unable to parse data")
                LoginDataDTO()
            }

            controller.username = data.username

            presenter?.login(
                data.username ?: "",
                data.password ?: "",
                data.rememberMe ?: false,
                data.token ?: ""
            )
        }

        @JavascriptInterface
        fun postMessage(value: String?) {
            activity?.runOnUiThread {
                parseLoginData(value, this@LoginController)
            }
        }
    }

    /**
     * Shows the loading indicator first. On error it hides the indicator again and shows the
     * Generic_Error dialog on the UI thread.
     */
    fun loginWithAuthCode(authCode: String?) {
        showLoading(true)
        authCode?.let {
            MASUser.n(
                MASAuthCredentialsAuthorizationCode(it, ""),
                object : MASCallback<MASUser>() {
                    override fun onSuccess(user: MASUser?) {
                    }

                    override fun onError(e: Throwable) {
                        Log.w(TAG, "Social login failed")
                        activity?.runOnUiThread {
                            showLoading(false)
                            showErrorDialog(
                                LocalizationManager.getInstance().getErrorStrings("Generic_Error"),
                                "Generic_Error"
                            )
                        }
                    }
                }
            )
        }
    }

    inner class SignUpBridge {
        private fun openSignUp(controller: LoginController) {
            controller.presenter?.onSignUpClicked()
        }

        @JvmOverloads
        @JavascriptInterface
        fun postMessage(value: String? = null) {
            activity?.runOnUiThread {
                openSignUp(this@LoginController)
            }
        }
    }

    inner class ResetPasswordBridge {
        private fun openResetPassword(controller: LoginController) {
            controller.presenter?.onResetPasswordClicked();
        }

        @JvmOverloads
        @JavascriptInterface
        fun postMessage(value: String? = null) {
            activity?.runOnUiThread {
                openResetPassword(this@LoginController)
            }
        }
    }

    inner class TrackingBridge {
        private fun openTracking(controller: LoginController) {
            controller.presenter?.onTrackingClicked()
        }

        @JvmOverloads
        @JavascriptInterface
        fun postMessage(value: String? = null) {
            activity?.runOnUiThread {
                openTracking(this@LoginController)
            }
        }
    }

    inner class SimActivationBridge {
        private fun openSimActivation(controller: LoginController) {
            controller.presenter?.onSimActivationClicked()
        }

        @JvmOverloads
        @JavascriptInterface
        fun postMessage(value: String? = null) {
            activity?.runOnUiThread {
                openSimActivation(this@LoginController)
            }
        }
    }

    /**
     * Clears deepLinkUri and isFromForceTouch only when the model has a non-empty link, came from
     * force touch, and the link's section query parameter equals REGNATIVE in any case. For
     * example, "...?section=regnative" is cleared, while "...?section=bills" or a link without a
     * section is kept.
     */
    fun clearDeepLinkState() {
        uiModel?.run {
            if (!deepLinkUri.isNullOrEmpty() && (uiModel == null || isFromForceTouch)) {
                deepLinkUri?.let {
                    if (!it.isBlank()) {
                        val uri: Uri? = Uri.parse(it)
                        uri?.let {
                            val section: String? = it.getQueryParameter("section")
                            section?.let {
                                if ("REGNATIVE".equals(it, ignoreCase = true)) {
                                    deepLinkUri = null
                                    isFromForceTouch = false
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A null section or sectionLine is stored as "" in uiModel, but the presenter receives the raw
     * values, nulls included. deepLinkUri is stored as given.
     */
    fun updateLoginState(
        section: String?,
        deepLinkUri: String?,
        sectionLine: String?,
        isFromForceTouch: Boolean,
        deeplinkFromWidget: Boolean
    ) {
        uiModel?.run {
            this.section = section ?: ""
            this.deepLinkUri = deepLinkUri
            this.sectionLine = sectionLine ?: ""
            this.isFromForceTouch = isFromForceTouch
            this.deeplinkFromWidget = deeplinkFromWidget
        }

        presenter?.updateDeepLink(section, deepLinkUri, sectionLine, isFromForceTouch, deeplinkFromWidget)
    }

    /**
     * No_Network_Connectivity reloads the login page and every other code goes to the presenter;
     * the action always counts as handled.
     */
    override fun onErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        if (code == "No_Network_Connectivity") {
            presenter?.loadLoginPage()
        } else {
            presenter?.onErrorAction(code, ctaLink, ctaText)
        }

        return true
    }

    override fun onErrorCode(errorCode: String?) {
        if (errorCode == "No_Network_Connectivity") {
            presenter?.loadLoginPage()
        } else {
            super.onErrorCode(errorCode)
        }
    }

    /**
     * LGN013 and LGN014 open sign-up, LGN016 and LGN017 pass the last posted username (or "") to
     * the presenter's username error handling, and LGN018 and LGN001_FOR_REGLINK open reset
     * password. Any other code falls back to the base class.
     */
    override fun handleErrorCode(code: String) {
        when (code) {
            "LGN013", "LGN014" -> openSignUpAccount()
            "LGN016", "LGN017" -> showError(
                username ?: ""
            )
            "LGN018", "LGN001_FOR_REGLINK" -> openResetPassword()
            else -> super.handleErrorCode(code)
        }
    }

    override fun openSignUpAccount() {
        // Resets NumberAccumulatorStore to an empty list so the sign-up flow starts with no
        // numbers; openResetPassword does the same.
        NumberAccumulatorStore.setNumbers(ArrayList())
        navigateWithTag(SignUpAccountController(), "SIGN_UP_ACCOUNT")
    }

    override fun openSignUpConfirmIdentity() {
        navigateWithTag(
            SignUpConfirmIdentityController(
                toBundle(
                    SignUpConfirmIdentityUiModel()
                )
            ), "SIGN_UP_CONFIRM_IDENTITY"
        )
    }

    override fun openResetPassword() {
        NumberAccumulatorStore.setNumbers(ArrayList())
        navigateWithTag(ResetPasswordNumberController(), "RESET_PASSWORD")
    }

    /**
     * Sends a wear UPDATE event and an implicit APPWIDGET_UPDATE broadcast and notifies the
     * presenter. setRoot then replaces the whole back stack with Home, tagged "HOME"; a null model
     * gives Home no arguments.
     */
    override fun openHome(homeUiModel: HomeUiModel?) {
        WearEventDispatcher.getInstance().sendEvent(applicationContext, WearEventEnum.UPDATE)
        val updateintent = Intent("android.appwidget.action.APPWIDGET_UPDATE")
        activity?.let { it.sendBroadcast(updateintent) }
        presenter?.onHomeOpened()
        router.setRoot(RouterTransaction.with(HomeController(homeUiModel?.let { toBundle(it) })).tag("HOME"))
    }

    /**
     * setRoot also replaces the stack here, so back does not return to login.
     */
    override fun openAdobeConsents(consentsUiModel: AdobeConsentsUiModel) {
        router.setRoot(RouterTransaction.with(AdobeConsentsController(toBundle(consentsUiModel))))
    }

    override fun openOrderTracking(orderTrackingUiModel: OrderTrackingUiModel) {
        navigateTo(OrderTrackingController(toBundle(orderTrackingUiModel)))
    }

    /**
     * Copies the deep-link, section and widget fields from uiModel into the touch-id model so that
     * screen carries them on, with false or "" defaults when uiModel is null. pushController keeps
     * login on the stack beneath it.
     */
    override fun openTouchIdSetup() {
        val next = TouchIdController(toBundle(TouchIdUiModel(
            null,
            true,
            false,
            uiModel?.loginFromWidget ?: false,
            0,
            0,
            null,
            false,
            false,
            false,
            uiModel?.isFromForceTouch ?: false,
            uiModel?.section ?: "",
            uiModel?.deepLinkUri,
            uiModel?.sectionLine ?: "",
            uiModel?.deeplinkFromWidget ?: false
        )))
        router.pushController(RouterTransaction.with(next).tag("TOUCHID"))
    }

    override fun openWidgetLinePicker(widgetLinePickerUiModel: WidgetLinePickerUiModel) {
        router.pushController(RouterTransaction.with(WidgetLinePickerController(toBundle(widgetLinePickerUiModel))).tag("WIDGETLINEPICKER"))
    }

    override fun reloadWebView() {
        webView?.reload()
    }

    override fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    private fun logError(throwable: Throwable?) {
        ExceptionLogger.logException(throwable)
    }

    private fun showError(username: String?) {
        presenter?.handleUsernameError(username)
    }

    override fun onSettingsClicked() {
        presenter?.openSettings()
    }

    override fun openSignUpLine(signUpLineUiModel: SignUpLineUiModel?) {
        navigateTo(SignUpLineController(signUpLineUiModel?.let { toBundle(it) }))
    }

    /**
     * evaluateJavascript must run on the UI thread, so the call is posted there.
     */
    override fun pushInitData(initDataJson: String) {
        activity?.runOnUiThread {
            sendInitDataToWeb(initDataJson, this)
        }
    }

    override fun onRetry() {
        reloadContent()
    }

    private fun sendInitDataToWeb(initData: String, controller: LoginController) {
        // Escape the data so it stays inside the single-quoted JavaScript string
        val escaped = initData.replace("\\", "\\\\").replace("'", "\\'")
        // Escaping backslashes first keeps the quote escapes intact; for example {"n":"it's"}
        // becomes setLoginWebview('{"n":"it\'s"}').
        controller.webView?.evaluateJavascript("javascript:setLoginWebview('$escaped')") {
            onInitDataSent(it)
        }
    }

    /**
     * The value returned by the script is ignored; delivery is only logged.
     */
    private fun onInitDataSent(obj: Any?) {
        Log.d(TAG, "Login info sent")
    }

    /**
     * Incoming extras are handed to the presenter unchanged.
     */
    fun openWithBundle(extras: Bundle?) {
        presenter?.handleExtras(extras)
    }

    /**
     * Calls the base onErrorAction directly, skipping this class's override and its
     * No_Network_Connectivity reload. phoneNumber and iccId are passed in the ctaLink and ctaText
     * positions.
     */
    override fun onErrorActionFallback(
        errorCode: String?,
        phoneNumber: String?,
        iccId: String?
    ) {
        super.onErrorAction(errorCode, phoneNumber, iccId)
    }
}
