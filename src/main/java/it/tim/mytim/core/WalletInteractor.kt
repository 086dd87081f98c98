/*
 * Exposes wallet operations as Rx streams, most of them passed straight to a lazily injected
 * WalletRepository. Payment-method lists are filtered to active entries before callers see them.
 * find can cache the filtered list in the session and reuse it. Both find and findForBills may
 * store a billing account id through setBillingId.
 */
package it.tim.mytim.core

import io.reactivex.Completable
import io.reactivex.Single

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.dto.wallet.InitPaymentRequestDTO
import it.tim.data.datasources.remote.dto.wallet.InitPaymentResponseDTO
import it.tim.data.datasources.remote.dto.wallet.NotifyPaymentRequestDTO
import it.tim.data.datasources.remote.dto.wallet.PayBillRequestDTO
import it.tim.data.datasources.remote.dto.wallet.RemapErrorResponseDTO
import it.tim.data.datasources.remote.dto.wallet.VerifyResponseDTO
import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.wallet.BillNotificationResultUiModel
import it.tim.domain.models.wallet.BillPaymentResultUiMode
import it.tim.domain.models.wallet.CardInformationUiModel
import it.tim.domain.models.wallet.WalletInitializeUiModel
import it.tim.domain.repositories.wallet.WalletRepository

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

open class WalletInteractor : SessionInteractor(), KoinComponent {

    companion object {

        @JvmField
        val TAG = WalletInteractor::class.java.simpleName

        /**
         * Only a NetworkException whose response carries error code "WAL006" counts as a missing
         * wallet; every other throwable gives false.
         */
        fun isWalletNotFoundError(throwable: Throwable): Boolean =
            when (throwable) {
                is NetworkException -> throwable.response.errorCode == "WAL006"
                else -> false
            }
    }

    fun deleteBillingAccount(billingAccountId: String): Completable {
        return getWalletRepository()
            .delete(billingAccountId)
    }

    private fun WalletPaymentMethodsDTO.filterActiveMethods(): WalletPaymentMethodsDTO {
        // The same "WAL006" code inside a successful response is turned into an empty list rather
        // than an error.
        if (errorCode == "WAL006") {
            return emptyPaymentMethods()
        }
        // A null customerDataList stays null because of the safe call; merInfo is carried over
        // unchanged.
        return WalletPaymentMethodsDTO(
            customerDataList?.filter {
                // Keeps an entry only if its sixth component is non-null and has status "ACTIVE";
                // a null status drops the entry.
                it.component6()?.status == "ACTIVE"
            },
            merInfo
        )
    }

    /**
     * With fromSession true and a cached list, no request is made. Otherwise the repository result
     * is filtered, cached and passed on, with the mapping steps running on the main scheduler.
     */
    fun find(fromSession: Boolean): Single<WalletPaymentMethodsDTO> =
        if (fromSession && session.walletPaymentMethods != null) {
            Single.just(session.walletPaymentMethods).subscribeOn(getSchedulerProvider().ioScheduler)
        } else {
            getWalletRepository().find()
                .observeOn(getSchedulerProvider().mainScheduler)
                .map { it.filterActiveMethods() }
                .map {
                    // Caching the filtered list lets a later find(true) skip the network call.
                    session.walletPaymentMethods = it
                    it.saveBillingAccount()
                    return@map it
                }
        }

    /**
     * Fetches methods for the "fatture" target; unlike find, this result is never written to the
     * session cache.
     */
    fun findForBills(): Single<WalletPaymentMethodsDTO> =
        getWalletRepository().findForTarget("fatture")
            .observeOn(getSchedulerProvider().mainScheduler)
            .map { it.filterActiveMethods() }
            .map {
                it.saveBillingAccount()
                return@map it
            }

    fun getCardInformation(billingAccountId: String): Single<CardInformationUiModel> =
        getWalletRepository().getCardInformation(billingAccountId)

    fun getSchedulerProvider(): SchedulerProvider = schedulerProviderLazy
    fun getWalletRepository(): WalletRepository = walletRepositoryLazy

    /**
     * Replaces the list with an empty one but keeps merInfo, so callers still get merchant data.
     */
    fun WalletPaymentMethodsDTO.emptyPaymentMethods() =
        WalletPaymentMethodsDTO(emptyList(), merInfo)

    fun initializeWallet(
        billingAccountId: String,
        paymentType: String,
        merId: String,
        amount: String,
        txOp: String
    ): Single<WalletInitializeUiModel> {
        return getWalletRepository().initialize(
            billingAccountId,
            paymentType,
            merId,
            amount,
            txOp
        )
    }

    fun initPayment(initPaymentRequestModel: InitPaymentRequestDTO): Single<InitPaymentResponseDTO> {
        return getWalletRepository().initializeBillPayment(initPaymentRequestModel)
    }

    fun notifyPayment(notificationRequest: NotifyPaymentRequestDTO): Single<BillNotificationResultUiModel> {
        return getWalletRepository().notifyBillPayment(notificationRequest)
    }

    fun payBill(lineNumber: String, paymentRequest: PayBillRequestDTO): Single<BillPaymentResultUiMode> {
        return getWalletRepository().payBill(lineNumber, paymentRequest)
    }

    fun remapError(errorCode: String): Single<RemapErrorResponseDTO> {
        return getWalletRepository().remapError(errorCode)
    }

    private fun WalletPaymentMethodsDTO.saveBillingAccount() {
        try {
            customerDataList?.let {
                val customerDataListModel = it
                // Saves only when there is exactly one entry, or there are entries and no
                // decryptedBillingId yet. Three entries with an id already set save nothing; three
                // entries with no id save the last one.
                if ((customerDataListModel.size == 1 || (customerDataListModel.isNotEmpty() && decryptedBillingId == null))) {
                    val customerData = customerDataListModel.last()
                    val is22Digits = customerData.billingData?.billAccntId
                    // A missing billAccntId is stored as an empty string, not skipped.
                    setBillingId(is22Digits ?: "")
                }
            }
        } catch (e: Exception) {
            // Any exception while saving is logged and swallowed, so the surrounding stream still
            // emits the list.
            Timber.tag(TAG).e("Unable to save")
        }
    }

    fun verifyPayment(txId: String, paymentId: String, merId: String): Single<VerifyResponseDTO> {
        return getWalletRepository().verify(txId, paymentId, merId)
    }

    /**
     * Resolved from Koin on first access, not at construction.
     */
    private val walletRepositoryLazy: WalletRepository by inject()

    private val schedulerProviderLazy: SchedulerProvider by inject()
}
