/*
 * loadInitialUrl loads the "TicketReturn_urlWebView" string, or an empty URL when the map or key
 * is missing. openGenericUrl only shows the received URL as a message.
 */
package it.tim.mytim.features.assistance.sections.reso

import it.tim.domain.models.reso.ResoUiModel
import it.tim.mytim.common.webview.WebViewPresenter
import it.tim.mytim.utils.StringsManager

class ResoPresenter(view: ResoContract.View, resoUiModel: ResoUiModel) :
    WebViewPresenter<ResoContract.View, ResoUiModel>(view, resoUiModel), ResoContract.Presenter {

    override fun onViewCreated() {}

    override fun loadInitialUrl() {
        val strings = StringsManager.getInstance().getStringsMap()
        view?.run {
            this.loadUrl(strings?.get("TicketReturn_urlWebView") ?: "")
        }
    }

    override fun openGenericUrl(url: String, isAngie: Boolean, storyId: String?) {
        view.showMessage(url)
    }
}
