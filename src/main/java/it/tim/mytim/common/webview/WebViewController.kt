/*
 * Hosts a WebView inside a Conductor controller that its presenter drives through
 * WebViewContract.View. onCreateView inflates the binding, then sets up the toolbar, window insets
 * and WebView. The WebView's clients toggle the loading indicator, and its JavaScript interfaces
 * pass page calls on to the presenter. Back presses and the toolbar button both go through goBack,
 * which walks the WebView history before popping the controller. Error and session handlers pop
 * this controller first and defer to the base class only when nothing was popped.
 */
package it.tim.mytim.common.webview

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler

import dev.chrisbanes.insetter.applyInsetter

import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.common.webview.jsinterfaces.CloseWebViewInterface
import it.tim.mytim.common.webview.jsinterfaces.GoToHomeInterface
import it.tim.mytim.common.webview.jsinterfaces.SendInitParametersInterface
import it.tim.mytim.common.webview.jsinterfaces.SendSessionParametersInterface
import it.tim.mytim.common.webview.jsinterfaces.SetPageTitleInterface
import it.tim.mytim.common.webview.webclients.MyTimWebChromeClient
import it.tim.mytim.common.webview.webclients.MyTimWebViewClient
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerNavbarWebviewBinding
import it.tim.mytim.extensions.loadUrlIntoWebView
import it.tim.mytim.extensions.popToRootTag
import it.tim.mytim.features.home.HomeController

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

/**
 * Subclasses supply the presenter and UI model types and may override the open hooks such as
 * goBack, popController, setupUI and initializeWebView.
 */
