/*
 * Shows a support minisite in a WebView and hands certain links to other apps: links starting with
 * mytim, mailto: and tel: leave the WebView. Downloads go to the presenter, which later calls
 * openDocument with the saved file. An optional sub-path from the arguments becomes a stack of
 * ever-longer URLs under the base URL. Once the base URL starts loading, each page start pops the
 * next entry, so navigation steps down to the deepest path. The stack is filled in onCreateView
 * and drained by the WebViewClient built in initializeWebView, so both must run for the deep path
 * to take effect.
 */
package it.tim.mytim.features.assistance.sections.search

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import it.ixdevex.centodiciannove.R
import it.tim.domain.models.assistance.search.SearchUiModel
import it.tim.mytim.common.webview.WebViewController
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.common.webview.webclients.MyTimWebChromeClient
import it.tim.mytim.common.webview.webclients.MyTimWebViewClient
import it.tim.mytim.extensions.loadWebUrl
import it.tim.mytim.extensions.openFile
import it.tim.mytim.extensions.openPdf
import it.tim.mytim.extensions.openUrl
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.OpenPdfUiLightModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

import timber.log.Timber

class SearchController(args: Bundle? = null) : WebViewController<SearchContract.Presenter, SearchUiModel>(args), SearchContract.View {

    /**
     * URLs still to visit, shortest first. It is filled in onCreateView and popped from the front
     * by onPageStarted until empty. After that, page starts reach the normal client behaviour.
     */
    private val urlStack = mutableListOf<String>()

    // The minisite base URL, read from the strings when the view is created.
    private var url: String? = null

    companion object {
        private val TAG = SearchController::class.java.simpleName
        /**
         * A null or blank url yields no arguments at all, so getNormalizedUrl later returns an
         * empty string and the base minisite opens without a sub-path.
         */
        fun newInstance(url: String?): SearchController = SearchController(
                if (url.isNullOrBlank())
                    null
                else
                    Bundle().apply { putString("extra_url", url) }
        )
    }

    /**
     * Builds the model from the normalized path before the presenter exists, and hands that same
     * model instance to the presenter.
     */
    override fun createPresenter(bundle: Bundle?): SearchContract.Presenter {
        val normalizedUrl = getNormalizedUrl()
        model = SearchUiModel(normalizedUrl)

        return SearchPresenter(this, model as SearchUiModel)
    }

    fun getNormalizedUrl(): String {
        // Underscores become slashes and the result is lowercased, e.g. "Foo_Bar" gives "foo/bar".
        // Without the extra, the result is an empty string.
        return args.getString("extra_url", null)?.replace("_", "/")?.lowercase() ?: ""
    }

