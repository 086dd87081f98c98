/*
 * Defines the presenter and view pair for a locked code-identifier screen. The view forwards code
 * edits, focus changes and confirmation to the presenter. The presenter drives the texts, which
 * criteria are visible, error display, the confirm button state and navigation back or to a
 * thank-you screen.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.locked

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

interface CodeIdentifierLockedContract {

    interface Presenter : BaseContract.BasePresenter {
        fun onViewCreated()
        /**
         * Receives the current text and its length; the controller sends a length of 0 when the
         * text is null.
         */
        fun onCodeChanged(newCode: String?, newCodeLength: Int)
        fun confirmCode(newPin: String)
        fun onCodeFocusChanged(hasFocus: Boolean, newCode: String?)
    }

    interface View : BaseContract.BaseView {
        fun setCriteria(title: String, criteria1: String, criteria2: String)
        fun setFirstCriteriaHidden()
        fun setTitleAndMessage(title: String, message: String)
        fun setHint(hint: String)
        fun setNewCodeError(error: String? = null)
        fun setConfirmEnabled(isEnabled: Boolean)
        fun setConfirmLabel(label: String)
        fun setToolbarTitle(title: String)
        fun goBack()
        fun showAllCriteria()
        fun hideAllCriteria()
        fun showThankYou(uiModel: DisableEditThankYouUiModel)
    }
}
