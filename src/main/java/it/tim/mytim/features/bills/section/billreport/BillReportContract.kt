package it.tim.mytim.features.bills.section.billreport

import it.tim.mytim.core.BaseContract

interface BillReportContract {

    interface View : BaseContract.BaseView {
        fun showReport()
    }

    interface Presenter : BaseContract.BasePresenter {
        /**
         * Records that the report was shared through the given channel at the given timestamp.
         */
        fun trackReportShare(channel: String, timestamp: Long)
    }
}
