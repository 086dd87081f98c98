/*
 * Shows a banner page in a WebView on a closable screen whose model arrives in the controller's
 * arguments. create packs the model into a bundle, and createPresenter reads it back before
 * handing it to the presenter. On bind, the content is made transparent, the presenter is asked to
 * load the banner, and the close button is wired. When loadUrl runs, the page is loaded and
 * clients are attached; full progress or a load error then hides loading and reveals the content.
 * Back presses step through web history before popping the screen.
 */
package it.tim.mytim.features.topupsim.sections.topupautobannerww

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerTopUpAutoBannerWebViewBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.loadPage
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TopUpAutoBannerWebViewController(args: Bundle? = null) :
        MyTIMController<
                TopUpAutoBannerWebViewContract.Presenter,
                CreativePageWeViewUiModel,
                ControllerTopUpAutoBannerWebViewBinding>(args),
        TopUpAutoBannerWebViewContract.View, KoinComponent {

    companion object {

        /**
         * The bundle is read back under the "DATA" key in createPresenter, so both sides must
         * agree on that key for the model to arrive.
         */
        fun create(uiModel: CreativePageWeViewUiModel) = TopUpAutoBannerWebViewController(uiModel.toBundle())

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerTopUpAutoBannerWebViewBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Back is always consumed. goBackInWebViewOrClose chooses between web history and leaving.
     */
    override fun handleBack(): Boolean {
        goBackInWebViewOrClose()
        return true
    }

    // The content stays invisible until the page has loaded or failed
    private fun setViewHidden(hide: Boolean) {
        if (hide) {
            binding?.mainRoot?.alpha = 0f
        } else {
            binding?.mainRoot?.alpha = 1f
        }
    }

    private fun initView() {
        binding?.closeBtn?.run {
            setDebouncedOnClickListener {
                presenter?.onCloseClicked()
            }
            // The manager is resolved lazily through Koin; a missing raw string falls back to the
            // app's own close description.
            val accessibilityManager: AccessibilityManager by inject()
            val cd = accessibilityManager.getRawString("close_button")
                    ?: context.getString(R.string.dialog_close_description)
            contentDescription = cd
        }
    }

    override fun bindView(view: View) {
        // Hidden before loadBanner so a partly rendered page is not shown; onPageLoadFinished
        // reveals it.
        setViewHidden(true)
        presenter?.loadBanner()
        initView()
    }

    override fun createPresenter(args: Bundle?): TopUpAutoBannerWebViewContract.Presenter {
        // A missing bundle or model becomes an empty model with a null bannerUrl; newInstance
        // works because every constructor parameter has a default.
        uiModel = args?.getParcelableCompat("DATA", CreativePageWeViewUiModel::class.java)
                ?: CreativePageWeViewUiModel::class.java.newInstance()

        return TopUpAutoBannerWebViewPresenter(this, uiModel)
    }

    override fun goBackInWebViewOrClose() {
        // With no earlier page in history, back pops this controller from the router instead.
        if (binding?.webview?.canGoBack() == true)
            binding?.webview?.goBack()
        else router?.popController(this)
    }

    override fun loadUrl(url: String) {
        binding?.webview?.run {
            loadPage(url)
            webChromeClient = object : WebChromeClient() {

                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    // Only the final tick reveals the page; values such as 40 or 99 keep it
                    // hidden.
                    if (newProgress == 100) {
                        onPageLoadFinished()
                    }
                }
            }

            webViewClient = object : WebViewClient() {
                // Errors also reveal the content, so a failed load does not leave an invisible
                // screen.
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(view, request, error)
                    onPageLoadFinished()
                }

            }
        }
    }

    private fun onPageLoadFinished() {
        setLoadingVisible(false)
        setViewHidden(false)
    }
}
