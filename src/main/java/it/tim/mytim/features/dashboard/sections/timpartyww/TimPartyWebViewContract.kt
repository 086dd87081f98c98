/*
 * Defines how a web-view screen and its presenter talk. The presenter takes page callbacks as raw
 * JSON strings or codes: close, CTA click, cookie get and save, share, and close with error. It
 * answers through the view by opening a URL, running JavaScript, going back, returning to the
 * dashboard or showing a share sheet.
 */
package it.tim.mytim.features.dashboard.sections.timpartyww

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.dashboard.network.models.response.ShareSocialModel

class TimPartyWebViewContract {
    interface Presenter : BaseContract.BasePresenter {
        fun loadUrl()
        fun onClose(code: String?)
        fun getCookie(json: String?)
        fun onCtaClicked(code: String?, ctaLink: String?, ctaText: String?)
        fun onShareSocial(json: String?)
        fun saveCookie(json: String?)
        fun onCloseAndShowError(stringJson: String)
    }

    interface View : BaseContract.BaseView {
        fun openUrl(url: String)
        /**
         * Returns a Boolean, which the presenter shown here ignores.
         */
        fun goBack(): Boolean
        fun evaluateJavascript(url: String?)
        fun goToDashboard()
        fun showShareSheet(model: ShareSocialModel?)
    }
}