abstract class WebViewController<T : WebViewContract.Presenter, K : BaseUiModel>(bundle: Bundle? = null) : BaseController<T, K>(bundle),
    WebViewContract.View, KoinComponent {

    /**
     * Assigned in onCreateView and cleared in onDestroyView, so every view access goes through a
     * safe call and is a no-op while no view exists.
     */
    var binding: ControllerNavbarWebviewBinding? = null
        private set

    private val disabledAlpha: Float
    var storedValue: String? = null

    init {
        disabledAlpha =
            try {
                resources?.getFraction(R.fraction.disabled_button_alpha, 1, 1) ?: .2f
            } catch (e: Exception) {
                Timber.tag(TAG).w("Unable to parse alpha value")

                .2f
            }

    }

    /**
     * Only disableBackNavigation writes this, and the private setter keeps it that way; nothing
     * here sets it back to true.
     */
    var backEnabled = true
        private set

    /**
     * The base session-error handling runs only when this controller could not be popped, for
     * example when it has no router.
     */
    override fun handleSessionError(errorCode: String) {
        if (!popController()) {
            super.handleSessionError(errorCode)
        }
    }

    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        // The base handler is reached only if the pop fails, because || stops at the first true.
        return popController() || super.handleErrorAction(code, ctaLink, ctaText)
    }

    override fun handleBack(): Boolean = goBack()

    open fun goBack(): Boolean {
        // With back navigation disabled the back event is consumed without leaving the page
        return if (!backEnabled) {
            true
        } else if (binding?.webView?.canGoBack() == true) {
            binding?.webView?.goBack()
            true
        } else {
            popController()
        }
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        // Hides any loading indicator still showing when this controller is leaving, so it does
        // not outlive the page.
        if (!changeType.isEnter) setLoadingVisible(false)
    }

    open fun popController(): Boolean {
        // Returns false when the controller is not attached to a router.
        return router?.popController(this) ?: false
    }

    override fun setTitle(title: String) {
        binding?.webViewToolbar?.title = title
    }

    @SuppressLint("SetJavaScriptEnabled")
    open fun initializeWebView(callback: (WebView) -> Unit = {}) {
        binding?.webView?.let { webView ->
            val presenter = presenter
            // Without a binding or an attached activity nothing is configured and the callback is
            // not invoked.
            activity?.let { activity ->
                val webViewClient = MyTimWebViewClient({ setLoadingVisible(it) })

                val chromeClient = MyTimWebChromeClient { show -> setLoadingVisible(show) }
                // Each bridge receives the presenter, so JavaScript calls from the page reach the
                // presenter through them.
                val jsInterfaces = listOf(
                    SendInitParametersInterface(activity, presenter),
                    SendSessionParametersInterface(activity, presenter),
                    CloseWebViewInterface(activity, presenter),
                    GoToHomeInterface(activity, presenter),
                    SetPageTitleInterface(activity, presenter)
                )
                webView.apply {
                    settings.apply {
                        domStorageEnabled = true
                        javaScriptEnabled = true
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            safeBrowsingEnabled = false
                        }
                    }
                    webChromeClient = chromeClient
                    this.webViewClient = webViewClient
                    jsInterfaces.forEach {
                        // Each bridge is exposed to page scripts under the name it reports itself.
                        addJavascriptInterface(it, it.getName())
                    }
                    // Runs after clients and bridges are installed, so callers can adjust the
                    // fully configured WebView.
                    callback(this)
                }
            }


        }
    }

    override fun loadUrl(url: String) {
        binding?.webView?.loadUrlIntoWebView(url)
    }

    override fun loadUrlOnUiThread(url: String) {
        // Nothing is posted when no activity is attached; the binding is read when the block runs,
        // so a view destroyed in between makes it a no-op.
        activity?.runOnUiThread {
            binding?.webView?.loadUrlIntoWebView(url)
        }
    }

    override fun navigateBack() {
        popController()
    }

    override fun navigateHome() {
        // Tries the HOME controller on the parent's router first; this router is reset to its root
        // and then the dashboard tab is selected.
        try {
            (parentController?.router?.getControllerWithTag("HOME") as? HomeController)?.let { controller ->
                router?.popToRoot(SimpleSwapChangeHandler())
                controller.selectDashboardItem()
                controller.showContent()
                controller.selectItem(R.id.action_dashboard)
                // Leaves the method so the fallback below is skipped; a missing controller or a
                // thrown exception both reach it.
                return@navigateHome
            }
        } catch (e: Exception) {
            Timber.tag(TAG).w("Navigation error")
        }
        popToRootTag("HOME")
    }

    override fun showError(
        upperTitle: String,
        title: String,
        message: String,
        buttonMessage: String,
        code: String?,
        showCloseButton: Boolean,
        ctaLink: String?,
        ctaText: String?
    ) {
        // The dialog is requested before this controller is popped, so the error is shown after
        // the web page closes.
        showPaymentDialog(title, message, buttonMessage, code, showCloseButton, ctaLink, ctaText)
        popController()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerNavbarWebviewBinding.inflate(inflater, container, false)

        // All three setup steps read the binding, so they must run after it is assigned above.
        setupUI()
        setUpUITarget35()
        initializeWebView()

        // Non-null here because it was assigned at the top of this method.
        return binding!!.root
    }

    override fun onDestroyView(view: View) {
        // Cleared before the base teardown, so callbacks arriving later find no binding.
        binding = null
        super.onDestroyView(view)
    }

    override fun disableBackNavigation() {
        backEnabled = false
        // Removing the icon hides the toolbar button; goBack now consumes back presses without
        // leaving the page.
        binding?.webViewToolbar?.navigationIcon = null
    }

    override fun setUpUITarget35() {
        binding?.run {
            // Header: status bar inset on top plus horizontal insets
            header.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(false, true, false, false, true, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }

            // Root: navigation bar inset at the bottom plus horizontal insets
            root.applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true, false, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
        }
    }

    open fun setupUI() {
        binding?.webViewToolbar?.let { toolbar ->
            val accessibilityManager: AccessibilityManager by inject()
            // Uses the AccessibilityManager text when it has one, and otherwise falls back to the
            // bundled string resource.
            toolbar.navigationContentDescription = accessibilityManager.getRawString("web_view_close") ?: toolbar.context.getString(
                R.string.web_view_close_description)
            // Sends the toolbar button through the same path as system back, including the WebView
            // history.
            toolbar.setNavigationOnClickListener { goBack() }
        }
    }

    companion object {
        /**
         * Tag used for the Timber warnings logged by this class.
         */
        private val TAG = WebViewController::class.java.simpleName
    }
}
