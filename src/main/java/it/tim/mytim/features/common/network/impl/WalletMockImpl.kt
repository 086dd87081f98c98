/*
 * Answers each WalletDataSource call by passing a fixed path and the expected response DTO class
 * to loadMock instead of sending a network request. No method reads its arguments, so the path
 * chosen depends only on which method is called. The class is open, so a subclass can override
 * single calls and inherit the rest.
 */
package it.tim.mytim.features.common.network.impl

import it.tim.data.datasources.remote.datasources.wallet.WalletDataSource
import it.tim.data.datasources.remote.dto.wallet.CardInfoResponseDTO
import it.tim.data.datasources.remote.dto.wallet.DeleteResponseDTO
import it.tim.data.datasources.remote.dto.wallet.InitPaymentRequestDTO
import it.tim.data.datasources.remote.dto.wallet.InitPaymentResponseDTO
import it.tim.data.datasources.remote.dto.wallet.NotifyPaymentRequestDTO
import it.tim.data.datasources.remote.dto.wallet.NotifyPaymentResponseDTO
import it.tim.data.datasources.remote.dto.wallet.PayBillRequestDTO
import it.tim.data.datasources.remote.dto.wallet.PayBillResponseDTO
import it.tim.data.datasources.remote.dto.wallet.RemapErrorResponseDTO
import it.tim.data.datasources.remote.dto.wallet.VerifyResponseDTO
import it.tim.data.datasources.remote.dto.wallet.WalletInitRequestDTO
import it.tim.data.datasources.remote.dto.wallet.WalletInitResponseDTO
import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO
import it.tim.mytim.core.BaseMockImpl

open class WalletMockImpl : BaseMockImpl(), WalletDataSource {

    override suspend fun getGupPaymentMethods(): WalletPaymentMethodsDTO =
        loadMock("/api/wallet/find", WalletPaymentMethodsDTO::class.java)

    /**
     * Uses a different path from getGupPaymentMethods, so the two lookups can be given different
     * mock data. target has no effect on which one is loaded.
     */
    override suspend fun findPaymentMethods(target: String): WalletPaymentMethodsDTO =
        loadMock("/api/wallet/find2", WalletPaymentMethodsDTO::class.java)

    override suspend fun getCardInfo(billingAccountId: String): CardInfoResponseDTO =
        loadMock("/api/wallet/cardinfo", CardInfoResponseDTO::class.java)

    override suspend fun deleteWallet(billingAccountId: String): DeleteResponseDTO =
        loadMock("/api/wallet/delete", DeleteResponseDTO::class.java)

    /**
     * The path holds a fixed number rather than lineNumber, so every line resolves to the same
     * mock payment result.
     */
    override suspend fun payBill(
        lineNumber: String,
        paymentRequest: PayBillRequestDTO
    ): PayBillResponseDTO =
        loadMock("/api/fatture/paga/06123456", PayBillResponseDTO::class.java)

    override suspend fun initPayment(paymentRequest: InitPaymentRequestDTO): InitPaymentResponseDTO =
        loadMock("/api/fatture/paga/inizializzaPagamento", InitPaymentResponseDTO::class.java)


    override suspend fun notifyPayment(notificationRequest: NotifyPaymentRequestDTO): NotifyPaymentResponseDTO =
        loadMock("/api/fatture/paga/notificaPagamento", NotifyPaymentResponseDTO::class.java)

    /**
     * Every combination of paymentId, merId and txId goes to one path.
     */
    override suspend fun verifyPayment(
        paymentId: String,
        merId: String,
        txId: String
    ): VerifyResponseDTO =
        loadMock("/api/wallet/verify", VerifyResponseDTO::class.java)

    override suspend fun initWallet(walletInitRequestDTO: WalletInitRequestDTO): WalletInitResponseDTO =
        loadMock("/api/wallet/init", WalletInitResponseDTO::class.java)

    /**
     * Points at a recharge path rather than a wallet one, and errorCode does not change it.
     */
    override suspend fun remapError(errorCode: String): RemapErrorResponseDTO =
        loadMock("/api/recharge/error", RemapErrorResponseDTO::class.java)

}
