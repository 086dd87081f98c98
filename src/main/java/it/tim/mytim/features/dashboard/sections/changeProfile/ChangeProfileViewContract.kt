/*
 * Reuses the shared web-view contract and adds one presenter call for opening a URL with extra
 * flags.
 */
package it.tim.mytim.features.dashboard.sections.changeProfile

import it.tim.mytim.common.webview.WebViewContract

interface ChangeProfileViewContract {
    interface View : WebViewContract.View

    interface Presenter : WebViewContract.Presenter {
        fun openUrl(url: String, isAngie: Boolean, storyId: String?)
    }
}
