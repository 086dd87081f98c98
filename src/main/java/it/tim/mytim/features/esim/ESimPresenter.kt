/*
 * Drives the eSIM screen: onViewReady sends a page-view tracking event, and fetchQrCode reads the
 * selected line from the interactor and may request a QR code. It then hands the view a new
 * ESimUiModel built from the line number, the session's deactivation date, the QR payload and the
 * verification code. The loading indicator is shown before the request and hidden in both the
 * success and the error callbacks, and the subscription is kept in the inherited disposables.
 */
package it.tim.mytim.features.esim

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.data.datasources.remote.dto.ESimRequestDTO
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.Session
import it.tim.mytim.shared.utils.TrackingManager

class ESimPresenter constructor(view: ESimContract.View, model: ESimUiModel) :
        BasePresenter<ESimContract.View, ESimUiModel>(view, model), ESimContract.Presenter {

    companion object {
        private val TAG = ESimPresenter::class.java.simpleName
    }

    private val interactor = ESimInteractor()

    /**
     * qrCode defaults to empty, so the path without a matchingId still shows the line details,
     * just with no QR code; confirmation-code tracking fires only when verificationCode is
     * non-blank.
     */
    private fun showSimDetails(consistence: ConsistenceLineUiModel, qrCode: String = "") {
        if (consistence.verificationCode.isNotBlank()) {
            trackConfirmationCodeView()
        }
        view?.showESim(ESimUiModel(consistence.lineNumberRaw, Session.getSimDeactivationDate(), qrCode,
                consistence.verificationCode))
    }

    private fun trackQrCodeView() {
        TrackingManager.dispatchState("QR Code", "La mia linea", mapOf(Pair("subsect1", "Gestisci"),
                Pair("subsect2", "eSIM")))
    }

    private fun trackConfirmationCodeView() {
        TrackingManager.dispatchState("Codice conferma", "La mia linea", mapOf(Pair("subsect1", "Gestisci"),
                Pair("subsect2", "eSIM")))
    }

    override fun onViewReady() {
        TrackingManager.dispatchState("eSIM", "La mia linea", mapOf(Pair("subsect1", "Gestisci"),
                Pair("subsect2", "eSIM")))
    }

    override fun fetchQrCode() {
        val consistence = interactor.getSelectedLine()
        // A blank matchingId skips the network request entirely and shows the details at once.
        if (consistence.matchingId.isNotBlank()) {
            view?.setLoadingVisible(true)
            disposables.add(
                    interactor.requestQrCode(ESimRequestDTO(consistence.matchingId, "LPA:1\$RSP-3046.IDEMIA.IO\$"))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ dto ->
                                view?.setLoadingVisible(false)
                                // QR tracking fires only for a non-blank payload; a null dto or
                                // blank base64 still shows the details, with an empty qrCode.
                                if (dto?.base64.isNullOrBlank().not()) {
                                    trackQrCodeView()
                                }
                                showSimDetails(consistence, dto?.base64 ?: "")
                            }, { e ->
                                view?.setLoadingVisible(false)
                                // When handleExpiredSession returns true, the generic handleError
                                // is skipped.
                                if (handleExpiredSession(e)) {
                                    return@subscribe
                                }
                                handleError(e)
                            })
            )
        } else {
            showSimDetails(consistence!!)
        }
    }
}
