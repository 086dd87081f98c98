/*
 * Turns customer data entries into payment UI models and flags the one that should start selected.
 * Each entry is converted through the presenter, then checked by SelectMatchingPaymentMethod
 * against the token optional, which may set the model's chosen flag and selected[0].
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import io.reactivex.Flowable
import io.reactivex.Single
import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO.CustomerDataListDTO
import it.tim.mytim.utils.Optional

internal data class LoadPaymentModels(
        private val customerDataList: List<CustomerDataListDTO>,
        private val presenter: UserPaymentListPresenter,
        private val selected: BooleanArray,
) {
    fun loadPaymentModels(optional: Optional<String>): Single<List<PaymentUiModel>> {
        val toPaymentUiModel = ToPaymentUiModel(presenter)
        val selectMatchingPaymentMethod = SelectMatchingPaymentMethod(presenter, selected, optional)
        // The entries stay in source order. toList gathers every converted model into a single
        // Single, and the selection side effect runs on each model before it is collected.
        return Flowable.fromIterable(customerDataList)
                .map(toPaymentUiModel::toPaymentUiModel)
                .doOnNext(selectMatchingPaymentMethod::selectMatchingPaymentMethod)
                .toList()
    }
}
