package it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.WalletInteractor
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel
import it.tim.mytim.utils.StringsManager

/**
 * The payment gateway's page of an external method (PayPal, Satispay, MasterPass) opens in the web
 * view; when the page reaches the notify address the transaction is verified and the new method,
 * stored under the model's billing id, is handed back to the calling screen.
 */
class AddExternalPaymentMethodPresenter(
    view: AddExternalPaymentMethodContract.View,
    model: AddExternalPaymentMethodUiModel
) : BasePresenter<AddExternalPaymentMethodContract.View, AddExternalPaymentMethodUiModel>(view, model),
    AddExternalPaymentMethodContract.Presenter {

    private val walletInteractor = WalletInteractor()

    override fun onWebViewReady() {
        val title = when (model?.pitype) {
            "PPAL" -> StringsManager.get("AlternativePaymentMethod_PayPal")
            "SPAY" -> StringsManager.get("AlternativePaymentMethod_Satispay")
            else -> StringsManager.get("AlternativePaymentMethod_Masterpass")
        }
        view?.showToolbarTitle(title.orEmpty())
        val url = model?.url
        if (url.isNullOrBlank()) {
            handleError(NetworkException(ErrorResponse.genericError()))
        } else {
            view?.loadUrl(url)
        }
    }

    /**
     * A transaction the gateway reports with an error code is not added; any failure goes through
     * the error handling, which closes the screen.
     */
    override fun onPaymentNotified(str: String) {
        val current = model ?: return
        view?.setLoadingVisible(true)
        disposables.add(
            walletInteractor.verifyPayment(current.txId.orEmpty(), current.paymentId.orEmpty(), current.merId.orEmpty())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.setLoadingVisible(false)
                    val errorCode = response.responseServer?.cbeResult?.errorCode
                    if (!errorCode.isNullOrBlank()) {
                        handleError(NetworkException(ErrorResponse.of(errorCode, response.responseServer?.cbeResult?.errorMessage)))
                    } else {
                        view?.handlePaymentMethodAdded(current.billingId.orEmpty())
                    }
                }, { error ->
                    view?.setLoadingVisible(false)
                    if (!handleExpiredSession(error)) handleError(error)
                })
        )
    }

    /**
     * The method just added is looked up in the wallet by its billing id and returned to the offer,
     * with the transaction that verified it.
     */
    override fun notifyOfferPaymentComplete() {
        val current = model ?: return
        view?.setLoadingVisible(true)
        disposables.add(
            walletInteractor.find(false)
                .map { wallet ->
                    wallet.customerDataList?.firstOrNull { it.billingData?.billAccntId == current.billingId }
                        ?: throw NetworkException(ErrorResponse.genericError())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ customerData ->
                    view?.setLoadingVisible(false)
                    val account = if (customerData.payInstrData?.pitype == "SPAY") customerData.payerData?.account else customerData.payerData?.email
                    val selection = SetPaymentMethodModel(
                        billAccntId = customerData.billingData?.billAccntId,
                        maskedCCPan = account.orEmpty(),
                        pitype = customerData.payInstrData?.pitype ?: current.pitype,
                        brand = customerData.ccData?.brand.orEmpty(),
                        expireDate = customerData.ccData?.expDate.orEmpty()
                    )
                    selection.txId = current.txId
                    selection.paymentId = current.paymentId
                    view?.returnPaymentMethodToOffer(selection)
                }, { error ->
                    view?.setLoadingVisible(false)
                    if (!handleExpiredSession(error)) handleError(error)
                })
        )
    }
}
