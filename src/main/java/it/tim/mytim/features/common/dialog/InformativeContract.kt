/*
 * Defines the view and presenter contract for a dialog whose presenter can dismiss it or open a
 * deeplink.
 */
package it.tim.mytim.features.common.dialog

import it.tim.mytim.core.BaseContract

interface InformativeContract {

    interface View : BaseContract.BaseView

    interface Presenter : BaseContract.BasePresenter {
        fun dismiss()
        fun openDeeplink(deeplink: String)
    }
}
