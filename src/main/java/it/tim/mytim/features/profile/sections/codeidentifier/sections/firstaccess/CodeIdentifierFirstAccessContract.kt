/*
 * Declares the two sides of a new-code entry screen. The presenter receives text edits, focus
 * changes and the confirm action. It drives the view's header, hint, criteria visibility, field
 * error, confirm button and navigation to a thank-you screen.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.firstaccess

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

interface CodeIdentifierFirstAccessContract {

    interface View : BaseContract.BaseView {

        fun setConfirmEnabled(isEnabled: Boolean)

        fun setHeader(
            title: String,
            message: String
        )

        fun setNewCodeHint(hint: String)

        fun setCriteria(
            title: String,
            criteria1: String,
            criteria2: String
        )

        /**
         * In the controller this shows the title and the second criterion but leaves the first
         * hidden, unlike showAllCriteria.
         */
        fun showCriteria()
        fun setNewCodeError(error: String? = null)

        override fun hideKeyboard()

        fun setToolbarTitle(title: String)

        fun setConfirmLabel(label: String)

        fun navigateToThankYou(uiModel: DisableEditThankYouUiModel)
        fun showAllCriteria()
        fun hideCriteria()
    }

    interface Presenter : BaseContract.BasePresenter {

        fun bindTexts()
        fun onConfirmPin(newPin: String)
        fun onFocusChanged(hasFocus: Boolean, newCode: String?)
        /**
         * The controller passes 0 as the length when the text is null.
         */
        fun onCodeChanged(newCode: String?, newCodeLength: Int)
        fun trackCreateAccess()
        fun trackConfirmButtonClick()

    }

}
