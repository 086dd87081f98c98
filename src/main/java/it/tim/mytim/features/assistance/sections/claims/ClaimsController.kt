/*
 * Shows a claims web page inside a WebView and connects it to a presenter in both directions.
 * onCreateView inflates the binding, configures the WebView (settings, chrome and web clients,
 * eight JavaScript bridge objects) and the insets, then calls presenter.loadUrl; loadUrl here
 * records the page's origin, and later navigations must match it. Page scripts call postMessage on
 * the named bridge objects, each of which moves to the UI thread and forwards to the presenter,
 * which in turn calls the view methods in this class. File uploads go through onShowFileChooser, a
 * system chooser and onActivityResult, which share filePathCallback. Back presses walk the WebView
 * history before the controller is popped.
 */
package it.tim.mytim.features.assistance.sections.claims

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler

import dev.chrisbanes.insetter.applyInsetter

import it.ixdevex.centodiciannove.R
import it.tim.domain.models.assistance.claims.ClaimsUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerOfferDetailsBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.loadPage
import it.tim.mytim.extensions.showDialog
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.utils.StringsManager

/**
 * binding, filePathCallback and allowedOrigin are view-scoped state: onCreateView sets binding,
 * loadUrl sets allowedOrigin, and onShowFileChooser sets filePathCallback.
 */
