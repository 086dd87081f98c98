/*
 * Declares the view and presenter contract for the domiciliation result screen: the presenter
 * fills in title, message, button and icon, and may ask the view to open the disabled screen.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.result

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.bills.section.domiciliation.sections.disabled.DomiciliationDisabledUIModel

interface DomiciliationResultContract {

    interface View : BaseContract.BaseView {
        fun setTitle(title: String)
        fun setMessage(message: String)
        fun setButtonText(text: String)
        fun setResultIcon(resId: Int)
        fun setButtonVisible(isVisible: Boolean)
        /**
         * isFirstLevel chooses between pushing on the view's own router and handing off to a
         * parent controller.
         */
        fun showDisabledScreen(model: DomiciliationDisabledUIModel, isFirstLevel: Boolean)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun processResult()
        fun openDisabledScreen()
    }

}
