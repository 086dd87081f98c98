/*
 * Declares the claims status screen's view and presenter on the shared web view contract, adding a
 * view-created callback.
 */
package it.tim.mytim.features.assistance.sections.claims.status

import it.tim.mytim.common.webview.WebViewContract

interface ClaimsStatusContract {

    interface View : WebViewContract.View

    interface Presenter : WebViewContract.Presenter{

        fun onViewCreated()
    }
}
