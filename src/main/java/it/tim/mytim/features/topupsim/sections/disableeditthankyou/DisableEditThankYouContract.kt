package it.tim.mytim.features.topupsim.sections.disableeditthankyou

import it.tim.mytim.core.BaseContract

/**
 * MVP contract for the disable/edit thank-you screen.
 */
interface DisableEditThankYouContract {
    /**
     * Five calls take the same DisableEditThankYouUiModel, so one model feeds the summary,
     * invoice, verification, edited-email and confirmation views.
     */
    interface View : BaseContract.BaseView {
        fun showEmailEditForm()
        fun showEmailInputError()
        fun enableConfirmButton()
        fun disableConfirmButton()
        fun showEmailSentMessage()
        fun showGenericError()
        fun showNetworkError()
        override fun showProgress()
        fun hideProgress()
        /**
         * The snackbar, dialog and message calls share the same Int type argument.
         */
        fun showActionSnackbar(type: Int)
        fun showActionDialog(type: Int)
        fun finishScreen()
        fun showSuccessScreen()
        override fun navigateBack()
        fun hideSuccessScreen()
        fun hideEmailSentMessage()

        fun showEmailSummary(model: DisableEditThankYouUiModel)
        override fun hideKeyboard()
        fun showCloseButton()
        fun showActionMessage(type: Int)
        fun showInvoiceDetails(model: DisableEditThankYouUiModel)
        fun showVerificationDetails(model: DisableEditThankYouUiModel)
        fun showEditedEmail(model: DisableEditThankYouUiModel)
        fun clearEmailField()

        fun showEditEmailScreen()
        fun hideEditEmailScreen()
        fun showThankYouScreen()
        fun showTitle()
        fun showSubtitle()
        fun hideSubtitle()
        fun showDoneButton()
        fun hideDoneButton()
        fun showCancelButton()
        fun hideCancelButton()
        fun showEmailConfirmation(model: DisableEditThankYouUiModel)
        fun showRetryButton()
        fun hideRetryButton()
        override fun showEmptyState()
        fun hideEmptyState()
        fun restoreState()
    }

    /**
     * Lifecycle hooks and user-action callbacks that the screen forwards to the presenter.
     */
    interface Presenter : BaseContract.BasePresenter {
        fun onViewCreated()
        override fun onResume()
        fun onEditEmailClicked()
        fun onConfirmClicked()
        fun onCancelClicked()
        fun onSendVerificationClicked()
        fun onBackClicked()
        fun onEmailConfirmed()

    }
}
