package it.tim.domain.repositories.wallet

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.data.datasources.remote.dto.wallet.InitPaymentRequestDTO
import it.tim.data.datasources.remote.dto.wallet.InitPaymentResponseDTO
import it.tim.data.datasources.remote.dto.wallet.NotifyPaymentRequestDTO
import it.tim.data.datasources.remote.dto.wallet.PayBillRequestDTO
import it.tim.data.datasources.remote.dto.wallet.RemapErrorResponseDTO
import it.tim.data.datasources.remote.dto.wallet.VerifyResponseDTO
import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO
import it.tim.domain.models.wallet.BillNotificationResultUiModel
import it.tim.domain.models.wallet.BillPaymentResultUiMode
import it.tim.domain.models.wallet.CardInformationUiModel
import it.tim.domain.models.wallet.WalletInitializeUiModel

/**
 * Saved payment methods and payments.
 */
interface WalletRepository {
    fun find(): Single<WalletPaymentMethodsDTO>

    fun findForTarget(target: String): Single<WalletPaymentMethodsDTO>

    fun verify(
        txId: String,
        paymentId: String,
        merId: String
    ): Single<VerifyResponseDTO>

    fun notifyBillPayment(notificationRequest: NotifyPaymentRequestDTO): Single<BillNotificationResultUiModel>

    fun initialize(
        billingAccountId: String,
        paymentType: String,
        merId: String,
        amount: String,
        txOp: String,
    ): Single<WalletInitializeUiModel>

    fun getCardInformation(billingAccountId: String): Single<CardInformationUiModel>

    fun delete(billingAccountId: String): Completable

    fun initializeBillPayment(paymentRequest: InitPaymentRequestDTO): Single<InitPaymentResponseDTO>

    fun payBill(
        lineNumber: String,
        paymentRequest: PayBillRequestDTO
    ): Single<BillPaymentResultUiMode>

    fun remapError(errorCode: String): Single<RemapErrorResponseDTO>
}
