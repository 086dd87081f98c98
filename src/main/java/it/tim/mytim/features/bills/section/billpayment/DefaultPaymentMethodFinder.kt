/*
 * Turns an optional bill account id into a Single that resolves the matching payment method. The
 * customer data list is streamed, filtered by bill account, collected and reduced to one entry.
 * That entry is mapped to a PaymentUiModel and, on success, written into the presenter. Nothing
 * runs until the returned Single is subscribed.
 */
package it.tim.mytim.features.bills.section.billpayment

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource

import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO
import it.tim.mytim.features.topupsim.sections.userpaymentlist.PaymentUiModel
import it.tim.mytim.utils.Optional

/**
 * Resolves the default payment method based on bill id using the presented customer data lists.
 */
internal class DefaultPaymentMethodFinder(
    private val customerDataLists: List<WalletPaymentMethodsDTO.CustomerDataListDTO>?,
    private val presenter: BillPaymentPresenter
) {
    fun findDefaultForBill(stringOptional: Optional<String>): SingleSource<out Optional<PaymentUiModel>> {
        // This Single already holds an empty Optional. It is returned unchanged when the id is
        // empty or the list is null or empty, and in that case the presenter is not touched.
        var paymentUiModelMono = Single.just(Optional<PaymentUiModel>(null))
        if (!stringOptional.isEmpty()) {
            if (!customerDataLists.isNullOrEmpty()) {
                val matcher = MatchesBillAccountFilter(stringOptional)
                val selectFirst = SelectFirstCustomerData(customerDataLists)
                val customerDataFlux = Flowable.fromIterable(customerDataLists)
                val first: Single<WalletPaymentMethodsDTO.CustomerDataListDTO> =
                    customerDataFlux.filter { matcher.matchesBillAccount(it) }.toList()
                        .map { selectFirst.selectFirstCustomerData(it) }
                val toPayment = ToPaymentUiModel(presenter)
                paymentUiModelMono = first.map { toPayment.toPaymentUiModel(it) }
                val apply = ApplyDefaultPaymentMethod(presenter)
                paymentUiModelMono = paymentUiModelMono.doOnSuccess { apply.applyDefaultPaymentMethod(it) }
            }
        }
        return paymentUiModelMono
    }
}
