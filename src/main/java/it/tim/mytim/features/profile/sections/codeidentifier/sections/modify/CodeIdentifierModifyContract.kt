/*
 * Declares the presenter and view contract for the screen that modifies the code identifier. The
 * presenter gets focus and text events and the confirm click, and the view offers criteria, error,
 * valid and default states plus a thank-you step.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.modify

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

interface CodeIdentifierModifyContract {

    interface Presenter : BaseContract.BasePresenter {
        fun onFocusChanged(hasFocus: Boolean, newCode: String?)
        /**
         * The length is passed separately from the text, which may be null.
         */
        fun onCodeTextChanged(newCode: String?, newCodeLength: Int)
        override fun onBackPressed()
        fun loadTexts()
        fun onClickBtnConfirm(newPin: String)
        fun trackModifyCodeIdentifierAccess()
        fun trackModifyCodeIdentifierBtnConfirm()
    }

    interface View : BaseContract.BaseView {
        fun setConfirmEnabled(isEnabled: Boolean)
        fun setHint(hint: String)
        fun showCriteria(title: String, criteria1: String, criteria2: String)
        fun showCodeError()
        /**
         * Calling with no argument passes null.
         */
        fun setNewCodeError(error: String? = null)
        fun showCodeValid()
        fun setToolbarTitle(title: String)
        fun setCtaLabel(label: String)
        fun clearCodeStatus()
        fun showDefaultState()
        /**
         * Takes the same thank-you model type that the locked-code presenter builds.
         */
        fun showThankYou(uiModel: DisableEditThankYouUiModel)
    }
}
