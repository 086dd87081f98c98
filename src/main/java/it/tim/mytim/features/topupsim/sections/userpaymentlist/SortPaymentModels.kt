package it.tim.mytim.features.topupsim.sections.userpaymentlist

/**
 * sortedWith returns a new list and leaves the input untouched. The sort is stable, so models the
 * comparator ranks equal keep their incoming order.
 */
internal object SortPaymentModels {
    fun sortPaymentModels(paymentUiModels: List<PaymentUiModel>): List<PaymentUiModel> {
        return paymentUiModels.sortedWith(PaymentUiModel.PaymentUiModelComparator())
    }
}
