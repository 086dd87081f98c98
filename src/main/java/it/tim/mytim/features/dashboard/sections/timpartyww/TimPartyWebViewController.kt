/*
 * Hosts a web page in a Conductor controller and connects it to a presenter in both directions.
 * Page JavaScript calls four bridge objects, which forward to the presenter on the UI thread. The
 * presenter drives the view back through openUrl, evaluateJavascript, showShareSheet and the
 * navigation methods. onCreateView inflates the binding, applies insets and configures the WebView
 * before any page loads. Loading starts only when the controller enters, and the WebView is
 * destroyed when it is popped.
 */
package it.tim.mytim.features.dashboard.sections.timpartyww

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import dev.chrisbanes.insetter.applyInsetter
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerTimPartyWebViewBinding
import it.tim.mytim.extensions.dialNumber
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.loadPage
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.dashboard.network.models.response.ShareSocialModel
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.utils.ShareUtils
import it.tim.mytim.utils.StringsManager

/**
 * Each binding access is null-safe, so calls that arrive after onDestroyView has cleared the
 * binding do nothing.
 */
class TimPartyWebViewController(args: Bundle? = null) : BaseController<TimPartyWebViewContract.Presenter, TimPartyWebViewUiModel>(args), TimPartyWebViewContract.View {

    class CloseAndShowError(private val presenter: TimPartyWebViewContract.Presenter, private val baseController: BaseController<*, *>) {
        @JavascriptInterface
        fun postMessage(stringJson: String?) {
            // A null payload is ignored here, while the other three bridges pass null on to the
            // presenter.
            stringJson?.let { json ->
                baseController.activity?.runOnUiThread {
                    presenter.onCloseAndShowError(json)
                }
            }
        }
    }

    class SetCookie(private val presenter: TimPartyWebViewContract.Presenter, private val baseController: BaseController<*, *>) {
        @JavascriptInterface
        fun postMessage(stringJson: String?) {
            baseController.activity?.runOnUiThread {
                presenter.saveCookie(stringJson)
            }
        }
    }

    class GetCookie(private val presenter: TimPartyWebViewContract.Presenter, private val baseController: BaseController<*, *>) {
        @JavascriptInterface
        fun postMessage(stringJson: String?) {
            baseController.activity?.runOnUiThread {
                presenter.getCookie(stringJson)
            }
        }
    }

    class OpenShareUrl(private val presenter: TimPartyWebViewContract.Presenter, private val baseController: BaseController<*, *>) {
        @JavascriptInterface
        fun postMessage(stringJson: String?) {
            baseController.activity?.runOnUiThread {
                presenter.onShareSocial(stringJson)
            }
        }
    }

    companion object {
        fun newInstance(uiModel: TimPartyWebViewUiModel) = TimPartyWebViewController(uiModel.toBundle())
    }

    /**
     * Back navigation compares history URLs against this value. A previous entry containing it
     * makes back close the controller instead of returning to that page.
     */
    private var host = "api.tim.it"

    private var binding: ControllerTimPartyWebViewBinding? = null
    private var filePathCallback: ValueCallback<Array<Uri>>? = null


    private fun setUpWebView() {
        setLoadingVisible(true)
        binding?.apply {
            // toolbar
            toolbar.title = StringsManager.getInstance().getStringMap()?.get(
                "TIMParty_Title"
            )
            toolbar.setNavigationOnClickListener {
                goBack()
            }

            val webSettings = webview.settings

            // The cache is bypassed, so every load fetches fresh content from the network.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webSettings.javaScriptEnabled = true
            webSettings.userAgentString = "MyTIM_Android"
            webSettings.domStorageEnabled = true

            webview.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    // Progress 100 hides the loader as a second path, in case onPageFinished
                    // arrives late or not at all.
                    if (newProgress == 100) {
                        setLoadingVisible(false)
                    }
                }

                // handle file chooser
                override fun onShowFileChooser(webView: WebView,
                                               filePathCallback: ValueCallback<Array<Uri>>,
                                               fileChooserParams: FileChooserParams): Boolean {
                    // The callback is kept until onActivityResult answers it. Returning true tells
                    // WebView the chooser is handled by the app.
                    this@TimPartyWebViewController.filePathCallback = filePathCallback
                    startFileChooserIntent()
                    return true
                }
            }

            // set JavaScript interfaces
            webview.addJavascriptInterface(CloseAndShowError(presenter, this@TimPartyWebViewController), "closeAndShowError")

            webview.addJavascriptInterface(SetCookie(presenter, this@TimPartyWebViewController), "setCookieThirdParty")

            webview.addJavascriptInterface(GetCookie(presenter, this@TimPartyWebViewController), "getCookieThirdParty")

            webview.addJavascriptInterface(OpenShareUrl(presenter, this@TimPartyWebViewController), "openShareUrl")

