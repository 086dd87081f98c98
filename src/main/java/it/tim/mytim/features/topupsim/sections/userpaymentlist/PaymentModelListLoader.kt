/*
 * Produces the sorted payment UI models for a wallet's payment methods. It fetches the decrypted
 * optional token from the interactor, feeds it to LoadPaymentModels for conversion and selection
 * marking, then sorts the result with SortPaymentModels.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import io.reactivex.Single
import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowInteractor

internal data class PaymentModelListLoader(
        private val interactor: SCAPaymentFlowInteractor,
        private val presenter: UserPaymentListPresenter,
        private val selected: BooleanArray
) {
    fun loadPaymentModelList(dto: WalletPaymentMethodsDTO): Single<List<PaymentUiModel>> {
        val (customerDataListDTO) = dto
        // A null or empty customer data list short-circuits to an empty list. In that case the
        // decrypted token is never requested and the selected array is left untouched.
        return if (!customerDataListDTO.isNullOrEmpty()) {
            val loadPaymentModels = LoadPaymentModels(customerDataListDTO, presenter, selected)
            interactor.decryptedOptionalToken
                    .flatMap(loadPaymentModels::loadPaymentModels)
                    .map(SortPaymentModels::sortPaymentModels)
        } else {
            Single.just(emptyList())
        }
    }
}
