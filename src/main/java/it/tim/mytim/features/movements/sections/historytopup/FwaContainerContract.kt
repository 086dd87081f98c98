/*
 * Declares the calls between the FWA container screen and its presenter, and both sides extend the
 * shared header contracts.
 */
package it.tim.mytim.features.movements.sections.historytopup

import it.tim.mytim.common.header.HeaderContract

interface FwaContainerContract {

    interface View : HeaderContract.View {
        fun selectBillsTab()
        fun refreshHistoryTopUp()
        fun setHeaderInfo(title: String, lineNumber: String)
    }

    interface Presenter : HeaderContract.Presenter {
        fun loadData()
        fun handleDeepLink(deepLinkUri: String?)
    }
}
