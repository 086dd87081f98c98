/*
 * Shows the login screen as a web page in a WebView and connects it to the presenter in both
 * directions. Page JavaScript calls six named bridge objects. Each bridge's postMessage moves to
 * the UI thread and forwards to one presenter method, such as login, sign-up or reset password.
 * The presenter answers through the view contract: it loads the URL, pushes init data once the
 * page reports full progress, shows errors, and opens the next screen. A deeplink can be kept in
 * the ui model and handled either at once by openDeeplink or after the next loadUrl by
 * handlePendingDeeplink; both reset the stored fields once they act.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.login

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat

import com.bluelinelabs.conductor.Controller
import com.google.gson.Gson

import dev.chrisbanes.insetter.applyInsetter

import it.ixdevex.centodiciannove.R
import it.tim.domain.models.prelogin.SignUpConfirmIdentityUiModel
import it.tim.domain.models.prelogin.SignUpLineUiModel
import it.tim.domain.models.prelogin.TouchIdUiModel
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.core.CookieHelper
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.core.RootController
import it.tim.mytim.databinding.ControllerLoginBinding
import it.tim.mytim.extensions.popToTag
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.pushWithFade
import it.tim.mytim.extensions.replaceWithController
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.home.HomeUiModel
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentsController
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentsUiModel
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel
import it.tim.mytim.features.prelogin.sections.login.SectionSwitchListener
import it.tim.mytim.features.prelogin.sections.login.dto.LoginDataDTO
import it.tim.mytim.features.prelogin.sections.resetpassword.ResetPasswordNumberController
import it.tim.mytim.features.prelogin.sections.signup.sections.account.SignUpAccountController
import it.tim.mytim.features.prelogin.sections.signup.sections.identity.SignUpConfirmIdentityController
import it.tim.mytim.features.prelogin.sections.signup.sections.line.SignUpLineController
import it.tim.mytim.features.prelogin.sections.signup.sections.touchid.TouchIdController
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerController
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.WidgetLinePickerUiModel
import it.tim.mytim.features.tracking.OrderTrackingController
import it.tim.mytim.features.tracking.OrderTrackingUiModel
import it.tim.mytim.shared.model.ErrorStrings
import it.tim.mytim.utils.StringsManager

import org.json.JSONObject

import timber.log.Timber

/**
 * Root controller of the login section, tied to LoginContract.Presenter, LoginUiModel and the
 * binding inflated in onCreateView.
 */
class LoginController(args: Bundle? = null) : RootController<LoginContract.Presenter, LoginUiModel, ControllerLoginBinding>(args), LoginContract.View {

    /**
     * Last username posted by the page through LogInInterface, kept so that dismissing LGN016 or
     * LGN017 can resend credentials for it; before any login is posted it is null and an empty
     * string is sent.
     */
    private var username: String? = null

     /**
      * Reads the ui model from the "DATA" bundle entry, or builds a default instance by reflection
      * when there are no args or no entry, and gives that instance to the presenter.
      */
     override fun createPresenter(args: Bundle?): LoginContract.Presenter {
         uiModel = args?.getParcelableCompat("DATA", LoginUiModel::class.java)
             ?: LoginUiModel::class.java.newInstance()
         return LoginPresenter(this, uiModel!!)
     }

    companion object{
        val TAG = LoginController::class.java.simpleName
        /**
         * The target must be both a Controller and a SectionSwitchListener;
         * onSectionSwitchRequested later casts it back to the listener.
         */
        fun <T> newInstance(model: LoginUiModel,sectionSwitchListener:T)
        where T : Controller,T:SectionSwitchListener
        =LoginController(model.toBundle()).apply {
            setTargetController(sectionSwitchListener)
        }
    }

    /**
     * Page tracking and the auto-login check run after binding, then the loading indicator is
     * hidden; with a null presenter both calls are skipped.
     */
    override fun onViewBound(view: View) {
        super.onViewBound(view)
        presenter?.let {
            it.trackPage()
            it.checkAutoLogin()
        }
        setLoadingVisible(false)
    }

    /**
     * No empty view is drawn here; the presenter's retry is asked to load again instead.
     */
    override fun showEmptyState() {
        presenter?.onRetry()
    }

    /**
     * The WebView gets its clients and JavaScript bridges before loadData, so they are in place
     * before the presenter starts loading anything.
     */
    override fun bindView(view: View) {
        prepareWebView()
        presenter?.loadData()
    }
    override fun getBaseController() = this
    /**
     * Notifies the target set in newInstance; nothing happens if the target is unset or is not a
     * SectionSwitchListener.
     */
    override fun onSectionSwitchRequested() {
        (targetController as? SectionSwitchListener)?.onSwitchDismissed()
    }

