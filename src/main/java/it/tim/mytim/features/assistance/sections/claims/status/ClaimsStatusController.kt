/*
 * Shows claims status in a web view and sends back presses to the page's own script. goBack marks
 * a request as pending and runs tapOnBack on the UI thread. When the script replies, the pending
 * mark is cleared, and only a reply without "false" pops this controller. Back presses made while
 * a reply is pending are swallowed. The presenter is built from the bundled ui model, and the page
 * address comes from the shared string map once the view exists.
 */
package it.tim.mytim.features.assistance.sections.claims.status

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import it.tim.domain.models.assistance.claims.status.ClaimsStatusUiModel
import it.tim.mytim.common.webview.WebViewController
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.utils.StringsManager

class ClaimsStatusController(args: Bundle? = null) : WebViewController<ClaimsStatusContract.Presenter, ClaimsStatusUiModel>(args), ClaimsStatusContract.View {

    companion object {

        val TAG = ClaimsStatusController::class.java.simpleName

        fun newInstance(uiModel: ClaimsStatusUiModel): ClaimsStatusController {
            return ClaimsStatusController(uiModel.toBundle())
        }

        private fun runJsBack(controller: ClaimsStatusController) {
            controller.binding?.webView?.evaluateJavascript("javascript:tapOnBack()") { value ->
                handleBackResult(controller, value)
            }
        }

        // The page answers "false" when it handled the back navigation itself
        private fun handleBackResult(controller: ClaimsStatusController, value: String) {
            controller.pendingRequest = null
            // evaluateJavascript returns the result as JSON text, so "false" keeps the screen,
            // while "true" or "null" (nothing returned) pops it.
            if (!value.contains("false")) {
                controller.getRouter().popController(controller)
            }
        }
    }

    // The back request sent to the page while its reply has not arrived yet.
    private var pendingRequest: String? = null

    override fun createPresenter(args: Bundle?): ClaimsStatusContract.Presenter {
        // With no DATA entry in the bundle, a default-constructed model is used instead.
        model = args?.getParcelableCompat("DATA", ClaimsStatusUiModel::class.java) ?: ClaimsStatusUiModel::class.java.newInstance()
        return ClaimsStatusPresenter(this, model as ClaimsStatusUiModel)
    }

    override fun goBack(): Boolean {
        // Both branches return true, so the back press is always consumed here; leaving the screen
        // happens only in handleBackResult.
        if (pendingRequest != null) {
            return true
        } else {
            pendingRequest = "tapOnBack"
            activity?.runOnUiThread {
                runJsBack(this)
            }
            return true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        return super.onCreateView(inflater, container, savedViewState).also {
            presenter?.onViewCreated()
            presenter?.let {
                // A missing Claims_Status_Url key gives an empty base address, which the presenter
                // still decorates.
                it.loadUrl(StringsManager.getInstance().stringMap?.get("Claims_Status_Url") ?: "")
            }
        }
    }
}
