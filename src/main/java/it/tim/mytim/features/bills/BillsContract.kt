/*
 * Declares the MVP contract for the bills screen, extending the shared header view and presenter
 * contracts.
 */
package it.tim.mytim.features.bills

import it.tim.mytim.common.header.HeaderContract

interface BillsContract {
    interface View : HeaderContract.View {
        fun showHeader(title: String, lineNumber: String)
    }

    interface Presenter : HeaderContract.Presenter {
        fun start()
        fun loadBills()
    }
}
