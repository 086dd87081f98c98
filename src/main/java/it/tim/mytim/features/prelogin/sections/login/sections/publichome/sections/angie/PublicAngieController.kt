/*
 * Hosts a public help chat page in a WebView inside a toolbar screen. A model passed in through
 * the arguments becomes the presenter's input, and the view and presenter then call each other
 * through PublicWebViewContract. setupUI attaches custom clients that send link taps and hosts not
 * on the whitelist to the presenter, while whitelisted hosts load in place. A page's file-chooser
 * request is stored as a callback, answered by a system content picker, and handed back in
 * onActivityResult.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.sections.angie

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.domain.models.prelogin.PublicWebViewUiModel
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerAngiePublicBinding
import it.tim.mytim.extensions.PublicWebViewDownloadListener
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.loadPage
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicWebViewContract
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.webclients.ProspectWebChromeClient
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.webclients.ProspectWebViewClient
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PublicAngieController(args: Bundle? = null) : MyTIMController<PublicWebViewContract.Presenter, PublicWebViewUiModel, ControllerAngiePublicBinding>(args),
    PublicWebViewContract.View, KoinComponent {

    /**
     * Set only while a file picker started by this screen is open; onActivityResult answers it and
     * then clears it, so each WebView request gets at most one answer.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    companion object {
        /**
         * createPresenter reads the model back out of this bundle when the controller is built.
         */
        fun newInstance(model : PublicWebViewUiModel): PublicAngieController =
            PublicAngieController(model.toBundle())
    }

    override fun openExternalUrl(url: String) {
        binding?.webViewContainer?.loadPage(url)
    }

    override fun bindView(view: View) {
        // setupUI runs first so the WebView's settings and clients are in place before the
        // presenter hears that the view is ready.
        setupUI()
        presenter.onViewReady()
    }

    private fun setupUI() {
        // Does nothing until onCreateView has stored the binding.
        binding?.let {
            val accessibilityManager by inject<AccessibilityManager>()
            val toolbar = it.toolbar
            toolbar.title = StringsManager.instance.strings?.get("Technical_Assistance_Webview_Title")
            toolbar.menu.findItem(R.id.close)?.apply {
                // Uses the accessibility manager's text when it has one, and the bundled resource
                // string otherwise.
                title = accessibilityManager.getRawString("public_angie_close")
                    ?: toolbar.context.getString(R.string.public_angie_close_description)
            }

            toolbar.setOnMenuItemClickListener { menuItem ->
                if (menuItem.itemId == R.id.close) {
                    // Closing pops only this controller off the router stack.
                    router?.popController(this)
                    true
                } else {
                    false
                }
            }
            activity?.let { activity ->
                val webViewContainer = it.webViewContainer
                val presenter = presenter
                // The list is empty, so the forEach further down adds no JavaScript interface.
                val jsInterfaces = emptyList<JSInterface>()
                val wvcc = object : ProspectWebChromeClient(this) {

                    override fun onShowFileChooser(
                        webView: WebView,
                        filePathCallback: ValueCallback<Array<Uri>>,
                        fileChooserParams: WebChromeClient.FileChooserParams
                    ): Boolean {
                        // Kept on the controller rather than the client, because the result comes
                        // back through the controller's onActivityResult.
                        this@PublicAngieController.filePathCallback = filePathCallback
                        startFileChooser()
                        // Returning true tells the WebView that a chooser is handling the request
                        // and that filePathCallback will be answered.
                        return true
                    }
                }

                val wvc = object : ProspectWebViewClient(this) {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        presenter?.setProgressVisible(false)
                    }

                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        // Any URL containing ANGIEOFFER, and any tap on a link or image link, goes
                        // to the presenter no matter what its host is; the whitelist is checked
                        // only for other navigations.
                        return if (url?.contains("ANGIEOFFER") == true
                            || view?.hitTestResult?.type == WebView.HitTestResult.SRC_ANCHOR_TYPE
                            || view?.hitTestResult?.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                            url?.let {
                                presenter.openUrl(it)
                                true
                            } ?: false
                        } else {
                            // A URL with no host, or a null URL, reaches the final false and loads
                            // inside the WebView.
                            val uri = Uri.parse(url)
                            if (uri?.host != null) {
                                // Whitelisted hosts load inside the WebView, any other host goes to the presenter
                                val whitelistedHosts = StringsManager.instance.strings?.get("Prospect_Angie_Whitelisted_Hosts")?.split("|") ?: emptyList()
                                // Hosts are compared without regard to case: with a list
                                // "a.example|b.example", the host "A.EXAMPLE" matches, false is
                                // returned, and the WebView loads the page.
                                if (whitelistedHosts.any { host -> host.equals(uri.host, true) }) {
                                    false
                                } else {
                                    url?.let {
                                        presenter.openUrl(it)
                                        true
                                    } ?: false
                                }
                            } else {
                                false
                            }
                        }
                    }

                    // Follows the same rules as the String overload above, but reads the URL and
                    // host from the request; a null request returns false.
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        return if (request?.url?.toString()?.contains("ANGIEOFFER") == true
                            || view?.hitTestResult?.type == WebView.HitTestResult.SRC_ANCHOR_TYPE
                            || view?.hitTestResult?.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                            request?.url?.toString()?.let {
                                presenter.openUrl(it)
                                true
                            } ?: false
                        } else {
                            request?.let {
                                val host = request.url?.host
                                if (host != null) {
                                    val whitelistedHosts = StringsManager.instance.strings?.get("Prospect_Angie_Whitelisted_Hosts")?.split("|") ?: emptyList()
                                    if (whitelistedHosts.any { whitelistedHost -> whitelistedHost.equals(host, true) }) {
                                        false
                                    } else {
                                        request.url?.toString()?.let {
                                            presenter?.openUrl(it)
                                            true
                                        } ?: false
                                    }
                                } else {
                                    false
                                }
                            } ?: false
                        }
                    }
                }

                webViewContainer.settings.also {
                    it.domStorageEnabled = true
                    it.javaScriptEnabled = true
                    it.mediaPlaybackRequiresUserGesture = false

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        it.safeBrowsingEnabled = false
                    }
                }
                webViewContainer.webChromeClient = wvcc
                webViewContainer.webViewClient = wvc
                // Each interface would be registered under the name it reports.
                jsInterfaces.forEach { jsi -> webViewContainer.addJavascriptInterface(jsi, jsi.getName()) }
                webViewContainer.setDownloadListener(PublicWebViewDownloadListener(presenter))
                // Replaces the default user agent string as a whole instead of adding to it.
                webViewContainer.settings.userAgentString = "MyTIM_Android"
            }
        }
    }

    override fun setUpUITarget35() {
        // The header takes top and horizontal padding from one inset type and horizontal padding
        // from another. The root below takes bottom and horizontal padding, so the content stays
        // out of the system bars.
        binding?.header?.applyInsetter {
            type(false, false, true) {
                padding(top = true, horizontal = true)
            }
            type(false, false, false, false, true) {
                padding(horizontal = true)
            }
        }
        binding?.root?.applyInsetter {
            type(false, true) {
                padding(bottom = true)
            }
            type(false, false, false, false, true) {
                padding(horizontal = true)
            }
        }
    }

    override fun createPresenter(args: Bundle?): PublicWebViewContract.Presenter =
        (args?.getParcelableCompat("DATA", PublicWebViewUiModel::class.java)
            ?: PublicWebViewUiModel::class.java.newInstance())
            .apply { uiModel = this }
            .let { PublicAngiePresenter(this, it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // The binding is stored before the root is returned, and setupUI and setUpUITarget35 read
        // it from there.
        ControllerAngiePublicBinding.inflate(inflater, container, false)
            .let { binding = it; return it.root }
    }

    private fun startFileChooser() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "*/*"
        // 9996 is the request code that onActivityResult matches to find this picker's result.
        startActivityForResult(Intent.createChooser(i, "Seleziona file"), 9996)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9996) {
            // parseResult returns null for a cancelled pick. The WebView still receives that null,
            // which ends its pending request.
            filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            filePathCallback = null
        }
    }

}
