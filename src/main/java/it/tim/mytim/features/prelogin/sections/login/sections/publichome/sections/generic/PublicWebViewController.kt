/*
 * Shows a public web page inside a WebView under a toolbar, and lets page JavaScript call back
 * into the presenter. The ui model comes from the "DATA" parcelable in the args bundle and is
 * handed to the presenter in createPresenter. In bindView, setupUI installs the web clients,
 * JavaScript interfaces and download listener, and only then is the presenter told the view is
 * ready. Back presses and the toolbar's navigation icon both step back through WebView history
 * before leaving the screen. A network error re-runs onViewReady, and the presenter can either
 * load a URL here or replace the root controller.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.sections.generic

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.prelogin.PublicWebViewUiModel
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerWebviewPublicBinding
import it.tim.mytim.extensions.PublicWebViewDownloadListener
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.loadUrl as loadUrlExtension
import it.tim.mytim.extensions.setRootController
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicWebViewContract
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces.GoToStory
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces.HideLoader
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces.OpenDeeplink
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces.OpenGenericUrl
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces.OpenWebView
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces.SetStories
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.jsinterfaces.ShowLoader
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.sections.angie.PublicAngieController
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.webclients.ProspectWebChromeClient
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.webclients.ProspectWebViewClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PublicWebViewController(args: Bundle? = null) :
    MyTIMController<PublicWebViewContract.Presenter, PublicWebViewUiModel, ControllerWebviewPublicBinding>(
        args
    ),
    PublicWebViewContract.View,
    KoinComponent {

    override fun createPresenter(args: Bundle?): PublicWebViewContract.Presenter {
        // When args is null or has no "DATA" entry, a blank model is built by reflection, which
        // needs a public no-arg constructor. uiModel must be assigned before the presenter is
        // built because the presenter receives it.
        uiModel = args?.getParcelableCompat("DATA", PublicWebViewUiModel::class.java) ?: PublicWebViewUiModel::class.java.newInstance()
        return PublicWebViewPresenter(this, uiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerWebviewPublicBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    private fun setupUI() {
        binding?.run {
            // Koin resolves the manager lazily. When it has no raw string for the key, the
            // description falls back to the string resource.
            val accessibilityManager: AccessibilityManager by inject()
            toolbar.setNavigationContentDescription(
                accessibilityManager.getRawString("web_view_close")?:
                    this.toolbar.context.getString(R.string.web_view_close_description))

            toolbar.setNavigationOnClickListener { handleNavigationClick(it) }
            toolbar.title = uiModel.title
            // Without an activity, setup stops after the toolbar, so no clients or interfaces are
            // installed. bindView still calls onViewReady afterwards.
            val activity = activity ?: return
            val webView = webViewContainer
            // This subclass hides the loader at progress 100, which pairs with the
            // setLoadingVisible(true) call in openExternalUrl.
            val prospectWebChromeClient = object : ProspectWebChromeClient(this@PublicWebViewController) {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // Hide the loader once the page has finished loading
                    if(newProgress == 100){
                        controller?.setLoadingVisible(false)
                    }
                }
            }
            val prospectWebViewClient = ProspectWebViewClient(this@PublicWebViewController)
            // Each interface gets the activity and presenter, so calls from page scripts end up in
            // the presenter.
            val jsInterfaceList = listOf<JSInterface>(
                ShowLoader(activity, presenter),
                HideLoader(activity, presenter),
                OpenGenericUrl(activity, presenter),
                OpenDeeplink(activity, presenter),
                OpenWebView(activity, presenter),
                SetStories(activity, presenter),
                GoToStory(activity, presenter)
            )
            // The interfaces depend on JavaScript being enabled. The safe-browsing setter only
            // exists from API 26, hence the version check.
            webView.settings.run {
                domStorageEnabled = true
                javaScriptEnabled = true
                mediaPlaybackRequiresUserGesture = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    safeBrowsingEnabled = false
                }
            }
            webView.webChromeClient = prospectWebChromeClient
            webView.webViewClient = prospectWebViewClient
            // Each object is exposed to scripts under the name it reports. Interfaces added now
            // are visible to pages loaded afterwards, which is why setupUI runs before
            // onViewReady.
            jsInterfaceList.forEach { webView.addJavascriptInterface(it, it.getName()) }
            presenter.run {
                val downloadListener = PublicWebViewDownloadListener(this)
                webView.setDownloadListener(downloadListener)
            }
        }
    }

    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        // "No_Network_Connectivity" is retried by re-running onViewReady and reported as handled.
        // Every other code goes to the base class.
        when (code) {
            "No_Network_Connectivity" -> {
                presenter?.onViewReady()
                return true
            }
            else -> return super.handleErrorAction(code, ctaLink, ctaText)
        }
    }

    override fun handleSessionError(code: String) {
        // The same retry as handleErrorAction, with no handled flag to return.
        when (code) {
            "No_Network_Connectivity" -> {
                presenter?.onViewReady()
            }
            else -> super.handleSessionError(code)
        }
    }

    override fun handleBack(): Boolean {
        // The short-circuit order matters. Back is swallowed while loaderView is non-null, then
        // WebView history is used, and only then the base behaviour.
        return this.loaderView != null || this.goBackInWebView() || super.handleBack()
    }

    private fun handleNavigationClick(view: View){
        // Follows the same rule as handleBack, but pops this controller directly instead of
        // deferring to the base class.
        if (loaderView == null && !goBackInWebView()) {
            router?.popController(this)
        }
    }

    override fun showWebView(uiModel: PublicWebViewUiModel, isAngie: Boolean) {
        // isAngie picks which controller wraps the same ui model. The chosen controller is handed
        // to setRootController instead of being pushed.
        val controller = if (isAngie) PublicAngieController.newInstance(uiModel) else PublicWebViewController.newInstance(uiModel)
        setRootController(controller)
    }

    override fun openExternalUrl(url: String) {
        // The loader is shown first and is hidden by the chrome client once progress reaches 100.
        setLoadingVisible(true)
        binding?.webViewContainer?.loadUrlExtension(url)
    }

    /**
     * Returns true only when a history entry was consumed, so callers know whether to leave the
     * screen.
     */
    fun goBackInWebView(): Boolean {
        if (binding?.webViewContainer?.canGoBack() == true) {
            binding?.webViewContainer?.goBack()
            return true
        }
        return false
    }

    companion object {
        /**
         * The model is packed into the args bundle that createPresenter reads back.
         */
        fun newInstance(uiModel: PublicWebViewUiModel): PublicWebViewController = PublicWebViewController(uiModel.toBundle())
    }

    override fun bindView(view: View) {
        setupUI()
        // Runs after setupUI so the clients and interfaces exist before the presenter triggers any
        // load.
        presenter.onViewReady()
    }

    override fun afterBindView() {
        binding?.run {
            // The Insetter library pads the header and the root from window insets. The positional
            // flags select which inset types and sides apply.
            header.applyInsetter {
                type(false, false, true) {
                    padding(false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
            root.applyInsetter {
                type(false, true) {
                    padding(false, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }
}
