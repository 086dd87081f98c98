/*
 * Builds a payment notification and returns the wallet interactor's notifyPayment Single. The
 * request combines the SCA parameters, the presenter's model and payment type as they stand at
 * call time, and the line id from the model. If parameters is null, the payment id, method id and
 * trace chain id are all sent as null. Only the number of the first bill is sent.
 */
package it.tim.mytim.features.bills.section.billpayment

import io.reactivex.SingleSource

import it.tim.data.datasources.remote.dto.wallet.NotifyPaymentRequestDTO
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.wallet.BillNotificationResultUiModel
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters

/**
 * Builds a NotifyPaymentRequestDTO and dispatches it via the wallet interactor.
 */
internal class NotifyPaymentRequestBuilder(
    private val parameters: SCAParameters?,
    private val presenter: BillPaymentPresenter
) {
    fun sendNotifyPayment(model: ConsistenceLineUiModel): SingleSource<out BillNotificationResultUiModel> {
        val (lineId) = model
        val paymentId = parameters?.paymentId
        val billIdStr = presenter.model.billDetails?.firstOrNull()?.number
        val pitype = presenter.paymentType
        // The method id sent is the SCA transaction id, not the presenter's paymentMethodId.
        val paymentMethodId = parameters?.txId
        val isDomiciliationActivated = presenter.model.isDomiciliationActivated
        val traceChainId = parameters?.traceChainId

        val notifyPaymentRequestDTO = NotifyPaymentRequestDTO(
            paymentId,
            billIdStr,
            lineId,
            pitype,
            paymentMethodId,
            isDomiciliationActivated,
            traceChainId
        )
        return presenter.walletInteractor.notifyPayment(notifyPaymentRequestDTO)
    }
}
