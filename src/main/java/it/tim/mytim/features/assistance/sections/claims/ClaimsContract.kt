/*
 * Declares the presenter and view of a claims screen that shows a web page. The presenter receives
 * raw strings, most of them JSON payloads. The view receives a URL to load, a JavaScript snippet
 * to run, or typed models for dialogs and a thank-you screen.
 */
package it.tim.mytim.features.assistance.sections.claims

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

interface ClaimsContract {

    interface Presenter : BaseContract.BasePresenter {

        fun loadUrl()

        fun openUrl(stringJson: String?)

        fun loadInitParameters()

        fun sendSessionParameters()

        fun setPageTitle(pageTitle: String?)

        fun close()

        fun showError(code: String?)

        fun showErrorWithCta(code: String?, ctaLink: String?, ctaText: String?)

        fun handleError(errorJson: String?)

        fun showThankYou(jsonString: String?)

        fun showModal(modalJson: String?)

    }

    interface View : BaseContract.BaseView {
        fun loadUrl(url: String)
        /**
         * Receives a full javascript:setSessionParameters(...) or
         * javascript:setInitParameters(...) string built by the presenter.
         */
        fun evaluateJavascript(url: String)
        fun setPageTitle(pageTitle: String?)
        fun close()
        fun showError(code: String)
        fun showErrorWithCta(code: String?, ctaLink: String?, ctaText: String?)
        /**
         * Takes no arguments; the presenter calls it in place of showError or showErrorWithCta
         * when the stored error has isBlockedDefault set.
         */
        fun showBlockedError()
        fun showThankYou(model: DisableEditThankYouUiModel)
        fun showTermsDialog(model: TermsAndConditionDialogUiModel)
    }

}
