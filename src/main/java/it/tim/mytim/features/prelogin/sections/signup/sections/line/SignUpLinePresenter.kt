/*
 * Runs the sign-up step where the user enters a phone line. It checks the number, asks the backend
 * about the line, and sends the user to an OTP screen, a landline method choice, another line
 * screen or an "already registered" dialog. `requestOtp` is the entry point. A contact line with a
 * connected landline goes straight to `goToOtp`. Any other number goes to `checkLine`, whose
 * response passes through `handleCheckLineResponse` and then `onCheckLineResponse` to
 * `handleMobileLine` or `handleFixedLine`. The `phoneNumber` field is filled from a check response
 * and read later by the popup and OTP paths. Each subscription is added to `disposables` and hides
 * the loading indicator in both of its callbacks.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.line

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import it.tim.data.datasources.remote.dto.prelogin.CheckLineRequestDTO
import it.tim.data.datasources.remote.dto.prelogin.CheckLineResponseDTO
import it.tim.data.datasources.remote.dto.prelogin.SendOTPRequestDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.prelogin.OtpUiModel
import it.tim.domain.models.prelogin.SignUpLandLineChooseMethodUiModel
import it.tim.domain.models.prelogin.SignUpLineUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.isValidLandline
import it.tim.mytim.extensions.isValidMobileNumber
import it.tim.mytim.extensions.isValidPhoneNumber
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.prelogin.sections.signup.sections.infomessage.InfoMessageUiModel
import it.tim.mytim.features.prelogin.sections.signup.sections.signupnative.SignUpNativeInteractor
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class SignUpLinePresenter(view: SignUpLineContract.View, model: SignUpLineUiModel) : BasePresenter<SignUpLineContract.View, SignUpLineUiModel>(view, model), SignUpLineContract.Presenter {

    /**
     * For these popup codes, `onPopupCtaClicked` goes back instead of showing a CTA popup. REG012
     * is matched ignoring case; the other two must match exactly.
     */
    companion object {
        private const val REG000 = "REG000"
        private const val REG006 = "REG006"
        private const val REG012 = "REG012"
    }

    /**
     * Set only in `handleCheckLineResponse`, so it stays null until a line check has answered.
     * `onCheckLineResponse` and the OK_LINEA_MOBILE popup path both read it.
     */
    var phoneNumber: String? = null
    /**
     * Public vars, so another interactor can be assigned before any call that subscribes.
     */
    var interactor: SignUpLineInteractor = SignUpLineInteractor()
    var nativeInteractor: SignUpNativeInteractor = SignUpNativeInteractor()


    /**
     * The loading view is shown only when the number fails `isPhoneNumberValid`; a valid number
     * triggers nothing here.
     */
    override fun checkLineNumber(lineNumber: String?) {
        val valid: Boolean = isPhoneNumberValid(lineNumber)
        if (!valid) {
            view?.showLoading()
        }
    }

    /**
     * Picks the error text. With the landline-message flag set, a connected landline gets
     * RegistrationLandline_message and anything else (false or null) gets the sameCF variant.
     * Without the flag, it uses the Beta message. The title is null if the key is missing from the
     * string map.
     */
    override fun onLineSubmitted() {
        if (model?.isShowLandLineMessage == true) {
            if (model?.isLandLineConnected == true) {
                view?.let {
                    val title = StringsManager.getInstance().stringMap?.get("RegistrationLandline_message")
                    it.showCheckLineError(title)
                }
            } else {
                view?.let {
                    val title = StringsManager.getInstance().stringMap?.get("RegistrationLandline_message_sameCF")
                    it.showCheckLineError(title)
                }
            }
        } else {
            view?.let {
                val title = StringsManager.getInstance().stringMap?.get("RegistrationStep2_message_Beta")
                it.showCheckLineError(title)
            }
        }
    }


    override fun trackState() {
        // Only a landline explicitly connected gets the SMS verification state; every other state
        // is tracked with the line subsection data call.
        if(model?.isLandLineConnected == true){
            TrackingManager.trackStateWithSubsectionData("numero mobile ricezione sms verifica", "registrazione", "crea account")
        }else{
            if(model?.isContactLine == true){
                if(model?.isLandLineConnected == true){
                    TrackingManager.trackStateWithSubsection("inserimento numero mobile rec-pass", "registrazione", "crea account")
                }else{
                    TrackingManager.trackStateWithSubsectionData("inserimento linea", "registrazione", "crea account")
                }
            }else{
                TrackingManager.trackStateWithSubsectionData("inserimento linea", "registrazione", "crea account")
            }
        }
    }

    /**
     * Handles codes in order. For example, a null code fails both OK checks, and
     * `REG012.equals(null, ignoreCase = true)` is false, so a null code shows the CTA popup rather
     * than going back.
     */
    override fun onPopupCtaClicked(code: String?, ctaLink: String?, ctaText: String?) {
        if (code != null && code.equals("OK_LINEA_MOBILE")) {
            trackAlreadyRegisteredClick()
            this.model?.accountModel?.isOverwriteLine = true
            view?.let {
                // Uses the stored `phoneNumber`, so this only carries a number after a line check
                // has set it.
                val mode = OtpUiModel(phoneNumber, false, false, false, model?.isLandLine ?: false, model?.accountModel, false, false, null, null)
                it.showOtp(mode)
            }
        } else if (code != null && code.equals("OK_LINEA_FISSA")) {
            trackAlreadyRegisteredClick()
            view?.let {
                // The local `model` shadows the presenter property, but inside its own initializer
                // `model?.accountModel` still reads the presenter's model.
                val model = SignUpLineUiModel(model?.accountModel, true, true, true, true)
                it.showSignUpLine(model)
            }
        } else if (!REG000.equals(code) && !REG006.equals(code) && !REG012.equals(code, ignoreCase = true)) {
                view?.showCtaPopup(code, ctaLink, ctaText)
        } else {
            view?.goBack()
        }
    }


    /**
     * A null response, a null status or any status other than these three does nothing; the
     * loading indicator has already been hidden by `checkLine`.
     */
    override fun onCheckLineResponse(checkLineResponseModel: CheckLineResponseDTO?) {
        checkLineResponseModel?.status?.let {
            when(it) {
                "OK_LINEA_MOBILE" -> handleMobileLine(checkLineResponseModel, phoneNumber)
                "OK_LINEA_FISSA" -> handleFixedLine(checkLineResponseModel, phoneNumber, true)
                "OK_LINEA_FISSA_NOT_CONN" -> handleFixedLine(checkLineResponseModel, phoneNumber, false)
            }
        }
    }

    override fun isPhoneNumberValid(phoneNumber: String?) : Boolean {
        return phoneNumber.isValidPhoneNumber()
    }

    /**
     * Stores the checked number first, so later popup and OTP paths can use it. `isOverwriteLine`
     * becomes false when the response has no overwrite value.
     */
    private fun handleCheckLineResponse(checkLineResponseModel: CheckLineResponseDTO?, phoneNumber: String?) {
        this.phoneNumber = phoneNumber
        model?.accountModel?.isOverwriteLine = checkLineResponseModel?.overwrite?:false
        // Only a native account (matched case-insensitively) with overwrite true gets the login
        // popup; every other response is routed by status.
        if(checkLineResponseModel != null && checkLineResponseModel?.accountType != null && checkLineResponseModel?.accountType.equals("ACCOUNT_NATIVE", true) && checkLineResponseModel?.overwrite == true) {
            StringsManager.getInstance().stringMap.let { map ->
                val title = map?.get("CheckLine_Popup_title")
                val message = map?.get("CheckLine_Popup_message")
                val ctaTextLogin = map?.get("CheckLine_Popup_cta_login")
                val ctaText = map?.get("CheckLine_Popup_cta")
                val ctaLink = map?.get("CheckLine_Popup_cta_deeplink")
                // Missing strings fall back to empty strings, so the popup is always built even if
                // the string map lacks these keys.
                view?.showPopup(PopupDialogUiModel(title?:"", message?:"", ctaTextLogin?:"", ctaText?:"", "", ctaLink?:"", 0, 0), checkLineResponseModel)
            }
        } else {
            onCheckLineResponse(checkLineResponseModel)
        }
    }

    override fun isPhoneNumberEligible(phoneNumber: String?) : Boolean {
        return phoneNumber.isValidMobileNumber()
    }

    /**
     * Sends the account email, social flag and optional landline with the number. The override
     * flag comes from the caller; `requestOtp` passes `isOverwriteAccount`.
     */
    fun checkLine(phoneNumber: String?, isOverride: Boolean) {
        val email =  model?.accountModel?.email
        val isSocial =  model?.accountModel?.isSocial ?: false
        val landLineApp = model?.accountModel?.landLine
        // the land line is sent only for land line sign ups or when one is already set
        val landLine = if (model?.isLandLine == true || (landLineApp != null && landLineApp.isNotBlank())) landLineApp else null
        val checkLine = CheckLineRequestDTO(email, phoneNumber, isOverride, isSocial, landLine)
        disposables.add(interactor.checkLine(checkLine)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    view?.setLoadingVisible(false)
                    handleCheckLineResponse(it, phoneNumber)
                }, Consumer {
                    view?.setLoadingVisible(false)
                    // An expired session is handled first; only other failures reach
                    // `handleError`.
                    if(!handleExpiredSession(it)){
                        handleError(it)
                    }
                })
        )
    }

    /**
     * A null or blank fiscal code returns without showing loading or calling the backend.
     */
    override fun checkFiscalCode(fiscalCode: String?) {
        if (fiscalCode != null && !fiscalCode.isBlank()) {
            view?.setLoadingVisible(true)
            disposables.add(nativeInteractor.checkUserIdentity(null, fiscalCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Action {
                        view.setLoadingVisible(false)
                        // On completion, shows the info message of type 2 with the account email.
                        view?.showInfoMessage(InfoMessageUiModel(type = 2, email = model?.accountModel?.email))
                    }, Consumer {
                        view.setLoadingVisible(false)
                        handleError(it)
                    }))
        }
    }

    /**
     * Saves the certification flag and the landline on the account before branching, so every
     * branch and the next screen see them.
     */
    fun handleFixedLine(checkLineResponseModel: CheckLineResponseDTO?, phoneNumber: String?, lineCert: Boolean) {
        model?.accountModel?.isLineCert = lineCert
        model?.accountModel?.landLine = phoneNumber
        // Overwrite wins over certification: an overwritable landline always shows the dialog
        // tagged OK_LINEA_FISSA.
        if (checkLineResponseModel?.overwrite == true) {
            showAlreadyRegisteredDialog("OK_LINEA_FISSA")
        } else if (lineCert) {
            view?.let {
                val model = SignUpLineUiModel(model?.accountModel, true, true, true, true)
                it.showSignUpLine(model)
            }
        } else {
            view?.let {
                // Convergent is true only when `consistenza` is exactly "convergente"; a null
                // value counts as not convergent.
                val model = SignUpLandLineChooseMethodUiModel(model?.accountModel, checkLineResponseModel?.consistenza == "convergente", phoneNumber)
                it.showLandLineChooseMethod(model)
            }
        }
    }

    fun handleMobileLine(checkLineResponseModel: CheckLineResponseDTO?, phoneNumber: String?) {
        // Social accounts skip the already-registered dialog even when overwrite is true. A null
        // `isSocial` counts as not social.
        if (checkLineResponseModel?.overwrite == true && !(model?.accountModel?.isSocial ?: false)) {
            showAlreadyRegisteredDialog("OK_LINEA_MOBILE")
        } else {
            model?.accountModel?.line = phoneNumber
            model?.accountModel?.isLineCert = true
            // For example, a null `consistenza` gives `isNotConvergent` true, since the equals
            // check is false.
            val isNotConvergent = !"convergente".equals(checkLineResponseModel?.consistenza)
            view?.let {
                val model = OtpUiModel(phoneNumber, false, false, false, model?.isLandLine?: false, model?.accountModel, isNotConvergent, false, null, null)
                it.showOtp(model)
            }
        }
    }

    /**
     * An invalid number does not reach the backend; only the loading view is shown.
     */
    override fun requestOtp(phoneNumber: String?) {
        val valid = isPhoneNumberValid(phoneNumber)
        if (valid) {
            view?.setLoadingVisible(true)
            // This path skips the line check and sends the OTP directly, so the check-response
            // handling is not run and `phoneNumber` is not updated.
            if (model?.isContactLine?: false && model?.isLandLineConnected?: false) {
                view?.setLoadingVisible(false)
                goToOtp(phoneNumber)
            } else {
                val propertiesMap = mutableMapOf("subsectOne" to "crea account")
                // The landline check comes first, so a number that passes both checks is tracked
                // as fixed. A number matching neither is sent to `checkLine` without a tracking
                // event.
                if (phoneNumber.isValidLandline()) {
                    TrackingManager.dispatchAction("inserimento numero fisso", "Registrazione", propertiesMap)
                } else if (phoneNumber.isValidMobileNumber()) {
                    TrackingManager.dispatchAction("inserimento numero mobile", "Registrazione", propertiesMap)
                }
                val override = model?.accountModel?.isOverwriteAccount?: false
                checkLine(phoneNumber, override)
            }
        } else {
            view?.showLoading()
        }
    }

    /**
     * Sends the OTP request with the account email (null when there is no model) and opens the OTP
     * screen only after the send succeeds.
     */
    fun goToOtp(phoneNumber: String?) {
        var email: String? = null
        model?.let {
            email = it.accountModel?.email
        }
        val otp = SendOTPRequestDTO(email, phoneNumber, "12345678", false, model?.isLandLine?:false)
        disposables.add(interactor.sendOtp(otp)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    view?.setLoadingVisible(false)
                    showOtp(phoneNumber)
                }, Consumer {
                    view?.setLoadingVisible(false)
                    handleError(it)
                })
        )
    }

    /**
     * Network errors report their response to tracking before the base class handles the error.
     */
    override fun handleError(throwable: Throwable) {
        if (throwable is NetworkException) {
            TrackingManager.trackError(throwable.response)
        }
        super.handleError(throwable)
    }

    fun showOtp(phoneNumber: String?) {
        view?.let {
            // Unlike the other OTP models built here, this one passes the account overwrite flag
            // and the contact line flag.
            val model = OtpUiModel(phoneNumber, false, model?.accountModel?.isOverwriteAccount?: false, false, model?.isLandLine?: false, model?.accountModel, model?.isContactLine?: false, false, null, null)
            it.showOtp(model)
        }
    }

    /**
     * Records the popup state and the modal view, then shows the dialog. The `section` argument is
     * passed to the view unchanged, and missing strings become empty text.
     */
    fun showAlreadyRegisteredDialog(section: String) {
        TrackingManager.trackStateWithSubsection("popUpUserGiaDCA", "registrazione", "crea account")
        trackAlreadyRegisteredModal()
        StringsManager.getInstance().stringMap.let { map ->
            val title = map?.get("Alert_titleExistPhoneOrEmail") ?: ""
            val message = map?.get("Alert_existPhoneOrEmail") ?: ""
            val button = map?.get("Registration_common_nextButton") ?: ""
            view?.showInfoDialog(title, message, button, section)
        }
    }

    fun trackAlreadyRegisteredModal() {
        TrackingManager.trackView("Modale numero già registrato", "Registrazione")
    }

    /**
     * Called from both OK codes in `onPopupCtaClicked`, so both line types log the same button
     * click.
     */
    fun trackAlreadyRegisteredClick() {
        TrackingManager.dispatchAction("ClickButton", "Registrazione", mutableMapOf("buttonName" to "Numero già registrato - Avanti"))
    }
}