    /**
     * Window insets are applied as padding on the root view, for two separate groups of inset
     * types.
     */
    override fun afterBindView() {
        binding?.root?.applyInsetter {
            type(false, true, true, false, false, false, false, false) {
                padding(false, false, false, false, false, true, false)
            }
            type(false, false, false, false, true, false, false, false) {
                padding(false, false, false, false, true, false, false)
            }
        }
    }

    private fun prepareWebView(){
        setUpWebView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerLoginBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Back only hides the keyboard here and does no navigation of its own.
     */
    override fun onBackRequested() {
        hideKeyboard()
    }

    /**
     * Called right after loadUrl. It acts only when a non-blank deepLinkUri is stored and the
     * model is marked as from force touch. A URI whose section query parameter equals REGNATIVE,
     * ignoring case (e.g. section=regnative), is dropped with no navigation. Otherwise the parsed
     * container's controller is pushed under its tag, or its error code is shown when it has no
     * controller. In both cases the two fields are reset so the link is not replayed on a later
     * load. If parsing gives null, the fields stay set.
     */
    private fun handlePendingDeeplink(){
        val pendingDeeplink = uiModel?.deepLinkUri
        if (!pendingDeeplink.isNullOrBlank() && (uiModel==null || uiModel!!.isFromForceTouch)){
            val parsedContainer = DeeplinkCreatorHelper.parseDeeplinkContainer(uiModel?.deepLinkUri)
            if (!pendingDeeplink.isNullOrBlank()) {
                val uri: Uri? = Uri.parse(pendingDeeplink)
                val isRegNative = "REGNATIVE".equals(uri?.getQueryParameter("section"),true)
                if (isRegNative){
                    uiModel?.deepLinkUri=null
                    uiModel?.isFromForceTouch=false
                }else if (parsedContainer != null){
                    parsedContainer.controller?.let { pushController(it, tag = parsedContainer.tag) }
                        ?: parsedContainer.errorCode?.let { showError(StringsManager.getInstance().getErrorStrings(it), it) }
                    uiModel?.deepLinkUri=null
                    uiModel?.isFromForceTouch=false
                }
            }
        }
    }

    /**
     * The public deeplink name is tried first, and only then the full URI; null inputs are parsed
     * as empty strings. When a container is found and a ui model exists, it navigates or shows the
     * error at once, resets the pending fields and returns.
     */
    fun openDeeplink(deeplink:String?,deeplinkUri:String?,deeplinkLine:String?,fromForceTouch:Boolean,deeplinkFromWidget:Boolean){
        var container = DeeplinkCreatorHelper.getPublicDeeplink(deeplink ?: "")
        if (container == null) {
            container = DeeplinkCreatorHelper.parseDeeplinkContainer(deeplinkUri ?: "")
        }
        if (container != null) {
            container.controller?.let { pushController(it, tag = container.tag) }
                ?: container.errorCode?.let { showError(StringsManager.getInstance().getErrorStrings(it), it) }
            // Without a ui model the deeplink is still handed to the presenter below
            if (uiModel != null) {
                uiModel?.deepLinkUri=null
                uiModel?.isFromForceTouch=false
                return
            }
        }
        // Reached when neither lookup gave a container, or there is no ui model. A null section or
        // line is stored as an empty string, while a null URI stays null; the presenter receives
        // the raw values.
        uiModel?.section = deeplink ?:""
        uiModel?.deepLinkUri = deeplinkUri
        uiModel?.sectionLine = deeplinkLine ?:""
        uiModel?.isFromForceTouch = fromForceTouch
        uiModel?.deeplinkFromWidget = deeplinkFromWidget
        presenter?.setDeeplink(deeplink,deeplinkUri,deeplinkLine,fromForceTouch,deeplinkFromWidget)
    }

    fun setUpWebView() {
        binding?.webView?.run {
            // Accessibility stays off while a page loads and is turned back on at full progress or
            // on a load error.
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
            settings.run {
                // The page is fetched without the cache on every load. JavaScript must be on for
                // the page to reach the bridges below, and DOM storage is enabled for the page's
                // scripts.
                cacheMode = WebSettings.LOAD_NO_CACHE
                domStorageEnabled = true
                javaScriptEnabled = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The Safe Browsing setting exists only from API 26, hence the version check.
                    safeBrowsingEnabled = false
                }
            }

            // Each object becomes a JavaScript global under the given name, so the page calls, for
            // example, goToLogin.postMessage(json); only methods annotated with
            // @JavascriptInterface can be reached.
            addJavascriptInterface(LogInInterface(), "goToLogin")
            addJavascriptInterface(RegisterInterface(), "goToSignUp")
            addJavascriptInterface(RecoverCredentialsInterface(), "goToResetPassword")
            addJavascriptInterface(TrackOrderInterface(), "goToTracking")
            addJavascriptInterface(ActivateSimInterface(), "goToSimActivation")
            addJavascriptInterface(GoToProspectInterface(), "goToProspect")

            webViewClient = object : WebViewClient() {
                // Sub-resource failures are ignored, so only a failed main page is replaced by
                // about:blank and shown as the no-connectivity error. The built-in strings are
                // used when the strings manager has no entry. That error code is the one
                // handleErrorAction and handleSessionError match to call loadData again.
                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    if (request?.isForMainFrame != true) return
                    view?.loadUrl("about:blank")
                    binding?.webView?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                    showError(StringsManager.getInstance()?.getErrorStrings("No_Network_Connectivity") ?: ErrorStrings(
                            buttonTitle = "Riprova",
                            title = "Attenzione",
                            message = "Connessione assente"
                    ), "No_Network_Connectivity")

                }

                // Returning true cancels every navigation the page starts; the target URL is only
                // shown as a message, so the WebView stays on the loaded page.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    request?.url?.toString()?.let(::showMessage)
                    return true
                }

                // Older string-based overload with the same behaviour.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    url?.let(::showMessage)
                    return true
                }

