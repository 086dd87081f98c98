/*
 * Shows the change-profile web page in a controller built on the shared web-view base.
 * createPresenter restores the UI model from the arguments and hands it to the presenter.
 * onCreateView then sets the toolbar title, resets the business id and asks the presenter to load
 * the configured URL. initializeWebView turns on JavaScript and DOM storage and registers the
 * bridge objects the page uses to call into the presenter, and goBack lets the page refuse to be
 * left.
 */
package it.tim.mytim.features.dashboard.sections.changeProfile

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import it.tim.mytim.common.webview.WebViewController
import it.tim.mytim.common.webview.jsinterfaces.CloseWebViewInterface
import it.tim.mytim.common.webview.jsinterfaces.DisableBackInterface
import it.tim.mytim.common.webview.jsinterfaces.GoToHomeInterface
import it.tim.mytim.common.webview.jsinterfaces.OpenGenericUrl
import it.tim.mytim.common.webview.jsinterfaces.SendInitParametersInterface
import it.tim.mytim.common.webview.jsinterfaces.SendSessionParametersInterface
import it.tim.mytim.common.webview.webclients.MyTimWebChromeClient
import it.tim.mytim.common.webview.webclients.MyTimWebViewClient
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.utils.StringsManager

class ChangeProfileWebViewController(args: Bundle? = null) : WebViewController<ChangeProfileViewContract.Presenter, ChangeProfileUIModel>(args), ChangeProfileViewContract.View {

    companion object {
        /**
         * Packs the model into the controller's arguments, which createPresenter unpacks later.
         */
        fun newInstance(uiModel: ChangeProfileUIModel): ChangeProfileWebViewController {
            return ChangeProfileWebViewController(uiModel.toBundle())
        }
    }

    private fun setToolbarTitle() {
        binding?.webViewToolbar?.title = StringsManager.getInstance().stringMap?.get("ChangeProfile_WebviewTitle")
    }

    override fun createPresenter(args: Bundle?): ChangeProfileViewContract.Presenter {
        // With no "DATA" entry, the model is built through its no-argument constructor, which
        // exists because profileId has a default value.
        uiModel = args?.getParcelableCompat("DATA", ChangeProfileUIModel::class.java) ?: ChangeProfileUIModel::class.java.newInstance()
        return ChangeProfileWebViewPresenter(this, uiModel as ChangeProfileUIModel)
    }

    // region Lifecycle & navigation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedViewState)

        setToolbarTitle()

        HeaderFactory.resetBusinessId()

        presenter.loadUrl(StringsManager.getInstance().stringMap?.get("ChangeProfile_url") ?: "")
        return view
    }

    override fun goBack(): Boolean {
        if (backEnabled) {
            activity?.runOnUiThread {
                binding?.webView?.evaluateJavascript("javascript:tapOnBack()") {
                    // The page's tapOnBack result arrives as a string. The controller is popped
                    // when that result is null or does not contain "false", so a page that answers
                    // false keeps the user on it.
                    if (it == null || !it.contains("false")) {
                        router.popController(this)
                    }
                }
            }
        }

        // Back is reported as handled even when backEnabled is false or the page refuses, so the
        // press never falls through to the default handling.
        return true
    }

    // endregion

    override fun initializeWebView(callback: (WebView) -> Unit) {
        // Nothing is configured unless there is an attached activity and a bound web view.
        val activity = activity ?: return
        val webView = binding?.webView ?: return

        // Both clients share this callback to show or hide the loading indicator.
        val loadingCallback: (Boolean) -> Unit = { this.setLoadingVisible(it) }

        val jsInterfaces = arrayListOf(
                SendInitParametersInterface(activity, presenter),
                SendSessionParametersInterface(activity, presenter),
                GoToHomeInterface(activity, presenter),
                CloseWebViewInterface(activity, presenter),
                DisableBackInterface(activity, presenter),
                OpenGenericUrl(activity, presenter)
        )

        val webChromeClient = MyTimWebChromeClient(loadingCallback)
        val webViewClient = MyTimWebViewClient(loadingCallback)

        webView.settings.apply {
            javaScriptEnabled = true

            if (Build.VERSION.SDK_INT >= 26) {
                safeBrowsingEnabled = false
            }

            domStorageEnabled = true
        }

        webView.apply {
            setWebChromeClient(webChromeClient)
            setWebViewClient(webViewClient)
            for (jsInterface in jsInterfaces) {
                // Each bridge is exposed to the page's JavaScript under the name its getName
                // returns, and each one holds the presenter so it can pass calls on.
                addJavascriptInterface(jsInterface, jsInterface.getName())
            }
        }
    }
}
