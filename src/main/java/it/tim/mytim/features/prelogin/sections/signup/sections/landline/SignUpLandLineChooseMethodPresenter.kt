/*
 * Drives the land-line verification step of sign-up. verifyLandLine sends the model's email, phone
 * number and overwrite and social flags to the interactor and shows a loader. On the main thread
 * it routes the response to onLineChecked, and failures to the expired-session check and then
 * handleError. A land-line success status marks the account certified and sends a connected result
 * to the view, while error code REG000 shows the already-registered message. The other methods
 * send tracking events, and one also opens the wifi popup.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.landline

import io.reactivex.android.schedulers.AndroidSchedulers

import it.tim.data.datasources.remote.dto.prelogin.CheckLineRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckLineResponseDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.prelogin.SignUpLandLineChooseMethodUiModel
import it.tim.domain.models.prelogin.SignUpLineUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.prelogin.sections.signup.sections.line.SignUpLineInteractor
import it.tim.mytim.shared.utils.TrackingManager

class SignUpLandLineChooseMethodPresenter(
    view: SignUpLandLineChooseMethodContract.View,
    model: SignUpLandLineChooseMethodUiModel
) : BasePresenter<SignUpLandLineChooseMethodContract.View, SignUpLandLineChooseMethodUiModel>(view, model),
    SignUpLandLineChooseMethodContract.Presenter {

    private var phoneNumber: String? = null

    private val interactor = SignUpLineInteractor()

    fun onLineChecked(checkLineResponseModel: CheckLineResponseDTO?, phoneNumber: String?) {
        this.phoneNumber = phoneNumber
        // Records whether the backend allows overwriting the line; a null response or flag counts
        // as false.
        model?.accountModel?.isOverwriteLine = checkLineResponseModel?.overwrite ?: false
        // Only this status marks the line certified and updates the view. Any other status leaves
        // the view as it is, apart from the hidden loader.
        if (checkLineResponseModel?.status == "OK_LINEA_FISSA") {
            model?.accountModel?.isLineCert = true
            notifyConnectionState(true)
        }
    }

    /**
     * This is public through the contract, so the view can also report a disconnected line by
     * passing false.
     */
    override fun notifyConnectionState(isLandLineConnected: Boolean) {
        view?.showLineResult(
            SignUpLineUiModel(
                model?.accountModel,
                true,
                true,
                true,
                isLandLineConnected
            )
        )
    }

    override fun handleError(throwable: Throwable) {
        // REG000: the line is already registered
        if ("REG000" == (throwable as? NetworkException)?.response?.code) {
            view?.showRegistrationExists()
        } else {
            super.handleError(throwable)
        }
    }

    override fun trackVerificationOptions() {
        TrackingManager.trackStateWithSubsectionData(
            "seleziona opzioni verifica linea fissa",
            "registrazione",
            "crea account"
        )
    }

    override fun trackEnableWifi() {
        TrackingManager.trackStateWithSubsection(
            "clickAbilitaWifi",
            "registrazione",
            "crea account"
        )
    }

    /**
     * Logs the support-tab event before the base handling of the tab change.
     */
    override fun onTabSelected(section: Int) {
        TrackingManager.trackSectionEvent(
            4,
            "Verifica Linea Fissa",
            "WCB-Chiedi supporto",
            null,
            null
        )
        super.onTabSelected(section)
    }

    override fun verifyLandLine() {
        view?.setLoadingVisible(true)
        disposables.add(
            interactor.checkLine(
                CheckLineRequestDTO(
                    model?.accountModel?.email,
                    model?.phoneNumber,
                    model?.accountModel?.isOverwriteAccount ?: false,
                    model?.accountModel?.isSocial ?: false
                )
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The loader is hidden on both success and failure before the result is
                        // processed.
                        view?.setLoadingVisible(false)
                        onLineChecked(it, phoneNumber)
                    },
                    {
                        view?.setLoadingVisible(false)
                        // When handleExpiredSession reports the error as handled, no further error
                        // handling runs.
                        if (handleExpiredSession(it)) {
                            return@subscribe
                        }
                        handleError(it!!)
                    }
                )
        )
    }

    override fun onWifiHelpRequested() {
        TrackingManager.trackStateWithSubsection(
            "popUpAbilitaWiFi",
            "registrazione",
            "crea account"
        )
        view?.showWifiPopup()
    }
}