                // Older error callback. Because the newer override above does not call super, the
                // default dispatch to this method does not happen where that override is used.
                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    view?.loadUrl("about:blank")
                    binding?.webView?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                    showError(StringsManager.getInstance()?.getErrorStrings("No_Network_Connectivity") ?: ErrorStrings(
                            buttonTitle = "Riprova",
                            title = "Attenzione",
                            message = "Connessione assente"
                    ), "No_Network_Connectivity")
                }
            }

            webChromeClient = object:WebChromeClient(){
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // Init data is requested each time progress reaches 100, so a reload through
                    // reloadWebView sends it again.
                    if (100 == newProgress){
                        binding?.webView?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
                        presenter?.loadLoginInitData()
                    }

                }
            }


        }
    }

    override fun sendInitDataToWebView(initDataJson: String){
        activity?.runOnUiThread {
            // JSONObject.quote turns the JSON into a JavaScript string literal, so the page
            // function gets one string argument: {"a":1} becomes setLoginWebview("{\"a\":1}"). The
            // call is posted to the UI thread because WebView methods must run there.
            binding?.webView?.evaluateJavascript("javascript:setLoginWebview(${JSONObject.quote(initDataJson)})") {
                logLoginInfoSent(it)
            }
        }
    }

    override fun reloadWebView() {
        binding?.webView?.reload()
    }

    /**
     * The pending deeplink is checked as soon as loading starts, not when the page finishes, since
     * WebView.loadUrl returns at once.
     */
    override fun loadUrl(url: String) {
        binding?.webView?.run {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            loadUrl(url)
        }
        handlePendingDeeplink()
    }

    /**
     * The script's result string is not written to the log.
     */
    private fun logLoginInfoSent(s: String){
        Timber.tag(TAG).e("Login info sent")
    }

    private fun submitEmail(email: String) {
        presenter?.goToResendCredentials(email)
    }

    /**
     * Dismissal codes choose the follow-up: LGN013 and LGN014 restart sign-up, LGN016 and LGN017
     * resend credentials for the last username, and LGN018 and LGN001_FOR_REGLINK open password
     * reset. Any other code goes to the base handling.
     */
    override fun onErrorDismissed(code: String) {
        when (code) {
            "LGN013",
            "LGN014" -> resetAndShowSignUp()
            "LGN016",
            "LGN017" -> submitEmail(username ?: "")
            "LGN018",
            "LGN001_FOR_REGLINK" -> showResetPassword()
            else -> super.onErrorDismissed(code)
        }
    }

    /**
     * Wrong credentials (LGN015): the mapped error of the configuration is shown.
     */
    override fun showLoginError() {
        showError(StringsManager.getInstance().getErrorStrings("LGN015"), "LGN015")
    }

    override fun showErrorWithCta(code: String?, ctaLink: String?, ctaText: String?) {
        // Calls the base class version directly, so the override below is bypassed for errors
        // shown with a CTA.
        super.handleErrorAction(code, ctaLink, ctaText)
    }

    /**
     * Reports every code as handled. The no-connectivity code reloads the data, and any other code
     * goes to the presenter together with its link and text.
     */
    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        if(code == "No_Network_Connectivity"){
            presenter?.loadData()
        }else{
            presenter?.onErrorCtaClicked(code, ctaLink, ctaText)
        }
        return true
    }

    /**
     * The no-connectivity code is treated as a reload instead of a session error; all other codes
     * keep the base behaviour.
     */
    override fun handleSessionError(code: String) {
        if (code == "No_Network_Connectivity") {
            presenter?.loadData()
        } else {
            super.handleSessionError(code)
        }
    }

    override fun resetAndShowSignUp() {
        // Cookies are cleared both in the cookie store and in the header factory. The stack is
        // then popped to the LOGIN_ACCESS tag, so sign-up is pushed on top of that entry instead
        // of on screens opened since.
        CookieHelper.clearCookies()
        HeaderFactory.setCookies(arrayListOf())
        popToTag("LOGIN_ACCESS")
        pushController(SignUpAccountController.create(), "SIGN_UP_ACCOUNT")
    }

    override fun showSignUpConfirmIdentity() {
        pushController(SignUpConfirmIdentityController.create(SignUpConfirmIdentityUiModel()), "SIGN_UP_CONFIRM_IDENTITY")
    }

    override fun showOrderTracking(uiModel: OrderTrackingUiModel) {
        pushController(OrderTrackingController.create(uiModel))
    }

    override fun showSignUpLine(model: SignUpLineUiModel?) {
        pushController(SignUpLineController(model.toBundle()))
    }

    override fun showTouchId() {
        // Copies the widget, force-touch and deeplink state into the touch id model so the pending
        // link travels on. Null flags become false and null section or line become empty strings,
        // while the URI may stay null.
        pushToAncestorsOrSelf(TouchIdController.newInstance(TouchIdUiModel(isFromLogin = true,
                isFromWidget = uiModel?.loginFromWidget ?: false,
                isFromForceTouch = uiModel?.isFromForceTouch ?: false,
                section = uiModel?.section ?:"",
                deepLinkUri = uiModel?.deepLinkUri,
                sectionLine = uiModel?.sectionLine ?:"",
                isDeeplinkFromWidget = uiModel?.deeplinkFromWidget ?: false)), "TOUCHID")
    }

    override fun showResetPassword() {
        pushController(ResetPasswordNumberController.create(), "RESET_PASSWORD")
    }

    override fun showWidgetLinePicker(widgetLinePickerUiModel: WidgetLinePickerUiModel?) {
        pushWithFade(WidgetLinePickerController(createArgs(widgetLinePickerUiModel)),"WIDGETLINEPICKER")
    }

    override fun showAdobeConsents(uiModel: AdobeConsentsUiModel?) {
        replaceWithController(AdobeConsentsController.newInstance(uiModel))
    }

    override fun showHome(uiModel: HomeUiModel?) {
        // Broadcasts the standard app widget update action before home replaces this controller;
        // home gets null args when no model is given.
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
        activity?.sendBroadcast(intent)
        replaceWithController(HomeController(uiModel?.let { createArgs(it) }), tag = "HOME")
    }

    /**
     * The page calls this on a WebView background thread, hence the move to the UI thread. When
     * Gson throws on malformed JSON, a warning is logged and an empty DTO is used. Missing fields
     * become empty strings and false, so {"username":"a"} leads to login("a", "", false, "").
     */
    inner class LogInInterface {
        @JavascriptInterface
        fun postMessage(loginData: String?) {
            activity?.runOnUiThread {
                val dto = try { Gson().fromJson(loginData, LoginDataDTO::class.java) } catch (e: Exception) { Timber.tag(TAG).w("Unable to parse data"); LoginDataDTO() }
                username = dto.username
                presenter?.login(dto.username ?: "", dto.password ?: "", dto.rememberMe ?: false, dto.token ?: "")
            }
        }
    }

    inner class RegisterInterface {
        @JvmOverloads
        @JavascriptInterface
        fun postMessage(ignore: String? = null) {
            activity?.runOnUiThread {
                presenter?.goToSignUp()
            }
        }
    }

    inner class RecoverCredentialsInterface {
        @JvmOverloads
        @JavascriptInterface
        fun postMessage(ignore: String? = null) {
            activity?.runOnUiThread {
                presenter?.goToResetPassword()
            }
        }
    }

    inner class TrackOrderInterface {
        @JvmOverloads
        @JavascriptInterface
        fun postMessage(ignore: String? = null) {
            activity?.runOnUiThread {
                presenter?.onOrderTrackingClicked()
            }
        }
    }

    /**
     * The page's SIM activation call is handled by the presenter's onResume.
     */
    inner class ActivateSimInterface {
        @JvmOverloads
        @JavascriptInterface
        fun postMessage(ignore: String? = null) {
            activity?.runOnUiThread {
                presenter?.onResume()
            }
        }
    }

    /**
     * Routes the page's prospect call to the presenter's explore handler.
     */
    inner class GoToProspectInterface {
        @JvmOverloads
        @JavascriptInterface
        fun postMessage(ignore: String? = null) {
            activity?.runOnUiThread {
                presenter?.onExploreClicked()
            }
        }
    }
}
