/*
 * Each method turns one suspending WalletDataSource call into an RxJava stream:
 * Single.fromCallable runs the call under runBlocking, so the thread blocks until the coroutine
 * returns, and subscribeOn puts that blocking on the io scheduler. Most methods turn a null result
 * into a NetworkException carrying ErrorResponse.generic(), which reaches the subscriber as
 * onError. find, notifyBillPayment, initialize, getCardInformation and payBill also switch to the
 * main scheduler, and the last four map the DTO to a UI model there. The other methods deliver on
 * the io thread. Nothing runs until a subscriber subscribes.
 */
package it.tim.data.repositories.wallet

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.wallet.WalletDataSource
import it.tim.data.datasources.remote.dto.wallet.InitPaymentRequestDTO
import it.tim.data.datasources.remote.dto.wallet.InitPaymentResponseDTO
import it.tim.data.datasources.remote.dto.wallet.NotifyPaymentRequestDTO
import it.tim.data.datasources.remote.dto.wallet.PayBillRequestDTO
import it.tim.data.datasources.remote.dto.wallet.RemapErrorResponseDTO
import it.tim.data.datasources.remote.dto.wallet.VerifyResponseDTO
import it.tim.data.datasources.remote.dto.wallet.WalletInitRequestDTO
import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO
import it.tim.data.extensions.toBillNotificationResultUiModel
import it.tim.data.extensions.toBillPaymentResultUiModel
import it.tim.data.extensions.toCardInformationUiModel
import it.tim.data.extensions.toWalletInitializeUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.wallet.BillNotificationResultUiModel
import it.tim.domain.models.wallet.BillPaymentResultUiMode
import it.tim.domain.models.wallet.CardInformationUiModel
import it.tim.domain.models.wallet.WalletInitializeUiModel
import it.tim.domain.repositories.wallet.WalletRepository
import kotlinx.coroutines.runBlocking

class WalletRepositoryImpl(
    private val walletDataSource: WalletDataSource,
    private val schedulerProvider: SchedulerProvider
) : WalletRepository {

    override fun find(): Single<WalletPaymentMethodsDTO> {
        // The elvis sits outside runBlocking but inside the callable, so the throw becomes an
        // error signal on the Single rather than escaping to the caller of find.
        return Single.fromCallable {
            runBlocking {
                walletDataSource.getGupPaymentMethods()
            } ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
    }

    /**
     * Unlike find, this has no observeOn, so the subscriber receives the result on an io scheduler
     * thread unless it switches threads itself.
     */
    override fun findForTarget(target: String): Single<WalletPaymentMethodsDTO> {
        return Single.fromCallable {
            runBlocking {
                walletDataSource.findPaymentMethods(target)
            } ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun verify(
        txId: String,
        paymentId: String,
        merId: String
    ): Single<VerifyResponseDTO> {
        return Single.fromCallable {
            runBlocking {
                // The arguments go to the data source in the order paymentId, merId, txId, which
                // differs from this method's parameter order.
                walletDataSource.verifyPayment(paymentId, merId, txId)
            } ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * Because map comes after observeOn, the conversion to BillNotificationResultUiModel runs on
     * the main scheduler.
     */
    override fun notifyBillPayment(notificationRequest: NotifyPaymentRequestDTO): Single<BillNotificationResultUiModel> {
        return Single.fromCallable {
            runBlocking {
                walletDataSource.notifyPayment(notificationRequest)
            } ?: throw NetworkException(ErrorResponse.generic())
        }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toBillNotificationResultUiModel() }
    }

    override fun initialize(
        billingAccountId: String,
        paymentType: String,
        merId: String,
        amount: String,
        txOp: String,
    ): Single<WalletInitializeUiModel> {
        return Single.fromCallable {
            runBlocking {
                // merId is sent as merId and paymentType as the request's paymentType.
                walletDataSource.initWallet(
                    WalletInitRequestDTO(
                        billAccntId = billingAccountId,
                        paymentType = paymentType,
                        amount = amount,
                        txOp = txOp,
                        merId = merId
                    )
                )
            }
        }.subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.mainScheduler)
            .map {
                // A usable response has no error description and carries both a transaction and a payment id
                when {
                    // The checks run in order and the first match wins. With errDescription "x"
                    // the call fails even when both ids are present. With responseServer null,
                    // this first check is false, because null counts as blank, and the second
                    // check throws. The plain Throwable ends the Single with onError.
                    it.responseServer?.txHead?.errDescription.isNullOrBlank().not() -> throw Throwable()
                    it.responseServer?.txHead?.txId.isNullOrBlank() -> throw Throwable()
                    it.responseServer?.paymentId.isNullOrBlank() -> throw Throwable()
                    else -> it.toWalletInitializeUiModel()
                }
            }
    }

    override fun getCardInformation(billingAccountId: String): Single<CardInformationUiModel> {
        // There is no elvis here, so a null from getCardInfo is not turned into a
        // NetworkException. The same holds for initialize and payBill.
        return Single.fromCallable {
            runBlocking {
                walletDataSource.getCardInfo(billingAccountId)
            }
        }.subscribeOn(schedulerProvider.ioScheduler).observeOn(schedulerProvider.mainScheduler)
            .map { it.toCardInformationUiModel() }
    }

    override fun delete(billingAccountId: String): Completable {
        // The Single still fails on a null result before ignoreElement discards the value, so the
        // Completable completes only when deleteWallet returns non-null.
        return Single.fromCallable {
            runBlocking {
                walletDataSource.deleteWallet(billingAccountId)
            } ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
            .ignoreElement()
    }

    override fun initializeBillPayment(paymentRequest: InitPaymentRequestDTO): Single<InitPaymentResponseDTO> {
        return Single.fromCallable {
            runBlocking {
                walletDataSource.initPayment(paymentRequest)
            } ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    override fun payBill(
        lineNumber: String,
        paymentRequest: PayBillRequestDTO
    ): Single<BillPaymentResultUiMode> {
        return Single.fromCallable {
            runBlocking {
                walletDataSource.payBill(lineNumber, paymentRequest)
            }
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toBillPaymentResultUiModel() }
    }

    /**
     * Like findForTarget, the remapped error arrives on the io scheduler.
     */
    override fun remapError(errorCode: String): Single<RemapErrorResponseDTO> {
        return Single.fromCallable {
            runBlocking {
                walletDataSource.remapError(errorCode)
            } ?: throw NetworkException(ErrorResponse.generic())
        }.subscribeOn(schedulerProvider.ioScheduler)
    }
}
