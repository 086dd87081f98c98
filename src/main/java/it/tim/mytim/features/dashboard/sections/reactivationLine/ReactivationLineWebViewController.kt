/*
 * Hosts the line reactivation web page: createPresenter restores the model from the "DATA"
 * argument, onCreateView sets the title and asks the presenter to load the model's URL, and
 * initializeWebView wires the page's JavaScript bridges to that presenter. Taps on anchor links
 * are caught and shown as a message instead of being opened. Back presses are swallowed while
 * backEnabled is false, and navigateHome resets the router to the home screen.
 */
package it.tim.mytim.features.dashboard.sections.reactivationLine

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.bluelinelabs.conductor.RouterTransaction
import it.tim.mytim.common.webview.WebViewController
import it.tim.mytim.common.webview.jsinterfaces.CloseWebViewInterface
import it.tim.mytim.common.webview.jsinterfaces.DisableBackInterface
import it.tim.mytim.common.webview.jsinterfaces.GoToHomeInterface
import it.tim.mytim.common.webview.jsinterfaces.JSInterface
import it.tim.mytim.common.webview.jsinterfaces.SendInitParametersInterface
import it.tim.mytim.common.webview.jsinterfaces.SendSessionParametersInterface
import it.tim.mytim.common.webview.jsinterfaces.SetPageTitleInterface
import it.tim.mytim.common.webview.webclients.MyTimWebChromeClient
import it.tim.mytim.common.webview.webclients.MyTimWebViewClient
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.utils.StringsManager

class ReactivationLineWebViewController(args: Bundle? = null) :
    WebViewController<ReactivationLineViewContract.Presenter, ReactivationLineUIModel>(args),
    ReactivationLineViewContract.View {

    override fun createPresenter(args: Bundle?): ReactivationLineViewContract.Presenter {
        // Without a "DATA" parcel the default model is used, so url and line are empty and
        // isMonoLine is false.
        uiModel =
            args?.getParcelableCompat("DATA", ReactivationLineUIModel::class.java)
                ?: ReactivationLineUIModel()
        return ReactivationLineWebViewPresenter(this, uiModel)
    }

    override fun goBack(): Boolean {
        // Returning true reports the back press as handled, so the page stays on screen; otherwise
        // popController's result is returned.
        return if (!backEnabled) {
            true
        } else {
            popController()
        }
    }

    fun updateToolbarTitle() {
        // The title comes from the StringsManager map under "Reactivation_Line_Title"; if the map
        // or key is missing, the title is set to null.
        binding?.webViewToolbar?.title = StringsManager.getInstance().stringMap?.get("Reactivation_Line_Title")
    }

    @SuppressLint("JavascriptInterface")
    override fun initializeWebView(callback: (WebView) -> Unit) {
        // Nothing is configured unless both the activity and the web view binding exist.
        activity?.let { safeActivity ->
            binding?.webView?.let { wv ->
                val viewPresenter = presenter
                // Each bridge gets the activity and the same presenter, so calls from page script
                // land in this controller's presenter.
                val interfaces = mutableListOf<JSInterface>(
                    SendInitParametersInterface(safeActivity, presenter),
                    SendSessionParametersInterface(safeActivity, presenter),
                    CloseWebViewInterface(safeActivity, presenter),
                    GoToHomeInterface(safeActivity, presenter),
                    SetPageTitleInterface(safeActivity, presenter),
                    DisableBackInterface(safeActivity, presenter)
                )

                val webViewClient = object : MyTimWebViewClient({ setLoadingVisible(it) }) {
                    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                        val result = view?.hitTestResult
                        // A link tap is recognised by the hit test type SRC_ANCHOR_TYPE; its URL
                        // goes to showMessage and returning true stops the WebView from loading
                        // it, while other navigations fall through to the base client.
                        val isLink = result?.type == WebView.HitTestResult.SRC_ANCHOR_TYPE
                        return if (isLink) {
                            request?.url?.let {
                                showMessage(it.toString())
                            }
                            true
                        } else {
                            super.shouldOverrideUrlLoading(view, request)
                        }
                    }

                    @Suppress("DEPRECATION")
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        val result = view?.hitTestResult
                        val isLink = result?.type == WebView.HitTestResult.SRC_ANCHOR_TYPE
                        return if (isLink) {
                            url?.let {
                                showMessage(it)
                            }
                            true
                        } else {
                            super.shouldOverrideUrlLoading(view, url)
                        }
                    }
                }

                // the presenter has to be attached before the web view is configured
                viewPresenter!!

                val webChromeClient = MyTimWebChromeClient { setLoadingVisible(it) }

                with(wv) {
                    // JavaScript must be on for the bridges added below to be callable; the
                    // safeBrowsing setting exists only from API 26, hence the version check.
                    settings.domStorageEnabled = true
                    settings.javaScriptEnabled = true
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        settings.safeBrowsingEnabled = false
                    }
                    this.webChromeClient = webChromeClient
                    this.webViewClient = webViewClient
                }
                // Each bridge is exposed to page script under the name its getName returns.
                interfaces.forEach { jsInterface ->
                    wv.addJavascriptInterface(jsInterface, jsInterface.getName())
                }
            }
        }
    }

    override fun navigateHome() {
        // setRoot replaces the whole back stack, so back from home does not return to this page.
        router.setRoot(RouterTransaction.with(HomeController()).tag("HOME"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // super inflates the view first, so the binding used for the title exists; the URL is
        // loaded last, after the header business id is reset.
        val view = super.onCreateView(inflater, container, savedViewState)
        updateToolbarTitle()
        HeaderFactory.resetBusinessId()
        presenter.loadUrl(uiModel.url)
        return view
    }
}