            webview.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    setLoadingVisible(false)
                    super.onPageFinished(view, url)
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return when {
                        url.startsWith("tel:") -> {
                            openExternalUrl(url)
                            true
                        }
                        url.contains(".pdf") -> {
                            showMessage(url)
                            true
                        }
                        else -> {
                            // The loader shown here stays up until onPageFinished or progress 100
                            // hides it.
                            setLoadingVisible(true)
                            false
                        }
                    }
                }
            }
        }
        host = "api.tim.it"
    }

    /** The options popup's "open in browser" on this page: its address opened outside the app. */
    fun showOptionsMenu() {
        binding?.webview?.url?.let { activity?.openUrl(it) }
    }

    /** The options popup's "copy link" on this page: its address shared, as the toolbar web view does. */
    fun enableForwardButton() {
        ShareUtils.shareUrl(activity, binding?.webview?.url)
    }

    /**
     * Receives the full "tel:" URL from shouldOverrideUrlLoading and passes it unchanged to
     * dialNumber.
     */
    private fun openExternalUrl(url: String) {
        activity?.dialNumber(url)
    }

    private fun startFileChooserIntent() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        val wrapperIntent = Intent.createChooser(intent, "Seleziona file")
        // 9999 identifies the file chooser result in onActivityResult
        startActivityForResult(wrapperIntent, 9999)
    }

    private fun applyWindowInsets() {
        binding?.apply {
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

    /**
     * Returning true always marks the error action as consumed by the presenter.
     */
    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        presenter?.onCtaClicked(code, ctaLink, ctaText)
        return true
    }

    override fun handleSessionError(errorCode: String) {
        // An expired session reloads through onPageLoaded. Any other code closes the controller
        // with that code.
        if (errorCode == "Expired_Session") {
            presenter?.onPageLoaded()
        } else {
            presenter?.onClose(errorCode)
        }

    }

    /**
     * System back and the toolbar arrow both go through goBack.
     */
    override fun handleBack() = goBack()

    override fun goToDashboard() {
        homeController?.selectDashboardItem()
        router?.popToRoot(FadeChangeHandler())
    }

    /**
     * Walks the WebView history before leaving. With history [host page, external page] at index
     * 1, the previous entry contains host, so the controller is popped. If the previous entry is
     * outside host, WebView goes back one page and true is returned.
     */
    override fun goBack(): Boolean {
        val backForwardList = binding?.webview?.copyBackForwardList()
        binding?.webview?.apply {
            if (canGoBack() && backForwardList != null) {
                val url =
                    backForwardList.getItemAtIndex(backForwardList.currentIndex - 1)?.url
                // A missing previous URL is treated like a host page and closes the controller.
                if (url == null || url.contains(host)) {
                    return router?.popController(this@TimPartyWebViewController) ?: false
                }
                binding?.webview?.goBack()
                return true
            }
            return router?.popController(this@TimPartyWebViewController) ?: false
        }
        // Reached only when the binding or WebView is null, so the controller is popped.
        return router?.popController(this) ?: false
    }

    override fun openUrl(url: String) {
        binding?.webview?.loadPage(url)
    }

    /**
     * Despite its name, this sends the string to loadPage on the UI thread. A null string does
     * nothing.
     */
    override fun evaluateJavascript(url: String?) {
        url?.let { items ->
            activity?.runOnUiThread {
                binding?.webview?.loadPage(items)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code started by startFileChooserIntent is handled here. Other results
        // pass through to the base class only.
        if (requestCode == 9999) {
            filePathCallback?.let {
                // Results stay null when the user cancels or nothing comes back, and a null answer
                // tells WebView no file was chosen.
                var results: Array<Uri>? = null
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val dataString = data.dataString
                    val clipData = data.clipData
                    when {
                        // A single-item data string takes priority over clip data. Clip data is
                        // used only for multiple selections without one.
                        dataString != null -> results = arrayOf(Uri.parse(dataString))
                        clipData != null -> {
                            val urisList = mutableListOf<Uri>()
                            for (i in 0 until clipData.itemCount) {
                                val uri = clipData.getItemAt(i).uri
                                urisList.add(uri)
                            }
                            results = urisList.toTypedArray()
                        }
                    }
                }
                it.onReceiveValue(results)
            }
            // The callback is cleared after answering, so the next chooser request stores a fresh
            // one.
            filePathCallback = null
        }
    }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        // The presenter loads the URL only when the controller enters, not when it is created, so
        // the WebView is set up first.
        if (changeType.isEnter) {
            presenter?.loadUrl()
        }
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // release the web view when the controller is popped
        if (changeType == ControllerChangeType.POP_EXIT) {
            binding?.webview?.destroy()
            setLoadingVisible(false)
        }
    }

    /**
     * Nothing happens without both an activity and an application context. When shareContent
     * returns false, the browser URL is shown as a message instead, if there is one.
     */
    override fun showShareSheet(model: ShareSocialModel?) {
        activity?.let {
            applicationContext?.let { cntxt ->
                if (!ShareUtils.shareContent(model, it, cntxt)) {
                    model?.browserUrl?.let { url ->
                        showMessage(url)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerTimPartyWebViewBinding.inflate(inflater, container, false)

        // Insets and WebView setup both read the binding, so they must run after inflate.
        applyWindowInsets()
        setUpWebView()

        // The binding was assigned just above, so the non-null assertion holds here.
        return binding?.root!!
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)

        // The binding is cleared so the view hierarchy is not kept alive after the view is
        // destroyed.
        binding = null
    }

    override fun createPresenter(args: Bundle?): TimPartyWebViewContract.Presenter {
        // The model is read from the "DATA" key. If it is missing, an empty model is built by
        // reflection, which needs a no-argument constructor.
        uiModel = args?.getParcelableCompat("DATA", TimPartyWebViewUiModel::class.java) ?: TimPartyWebViewUiModel::class.java.newInstance()
        return TimPartyWebViewPresenter(this, uiModel)
    }
}
