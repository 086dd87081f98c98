/*
 * Builds the model for the add-payment-method screen. It combines the first four destructured
 * values of a wallet initialization result with the verification parameters held at construction,
 * and with the presenter's current chosen index and payment method section.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import it.tim.domain.models.wallet.WalletInitializeUiModel
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel

internal data class BuildAddPaymentMethodModel(
        private val presenter: UserPaymentListPresenter,
        private val recipientId: String?,
        private val signature: String?,
        private val nonce: String?,
        private val entityToken: String?,
        private val expires: Int?
) {
    fun buildAddPaymentMethodModel(model: WalletInitializeUiModel): AddPaymentMethodUiModel {
        // Destructuring is positional. The first four component functions of
        // WalletInitializeUiModel land in these names in that order, so reordering its properties
        // would assign the wrong values here.
        val (mainOtp, walletUrl, transcriptionId, walletId) = model
        // choosen is always true. paymentMethodSection is null when presenter.uiModel is null, and
        // the cast throws if uiModel is some other type.
        return AddPaymentMethodUiModel(walletUrl = walletUrl, recipientId = recipientId, signature = signature, nonce = nonce, entityToken = entityToken, expires = expires, walletId = walletId, transcriptionId = transcriptionId, mainOtp = mainOtp, choosen = true, chosenIndex = presenter.chosenIndex, paymentMethodSection = (presenter.uiModel as UserPaymentListUiModel?)?.paymentMethodSection)
    }
}
