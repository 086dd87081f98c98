package it.tim.mytim.features.bills.section.billpayment

import it.tim.mytim.features.topupsim.sections.userpaymentlist.PaymentUiModel
import it.tim.mytim.utils.Optional

/**
 * Applies the resolved default payment UI model to the presenter, or triggers non-eligible check.
 */
internal class ApplyDefaultPaymentMethod(private val presenter: BillPaymentPresenter) {
    /**
     * Expects a non-empty Optional. An eligible method must carry a paymentLogo. The fields are all
     * set before checkCardInfo.
     */
    fun applyDefaultPaymentMethod(paymentUiModelOptional: Optional<PaymentUiModel>) {
        if (paymentUiModelOptional.value.eligible) {
            presenter.billingId = paymentUiModelOptional.value.billAccntId
            presenter.paymentNumber = paymentUiModelOptional.value.paymentNumber
            presenter.paymentType = paymentUiModelOptional.value.pitype
            presenter.paymentMethodId = paymentUiModelOptional.value.expDateCdc
            presenter.paymentLogo = paymentUiModelOptional.value.paymentLogo!!
            presenter.checkCardInfo()
        } else {
            // A non-eligible method leaves the presenter's payment fields as they were.
            presenter.checkIfNonEligiblePaymentMethodWasInserted(paymentUiModelOptional.value.billAccntId.orEmpty())
        }
    }
}
