package it.tim.mytim.features.bills.section.billpayment

import it.tim.mytim.features.topupsim.sections.userpaymentlist.PaymentUiModel
import it.tim.mytim.utils.Optional

/**
 * Applies the resolved default payment UI model to the presenter, or triggers non-eligible check.
 */
internal class ApplyDefaultPaymentMethod(private val presenter: BillPaymentPresenter) {
    /**
     * Expects a non-empty Optional. An eligible method must carry a paymentLogo. The setters all
     * run before runCheckCardInfo.
     */
    fun applyDefaultPaymentMethod(paymentUiModelOptional: Optional<PaymentUiModel>) {
        if (paymentUiModelOptional.value.eligible) {
            presenter.setBillingId(paymentUiModelOptional.value.billAccntId)
            presenter.setPaymentNumber(paymentUiModelOptional.value.paymentNumber)
            presenter.setPaymentType(paymentUiModelOptional.value.pitype)
            presenter.setPaymentMethodId(paymentUiModelOptional.value.expDateCdc)
            presenter.setPaymentLogo(paymentUiModelOptional.value.paymentLogo!!)
            presenter.runCheckCardInfo()
        } else {
            // A non-eligible method leaves the presenter's payment fields as they were.
            presenter.runCheckNonEligible(paymentUiModelOptional.value.billAccntId)
        }
    }
}
