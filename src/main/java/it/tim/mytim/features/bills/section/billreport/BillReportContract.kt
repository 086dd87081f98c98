package it.tim.mytim.features.bills.section.billreport

import it.tim.mytim.core.BaseContract

interface BillReportContract {

    interface View : BaseContract.BaseView {
        fun showReport()
    }

    interface Presenter : BaseContract.BasePresenter {
        /**
         * Reports the bill as paid through the given channel at the given timestamp.
         */
        fun reportBillPaid(channel: String, timestamp: Long)
    }
}
