/*
 * Declares the MVP contract between the profile screen and its presenter. Presenter methods are
 * the events the view reports: row taps, deep-link sections, the view being shown and close. View
 * methods are what the presenter calls back to fill the profile list or open a section screen with
 * its UI model. Both sides extend the header contract, so header behaviour comes with them.
 * Optional deep-link strings default to null, so plain taps can call the same methods.
 */
package it.tim.mytim.features.profile

import it.tim.domain.models.profile.ProfileItemUiModel
import it.tim.domain.models.profile.contractData.ContractDataUiModel
import it.tim.domain.models.profile.settings.SettingsUiModel
import it.tim.domain.models.user.codeidentifier.CodeIdentifierFirstAccessUiModel
import it.tim.domain.models.user.codeidentifier.CodeIdentifierLockedUiModel
import it.tim.domain.models.user.codeidentifier.CodeIdentifierUiModel
import it.tim.domain.models.user.documents.UserDocumentUiModel
import it.tim.mytim.common.header.HeaderContract
import it.tim.mytim.features.profile.sections.account.ProfileAccountUiModel
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel

internal interface ProfileContract {

    interface Presenter : HeaderContract.Presenter {
        fun onAccountTapped()
        fun onIdCodeTapped()
        fun onDocumentsTapped()
        fun onPaymentMethodTapped()
        fun onPrivacyTapped(deeplinkString: String? = null)

        fun onViewShown()
        fun onCloseTapped()
        fun onFeedbackTapped()

        // ContractData
        fun openContractData(contractData: ContractDataUiModel)
        fun editContractData(contractData: ContractDataUiModel)
        /**
         * The controller calls this only with a non-empty code taken from an ACCOUNT deep link.
         * Otherwise it calls onAccountTapped.
         */
        fun onAccountSectionTapped(code: String?)
        fun onManageAccountTapped(deeplinkString: String? = null)
    }

    interface View : HeaderContract.View {
        fun showCodeIdentifier(codeIdentifierUiModel: CodeIdentifierUiModel)
        fun showCodeIdentifierFirstAccess(codeIdentifierFirstAccessUiModel: CodeIdentifierFirstAccessUiModel)
        fun showCodeIdentifierLocked(codeIdentifierLockedUiModel: CodeIdentifierLockedUiModel)
        fun showAccount(accountUiModel: ProfileAccountUiModel, code: String?)
        fun showDocuments(docUiModel: UserDocumentUiModel)
        fun showProfileItems(profileItemUiModels: ArrayList<ProfileItemUiModel>)
        fun showContractDataDetails(contractDataUiModel: ContractDataUiModel)
        fun showConsents(deeplinkString: String?)
        fun showPaymentMethods(userPaymentListUiModel: UserPaymentListUiModel)
        fun showSettings(settingsUiModel: SettingsUiModel, deeplinkString: String?)

        // ContractData
        fun editContractData(contractDataUiModel: ContractDataUiModel)
    }
}
