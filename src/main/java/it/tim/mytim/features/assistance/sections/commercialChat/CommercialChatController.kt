/*
 * Hosts a web view chat screen whose page address comes from a CommercialChatUiModel.
 * createPresenter reads the model from the "DATA" argument, bindView sets the toolbar and starts
 * the presenter, and showChat (from the View contract) optionally resets cookies and then calls
 * loadChatUrl. loadChatUrl wires the web view: a loading indicator, rules for which links stay
 * inside and which open externally, downloads, and a file picker. A picker request is parked in
 * filePathCallback and answered in onActivityResult under request code 9997. The presenter's chat
 * status is true from onAttach until goBack or view teardown.
 */
package it.tim.mytim.features.assistance.sections.commercialChat

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.assistance.commercial.CommercialChatUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerTechnicalAssistanceBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.loadUrl as loadPageUrl
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.utils.StringsManager

class CommercialChatController(args: Bundle? = null) :
    MyTIMController<CommercialChatContract.Presenter, CommercialChatUiModel, ControllerTechnicalAssistanceBinding>(
        args
    ), CommercialChatContract.View {
    /**
     * Holds at most one pending picker request from the page; a new request replaces it, and
     * onActivityResult clears it after answering.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Chat status is true only between onAttach and view teardown, whatever way the screen
        // closes.
        presenter?.setChatStatus(false)
    }

    override fun showChat(uiModel: CommercialChatUiModel) {
        // Cookies are wiped only when the presenter reports the chat enabled; otherwise the page
        // loads with whatever cookies already exist.
        if (presenter?.isChatEnabled() == true) configureCookies()
        loadChatUrl(uiModel.urlWithJwt)
    }

    fun goBack() {
        // Set before popping; onDestroyView sets the same false value again, which is harmless.
        presenter?.setChatStatus(false)
        router.popController(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Same request code that openFileChooser passes to startActivityForResult.
        if (requestCode == 9997) {
            filePathCallback?.let {
                // Stays null on cancel or missing data, and the web view still receives it, so the
                // page's pending picker is always answered.
                var result: Array<Uri>? = null

                if (resultCode == Activity.RESULT_OK && data != null) {
                    val dataString = data.dataString
                    val clipData = data.clipData

                    // A single picked file takes precedence over a multiple selection
                    if (dataString != null) {
                        result = arrayOf(Uri.parse(dataString))
                    } else if (clipData != null) {
                        val uris = mutableListOf<Uri>()

                        // For example, three picked files give an array of three URIs in clip
                        // order.
                        for (index in 0 until clipData.itemCount) {
                            uris.add(clipData.getItemAt(index).uri)
                        }

                        result = uris.toTypedArray()
                    }
                }

                it.onReceiveValue(result)
            }

            // Cleared even when no callback was pending, so the next picker starts clean.
            filePathCallback = null
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter?.setChatStatus(true)
    }

    override fun bindView(view: View) {
        binding?.let {
            it.toolbar.title =
                StringsManager.getInstance().stringMap?.get("Technical_Assistance_Webview_Title")

            it.close.setDebouncedOnClickListener { goBack() }
        }

        // Started only after the close button is wired.
        presenter?.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        val binding = ControllerTechnicalAssistanceBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun afterBindView() {
        binding?.let {
            // Header reacts to the status bar insets
            it.header.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(false, true, false, false, true, false, false)
                }
            }

            // Root reacts to the navigation bar and the mandatory system gesture insets
            it.root.applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true, false, false, false)
                }

                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
        }
    }

    override fun createPresenter(args: Bundle?): CommercialChatContract.Presenter {
        // A missing bundle or missing "DATA" entry falls back to a default model, so the presenter
        // never gets null.
        val uiModel = args?.getParcelableCompat("DATA", CommercialChatUiModel::class.java)
            ?: CommercialChatUiModel()

        // Stored on the controller before the presenter is built from the same instance.
        this.uiModel = uiModel

        return CommercialChatPresenter(this, uiModel)
    }

    fun loadChatUrl(url: String?) {
        // Does nothing when the binding is gone, for example after the view is destroyed.
        binding?.webView?.let { webView ->
            with(webView.settings) {
                userAgentString = "MyTIM_Android"
                javaScriptEnabled = true
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webView.settings.safeBrowsingEnabled = false
            }

            webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    setLoadingVisible(false)

                    // Pages whose URL contains "angie" have their cookies written to storage once
                    // loading ends.
                    if (url?.contains("angie") == true) {
                        val cookieManager = CookieManager.getInstance()
                        cookieManager.flush()
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    setLoadingVisible(true)
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Such URLs never load here: the home controller handles them as a section and
                    // the stack returns to root.
                    if (url?.contains("ANGIEOFFER") == true) {
                        getHomeController()?.navigateToSection("ANGIEOFFER", url)
                        router.popToRoot()
                        return true
                    }

                    // hitTestResult reflects the last touched element, so taps on links or image
                    // links, and any PDF URL, take the else branch and open externally.
                    val isNotAnchor = view?.hitTestResult?.type != WebView.HitTestResult.SRC_ANCHOR_TYPE
                    val isNotImageAnchor =
                        view?.hitTestResult?.type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                    // A null URL counts as not a PDF.
                    val isNotPdf = url?.endsWith(".pdf")?.not() ?: true

                    return if (isNotAnchor && isNotImageAnchor && isNotPdf) {
                        // Case-insensitive match anywhere in the URL, so any address mentioning
                        // mytim leaves the web view.
                        if (url?.contains(other = "mytim", ignoreCase = true) == true) {
                            activity?.openUrl(url)
                            return true
                        }

                        // Whitelisted hosts stay inside the web view, any other host is opened externally
                        url?.let {
                            // A URL without a host stays inside the web view.
                            val host = Uri.parse(it).host ?: return false

                            // Pipe-separated host list, e.g. "a.com|b.com" becomes [a.com, b.com];
                            // if the key is missing the list is empty and every host opens
                            // externally.
                            val whitelist =
                                StringsManager.getInstance().stringMap?.get("Angie_Whitelisted_Hosts")
                                    ?.split("|")
                                    ?: listOf()

                            // Exact host match ignoring case; a subdomain of a listed host does
                            // not match.
                            if (whitelist.any { host.equals(it, true) }) {
                                return false
                            }

                            activity?.openUrl(it)
                            return true
                        }

                        false
                    } else {
                        // With a null URL nothing is opened and the web view handles it.
                        url?.let {
                            activity?.openUrl(it)
                            return true
                        }

                        return false
                    }
                }
            }

            webView.webChromeClient = object : WebChromeClient() {
                override fun onShowFileChooser(
                    webView: WebView,
                    filePathCallback: ValueCallback<Array<Uri>>,
                    fileChooserParams: FileChooserParams
                ): Boolean {
                    // Saved before launching so onActivityResult can answer; returning true tells
                    // the web view the request is being handled.
                    this@CommercialChatController.filePathCallback = filePathCallback
                    openFileChooser()
                    return true
                }
            }

            // Downloads are not handled in the web view but passed to the activity's URL opener.
            webView.setDownloadListener { url, _, _, _, _ ->
                activity?.openUrl(url)
            }

            // A null URL becomes an empty string.
            webView.loadPageUrl(url.orEmpty())
        }
    }

    fun configureCookies() {
        val cookieManager = CookieManager.getInstance()
        
        // Third-party cookies are enabled only while the binding exists.
        binding?.webView?.let { webView ->
            cookieManager.setAcceptThirdPartyCookies(webView, true)
        }
        
        // Removal runs asynchronously with an empty callback; flush then asks the manager to
        // persist its store.
        cookieManager.removeAllCookies {}
        cookieManager.flush()
    }

    private fun openFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        // Accepts any openable file type; the result returns through onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Seleziona file"), 9997)
    }

    companion object {
        /**
         * Simple class name, usable as a tag for this controller.
         */
        val TAG: String = CommercialChatController::class.java.simpleName
    }
}
