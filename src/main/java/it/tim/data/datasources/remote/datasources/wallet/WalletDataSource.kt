/*
 * Covers wallet and bill-payment endpoints: verifying a payment, initialising, reading and
 * deleting the wallet, reading card data, paying a bill with its init and notify steps, and
 * remapping an error code. Every call is a suspend function that returns a parsed DTO. A non-2xx
 * response or a parse failure therefore surfaces as an exception where the call is made.
 */
package it.tim.data.datasources.remote.datasources.wallet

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

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WalletDataSource {

    /**
     * Each of the three ids is URL-encoded into its own path segment, in the order paymentId,
     * merId, txId.
     */
    @GET("api/payment/gup/verify/{paymentId}/{merId}/{txId}")
    suspend fun verifyPayment(
        @Path("paymentId") paymentId: String,
        @Path("merId") merId: String,
        @Path("txId") txId: String
    ): VerifyResponseDTO

    /**
     * Sends the init request as the JSON body of a versioned v2 route.
     */
    @POST("api/wallet/v2/init")
    suspend fun initWallet(@Body walletInitRequestDTO: WalletInitRequestDTO): WalletInitResponseDTO

    /**
     * Takes no arguments, unlike findPaymentMethods, which filters by a targetSvc query value.
     * Both parse into the same DTO.
     */
    @GET("api/wallet/gup/find")
    suspend fun getGupPaymentMethods(): WalletPaymentMethodsDTO

    @GET("api/wallet/find")
    suspend fun findPaymentMethods(@Query("targetSvc") target: String): WalletPaymentMethodsDTO

    /**
     * The billing account id goes in the path here, but getCardInfo sends it as the billAccountId
     * query parameter.
     */
    @DELETE("api/wallet/{billAccountId}")
    suspend fun deleteWallet(@Path("billAccountId") billingAccountId: String): DeleteResponseDTO

    @GET("api/wallet/cardinfo")
    suspend fun getCardInfo(@Query("billAccountId") billingAccountId: String): CardInfoResponseDTO

    /**
     * The line number goes in the path and the payment details go in the JSON body.
     */
    @POST("api/fatture/paga/{lineNumber}")
    suspend fun payBill(
        @Path("lineNumber") lineNumber: String,
        @Body paymentRequest: PayBillRequestDTO
    ): PayBillResponseDTO

    /**
     * Uses a fixed path under the same api/fatture/paga prefix as payBill, with all data carried
     * in the body.
     */
    @POST("api/fatture/paga/notificaPagamento")
    suspend fun notifyPayment(@Body notificationRequest: NotifyPaymentRequestDTO): NotifyPaymentResponseDTO

    @POST("api/fatture/paga/inizializzaPagamento")
    suspend fun initPayment(@Body paymentRequest: InitPaymentRequestDTO): InitPaymentResponseDTO

    /**
     * Sends the error code as the netsCode query parameter and returns the backend's remapped form
     * of it.
     */
    @GET("api/recharge/error")
    suspend fun remapError(@Query("netsCode") errorCode: String): RemapErrorResponseDTO
}
