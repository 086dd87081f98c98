/*
 * Reactivation-line presenter and view types, adding nothing to the shared web view contract.
 */
package it.tim.mytim.features.dashboard.sections.reactivationLine

import it.tim.mytim.common.webview.WebViewContract

interface ReactivationLineViewContract {

    interface Presenter : WebViewContract.Presenter

    interface View : WebViewContract.View
}
