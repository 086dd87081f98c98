/*
 * Defines the two sides of the code identifier screen: the presenter takes lifecycle and button
 * events, and the view shows labels, hints, message and error dialogs, and screens or dialogs
 * built from their ui models.
 */
package it.tim.mytim.features.profile.sections.codeidentifier

import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.profile.sections.codeidentifier.sections.deletedialog.DeletePinDialogUiModel
import it.tim.mytim.features.profile.sections.codeidentifier.sections.dialogshow.ShowPinDialogUiModel
import it.tim.mytim.features.profile.sections.codeidentifier.sections.modify.CodeIdentifierModifyUiModel
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel

interface CodeIdentifierContract {

    interface View : BaseContract.BaseView {
        /**
         * Redeclared here without a body, so each implementing view must define it itself.
         */
        override fun showTitle(title: String)
        fun showInfoLabel(label: String)
        fun showErrorLabel(label: String)
        fun showModifyCodeIdentifier(uiModel: CodeIdentifierModifyUiModel)
        fun showMessageDialog(title: String, message: String)
        fun showErrorDialog(title: String, message: String)
        fun showDisableEditThankYou(uiModel: DisableEditThankYouUiModel)
        fun showHint(label: String)
        fun showPinDialog(uiModel: ShowPinDialogUiModel)
        fun showDeletePinDialog(uiModel: DeletePinDialogUiModel)
    }

    interface Presenter : BaseContract.BasePresenter {
        /**
         * These two are redeclared without bodies, so every presenter must implement them
         * directly.
         */
        override fun onViewReady()
        override fun onBackPressed()
        /**
         * Each of these click and confirm callbacks takes no arguments, so the presenter must keep
         * any state it needs between them.
         */
        fun onModifyClicked()
        fun onShowPinClicked()
        fun onDeleteClicked()
        fun onDeletePinConfirmed()
        fun onDisableEditConfirmed()
    }
}