    /**
     * Opens a mail chooser addressed to receiver. Nothing happens for a blank receiver or when the
     * host activity is not an AppCompatActivity, and a failure to start is only logged as a
     * warning.
     */
    private fun launchEmailApp(receiver: String?) {
        if (receiver.isNullOrBlank()) return
        (activity as? AppCompatActivity)?.let { activity ->
            try {
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    // ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps. The
                    // recipient travels in EXTRA_EMAIL instead.
                    data = Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(receiver))
                }
                startActivity(
                        Intent.createChooser(
                                intent,
                                activity.getString(R.string.choose_email_client)
                        )
                )
            } catch (e: Exception) {
                Timber.tag(TAG).w("No app to send email found")
            }
        }
    }

    /**
     * Unlike launchEmailApp, receiver is the whole tel: URI, e.g. "tel:123". It becomes the dial
     * intent data, so the dialer opens with the number filled in and no call is placed.
     */
    private fun launchDialer(receiver: String?) {
        if (receiver.isNullOrBlank()) return
        (activity as? AppCompatActivity)?.let { activity ->
            try {
                val intent = Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse(receiver)
                }
                startActivity(
                    Intent.createChooser(
                        intent,
                        activity.getString(R.string.choose_dialer_client)
                    )
                )
            } catch (e: Exception) {
                Timber.tag(TAG).w("No app to start a call")
            }
        }
    }

    /**
     * PDFs open through the in-app PDF screen with an empty title and no action button, and any
     * other type goes to openFile. With no context, nothing opens.
     */
    override fun openDocument(filePath: String, mimeType: String) {
        if (mimeType == "application/pdf")
            context?.let {
                it.openPdf(filePath, homeController, createArgs(OpenPdfUiLightModel(filePath, "", showActionBtn = false)))
            }
        else
            context?.let {
                it.openFile(filePath, mimeType)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // The base URL is read right after the inherited view creation. If it is missing, nothing
        // is loaded below and the stack stays empty.
        val view = super.onCreateView(inflater, container, savedViewState)
            .also { url = StringsManager.get("Support_MiniSite_Url") }

        binding?.webViewToolbar?.title = StringsManager.instance.getStringMap()?.get("Support_MiniSite_Title")

        // se presente, url imposta il minisito
        val actualUrl = getNormalizedUrl()

        url?.let { url ->
            // Costruisci lo stack a partire dall'URL completo
            val segments = if (actualUrl.isNotBlank()) actualUrl.split("/", ignoreCase = true) else emptyList()

            // Parti dall'URL iniziale
            var currentUrl = url
            // Blank segments are skipped, so with base B and path "x//y" the stack becomes [B/x,
            // B/x/y].
            for (i in segments.indices) {
                if (segments[i].isNotBlank()) {
                    currentUrl = "$currentUrl/${segments[i]}"
                    urlStack.add(currentUrl)
                }
            }

            // Only the base URL is loaded here, and the stacked URLs follow from onPageStarted.
            presenter.loadUrl(url)
        }

        TrackingManager.trackStateAsync(
            "webview_assistenza",
            "assistenza",
            mutableMapOf()
        )

        return view
    }

    /**
     * Does nothing without an attached activity or a bound WebView. Otherwise it wires both
     * clients, the settings and the download listener.
     */
    override fun initializeWebView(callback: (webView: WebView) -> Unit) {
        activity?.let {
            binding?.webView?.let { webView ->
                val myTimWebViewClient = object : MyTimWebViewClient(
                    loading = { boolean -> setLoadingVisible(boolean) },
                ) {
                    // Each start while the stack has entries is cut off and replaced by the next
                    // entry. Trace for stack [B/x, B/x/y]: the start of B loads B/x, the start of
                    // B/x loads B/x/y, and the start of B/x/y finds the stack empty and proceeds
                    // normally.
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        if (urlStack.isNotEmpty()) {
                            // Ferma la navigazione non necessaria del browser
                            binding?.webView?.stopLoading()
                            // Naviga il prossimo url dello stack
                            binding?.webView?.loadWebUrl(urlStack.removeAt(0))
                        } else super.onPageStarted(view, url, favicon)
                    }

                    // Prefixes are checked in the order mytim, mailto:, tel:, ignoring case.
                    // Returning true keeps the WebView from loading the link itself, and any other
                    // link falls to the inherited handling.
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        // Init myTim deeplink handling
                        return if (request?.url?.toString()?.startsWith("mytim", ignoreCase = true) == true) {
                            activity?.let {
                                it.openUrl(request.url.toString())
                            }
                            true
                        }
                        // Init handling of mailto:* links
                        else if (request?.url?.toString()?.startsWith("mailto:", ignoreCase = true) == true) {
                            // substring(7) drops the seven characters of "mailto:", so
                            // "mailto:abc" passes "abc".
                            launchEmailApp(request.url?.toString()?.substring(7))
                            true
                        }
                        // Init handling of tel:* links
                        else if (request?.url?.toString()?.startsWith("tel:", ignoreCase = true) == true) {
                            launchDialer(request.url?.toString())
                            true
                        }
                        else super.shouldOverrideUrlLoading(view, request)
                    }

                    // String-based overload with the same routing as the request-based one, for
                    // WebView versions that call this variant.
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        // Init myTim deeplink handling
                        return if (url?.startsWith("mytim", ignoreCase = true) == true) {
                            activity?.let {
                                it.openUrl(url)
                            }
                            true
                        }
                        // Init handling of mailto:* links
                        else if (url?.startsWith("mailto:", ignoreCase = true) == true) {
                            launchEmailApp(url.substring(7))
                            true
                        }
                        // Init handling of tel:* links
                        else if (url?.startsWith("tel:", ignoreCase = true) == true) {
                            launchDialer(url)
                            true
                        }
                        else super.shouldOverrideUrlLoading(view, url)
                    }
                }

                val jsInterfaces = listOf<JSInterface>()

                val myTimWebChromeClient = MyTimWebChromeClient(
                    loading = { boolean -> setLoadingVisible(boolean) }
                )
                webView.settings.apply {
                    domStorageEnabled = true
                    javaScriptEnabled = true
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Safe Browsing checks are turned off on API 26 and above, where this
                        // setter exists.
                        setSafeBrowsingEnabled(false)
                    }
                }
                webView.webChromeClient = myTimWebChromeClient
                webView.webViewClient = myTimWebViewClient
                jsInterfaces.forEach { jsInterface ->
                    webView.addJavascriptInterface(jsInterface, jsInterface.getName())
                }
                // The WebView does not fetch downloads itself. URLUtil.guessFileName derives a
                // name from the URL, Content-Disposition and mime type, and the presenter then
                // downloads the file and later opens it.
                webView.setDownloadListener { url, _, contentDisposition, mimetype, _ ->
                    presenter?.downloadDocument(
                        url,
                        mimetype,
                        URLUtil.guessFileName(url, contentDisposition, mimetype)
                    )
                }
            }

            // Consente la riproduzione dei media senza gesto dell'utente
            binding?.webView?.settings?.mediaPlaybackRequiresUserGesture = false
        }
    }
}