class ClaimsController internal constructor(args: Bundle? = null) :
        BaseController<ClaimsContract.Presenter, ClaimsUiModel>(args), ClaimsContract.View {

    companion object {
        /**
         * The model travels as controller args, and createPresenter reads it back from them when
         * the presenter is built.
         */
        fun create(uiModel: ClaimsUiModel) =
                ClaimsController(
                        args = uiModel.toBundle(),
                )
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through ?. so late
     * calls from the page or presenter do nothing once the view is gone.
     */
    private var binding: ControllerOfferDetailsBinding? = null
    /**
     * Held from onShowFileChooser until onActivityResult answers it and clears it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Null until loadUrl runs, and while it is null shouldOverrideUrlLoading applies no origin
     * check.
     */
    private var allowedOrigin: String? = null

    private fun originOf(url: String): String? {
        val uri = Uri.parse(url)
        val host = uri.host ?: return null
        return "${uri.scheme?.lowercase()}://${host.lowercase()}:${uri.port}"
    }

    /**
     * Pads the toolbar for the status bar (top and sides) and the WebView for the navigation bar
     * (bottom), with gesture insets added horizontally to both; it does nothing if binding is
     * null.
     */
    override fun setUpUITarget35() {
        binding?.apply {
            toolbar.applyInsetter {
                type(statusBars = true) {
                    padding(
                            top = true,
                            horizontal = true,
                    )
                }
                type(mandatorySystemGestures = true) {
                    padding(
                            horizontal = true,
                    )
                }
            }
            wvContainer.applyInsetter {
                type(navigationBars = true) {
                    padding(
                            bottom = true,
                    )
                }
                type(mandatorySystemGestures = true) {
                    padding(
                            horizontal = true,
                    )
                }
            }
        }
    }

    private fun setupWebView() {
        binding?.apply {
            toolbar.apply {
                setNavigationOnClickListener {
                    handleBack()
                }
                // Initial title, which is null if the key is missing; setPageTitle replaces it
                // later when the page sends its own title.
                title = StringsManager.getInstance().stringMap?.get("Support_Claims_Title")
            }
            wvContainer.apply {
                settings.apply {
                    domStorageEnabled = true
                    // JavaScript must be on, or the page cannot reach the bridge objects
                    // registered below.
                    javaScriptEnabled = true

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        safeBrowsingEnabled = false
                    }
                }

                webChromeClient = object : WebChromeClient() {
                    // The spinner is hidden when progress reaches 100; failed loads hide it in
                    // onReceivedError instead.
                    override fun onProgressChanged(view: WebView, newProgress: Int) {
                        if (newProgress == 100) {
                            setLoadingVisible(false)
                        }
                    }

                    override fun onShowFileChooser(
                            webView: WebView,
                            filePathCallback: ValueCallback<Array<Uri>>,
                            fileChooserParams: FileChooserParams
                    ): Boolean {
                        // Returning true commits to answering the callback, which happens only in
                        // onActivityResult.
                        this@ClaimsController.filePathCallback = filePathCallback
                        launchFilePicker()
                        return true
                    }
                }
                webViewClient = object : WebViewClient() {
                    override fun onReceivedError(
                            view: WebView,
                            request: WebResourceRequest,
                            error: WebResourceError
                    ) {
                        super.onReceivedError(view, request, error)
                        // This overload fires for subresources as well as the main page, so any
                        // failed resource hides the spinner.
                        setLoadingVisible(false)
                    }

                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        if (view.hitTestResult.type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                            showMessage(url)
                            return true
                        }

                        if (allowedOrigin != null && originOf(url) != allowedOrigin) {
                            return true
                        }

                        return false
                    }
                }
                // Each object is exposed to page scripts under the given name (for example
                // getInitParameters.postMessage(...)). Each one captures the presenter reference
                // as it is at this moment.
                addJavascriptInterface(
                        GetInitParametersInterface(
                                presenter,
                                this@ClaimsController
                        ),
                        "getInitParameters"
                )
                addJavascriptInterface(
                        GetSessionParametersInterface(
                                presenter,
                                this@ClaimsController
                        ),
                        "getSessionParameters"
                )
                addJavascriptInterface(
                        SetPageTitleInterface(
                                presenter,
                                this@ClaimsController
                        ),
                        "setPageTitle"
                )
                addJavascriptInterface(
                        ShowErrorInterface(
                                presenter,
                                this@ClaimsController
                        ),
                        "showError"
                )
                addJavascriptInterface(
                        ShowThankYouPageInterface(
                                presenter,
                                this@ClaimsController
                        ),
                        "showThankYouPage"
                )
                addJavascriptInterface(
                        ShowModalInterface(
                                presenter,
                                this@ClaimsController
                        ),
                        "showModal"
                )
                addJavascriptInterface(
                        OpenUrl(
                                presenter,
                                this@ClaimsController
                        ),
                        "openUrl"
                )
                addJavascriptInterface(
                        GoToDashboard(
                                presenter,
                                this@ClaimsController
                        ),
                        "goToDashboard"
                )
            }
        }
    }

    /**
     * Always returns true, so the back press is consumed either by WebView history or by popping
     * this controller.
     */
    override fun handleBack(): Boolean {
        if (binding?.wvContainer?.canGoBack() == true) {
            binding?.wvContainer?.goBack()
        } else {
            router.popController(this)
        }
        return true
    }

    private fun launchFilePicker() {
        val getIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        // The request code 9999 is the one onActivityResult checks for.
        startActivityForResult(
                Intent.createChooser(
                        getIntent,
                        "Seleziona file"
                ),
                9999
        )
    }

    /**
     * The origin is recorded before loading, so every navigation after the first page is checked
     * against it.
     */
    override fun loadUrl(url: String) {
        allowedOrigin = originOf(url)
        binding?.wvContainer?.loadPage(url)
    }

    class ShowThankYouPageInterface(
            var presenter: ClaimsContract.Presenter?,
            var controller: BaseController<*, *>

    ) {
        @JvmOverloads
        @JavascriptInterface
        fun postMessage(jsonString: String? = null) {
            controller.activity?.runOnUiThread {
                presenter?.showThankYou(jsonString)
            }
        }
    }

    /**
     * Passes the raw modal JSON string to the presenter, unparsed.
     */
    class ShowModalInterface(
            var presenter: ClaimsContract.Presenter?,
            var controller: BaseController<*, *>

    ) {
        @JvmOverloads
        @JavascriptInterface
        fun postMessage(modalJson: String? = null) {
            controller.activity?.runOnUiThread {
                presenter?.showModal(modalJson)
            }
        }
    }

    /**
     * Passes the raw error JSON, which may be null, to presenter.handleError.
     */
    class ShowErrorInterface(
            var presenter: ClaimsContract.Presenter?,
            var controller: BaseController<*, *>

    ) {
        @JvmOverloads
        @JavascriptInterface
        fun postMessage(errorJson: String? = null) {
            controller.activity?.runOnUiThread {
                presenter?.handleError(errorJson)
            }
        }
    }

    /**
     * The argument is ignored; the call only triggers loadInitParameters.
     */
    class GetInitParametersInterface(
            var presenter: ClaimsContract.Presenter?,
            var controller: BaseController<*, *>

    ) {
        @JvmOverloads
        @JavascriptInterface
        fun postMessage(param: String? = null) {
            controller.activity?.runOnUiThread {
                presenter?.loadInitParameters()
            }
        }
    }

    /**
     * The argument is ignored; the presenter decides what session data to send back.
     */
    class GetSessionParametersInterface(
            var presenter: ClaimsContract.Presenter?,
            var controller: BaseController<*, *>

    ) {
        @JvmOverloads
        @JavascriptInterface
        fun postMessage(param: String? = null) {
            controller.activity?.runOnUiThread {
                presenter?.sendSessionParameters()
            }
        }
    }

    /**
     * The title can be null, and setPageTitle then clears the toolbar title.
     */
    class SetPageTitleInterface(
            var presenter: ClaimsContract.Presenter?,
            var controller: BaseController<*, *>

    ) {
        @JvmOverloads
        @JavascriptInterface
        fun postMessage(pageTitle: String? = null) {
            controller.activity?.runOnUiThread {
                presenter?.setPageTitle(pageTitle)
            }
        }
    }

    /**
     * The argument is ignored; presenter.close decides the exit path.
     */
    class GoToDashboard(
            var presenter: ClaimsContract.Presenter?,
            var controller: BaseController<*, *>

    ) {
        @JvmOverloads
        @JavascriptInterface
        fun postMessage(ignore: String? = null) {
            controller.activity?.runOnUiThread {
                presenter?.close()
            }
        }
    }

    /**
     * Passes the raw string to presenter.openUrl, unparsed.
     */
    class OpenUrl(
            var presenter: ClaimsContract.Presenter?,
            var controller: BaseController<*, *>

    ) {
        @JvmOverloads
        @JavascriptInterface
        fun postMessage(stringJson: String? = null) {
            controller.activity?.runOnUiThread {
                presenter?.openUrl(stringJson)
            }
        }
    }

    /**
     * Without args it falls back to a reflective newInstance, which needs a public no-argument
     * ClaimsUiModel constructor or it throws.
     */
    override fun createPresenter(args: Bundle?): ClaimsContract.Presenter {
        uiModel = args?.getParcelableCompat("DATA", ClaimsUiModel::class.java)
                ?: ClaimsUiModel::class.java.newInstance()
        return ClaimsPresenter(this, uiModel as ClaimsUiModel)
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)

        // On exit transitions the spinner is cleared so it is not left showing.
        if (!changeType.isEnter) {
            setLoadingVisible(false)
        }
    }

    /**
     * binding must exist before setupWebView and the insets run, and loadUrl is called last so the
     * bridges are registered first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerOfferDetailsBinding.inflate(inflater, container, false)
        setupWebView()
        setUpUITarget35()
        presenter?.loadUrl()
        // !! cannot fail here because binding was assigned just above.
        return binding?.root!!
    }

    override fun showBlockedError() {
        router?.popToTag("HOME")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The callback is cleared even when it is already null, so the next chooser starts fresh.
        if (requestCode == 9999) {
            if (filePathCallback != null) {
                // A single pick arrives in dataString and a multi-select in clipData. A cancel, a
                // missing intent, or neither field set gives null, which tells the page no file
                // was chosen.
                val uris = if (resultCode == Activity.RESULT_OK && data != null) {
                    data.dataString?.let {
                        arrayOf(Uri.parse(it))
                    } ?: data.clipData?.let { clipData ->
                        mutableListOf<Uri>().apply {
                            repeat(clipData.itemCount) { clipDataItemIndex ->

                                val fileUri = clipData.getItemAt(clipDataItemIndex).uri

                                add(fileUri)
                            }
                        }.toTypedArray()
                    }
                } else {
                    null
                }

                // The callback is answered exactly once per chooser; clearing it below stops a
                // second delivery.
                filePathCallback?.onReceiveValue(uris)
            }

            filePathCallback = null
        }
    }

    /**
     * WebView calls must run on the UI thread, so the string is passed to loadPage there.
     */
    override fun evaluateJavascript(url: String) {
        activity?.runOnUiThread {
            binding?.wvContainer?.loadPage(url)
        }
    }

    override fun showThankYou(model: DisableEditThankYouUiModel) {
        activity?.runOnUiThread {
            // The thank-you screen replaces this controller with a fade, so back does not return
            // to the form.
            replaceWithFade(DisableEditThankYouController(createArgs(model)))
        }
    }

    override fun setLoadingVisible(visible: Boolean) {
        activity?.runOnUiThread {
            super.setLoadingVisible(visible)
        }
    }

    override fun setPageTitle(pageTitle: String?) {
        activity?.runOnUiThread {
            // Switched to the UI thread because this can be reached from the bridge path.
            binding?.toolbar?.title = pageTitle
        }
    }

    override fun showTermsDialog(model: TermsAndConditionDialogUiModel) {
        showDialog(TermsAndConditionDialogController(model.toBundle()))
    }

    override fun close() {
        // Looks up HOME through the home controller's router; if it is found, it pops to root and
        // selects the dashboard tab, otherwise it pops this router back to the HOME tag.
        val homeController = (getHomeController()?.router?.getControllerWithTag("HOME") as? HomeController)
        if (homeController != null) {
            router?.popToRoot(SimpleSwapChangeHandler())
            homeController.selectDashboardItem()
            homeController.showContent()
            homeController.selectItem(R.id.action_dashboard)
        } else {
            router.popToTag("HOME")
        }
    }

    override fun handleErrorAction(
            code: String?,
            ctaLink: String?,
            ctaText: String?
    ): Boolean {
        // Always reports the error as handled and delegates it to the presenter.
        presenter?.showErrorWithCta(code, ctaLink, ctaText)
        return true
    }

    /**
     * The body is empty, so CTA errors routed here produce no UI from this controller.
     */
    override fun showErrorWithCta(
            code: String?,
            ctaLink: String?,
            ctaText: String?
    ) {
    }

    /**
     * "Expired_Session" restarts the page flow through onPageLoaded; other codes go to
     * presenter.showError, and from there back into showError below.
     */
    override fun handleSessionError(code: String) {
        if (code == "Expired_Session") {
            presenter?.onPageLoaded()
            return
        }
        presenter?.showError(code)
    }

    override fun showError(code: String) {
        if (code == "Expired_Session") {
            presenter?.onPageLoaded()
        } else {
            // This calls the base handleSessionError, not the override above, so the two methods
            // do not loop.
            super.handleSessionError(code)
        }
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Cleared so the destroyed view hierarchy is not retained; later ?. calls become no-ops.
        binding = null
    }
}
