/*
 * Drives the screen for adding or editing a payment method: it checks the card fields typed into
 * the view, offers other methods based on the model's enabled-method codes, and starts wallet
 * initializations that open an external payment page. attachView builds the SCA interactor and
 * resets the form flags. It then either jumps straight to the single enabled method or sets the
 * title and the list of alternatives. The validators share cardType, submitAttempted and
 * cvvRequested, so the card number must be checked before the CVV. After SCA, startScaFlow and
 * onScaStarted look up the stored customer entry for the billing id and hand a
 * SetPaymentMethodModel to the view, and every Rx subscription is added to disposables.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import it.tim.data.datasources.remote.dto.wallet.AuthenticationParametersDTO
import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.wallet.WalletInitializeUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.sca_payment_flow.PaymentMethodSections
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowInteractor
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel
import it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod.AddExternalPaymentMethodUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.shared.view_utils.AlternativePaymentMethods
import it.tim.mytim.shared.view_utils.CardType
import it.tim.mytim.utils.FormatUtils
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.utils.TermsConditionsUtils
import it.tim.mytim.utils.ValidationUtils

import java.util.LinkedHashMap
import java.util.regex.Pattern

import timber.log.Timber

/**
 * View and model come from BasePresenter and are read as nullable throughout, so most view updates
 * are silently skipped when no view is attached.
 */
class AddPaymentMethodPresenter(
        view: AddPaymentMethodContract.View,
        model: AddPaymentMethodUiModel
) : BasePresenter<AddPaymentMethodContract.View, AddPaymentMethodUiModel>(view, model),
        AddPaymentMethodContract.Presenter {

    /**
     * Built in attachView and built again by each wallet click handler when still null; it stays
     * null if the constructor threw, and those handlers then report the error instead of calling
     * the network.
     */
    private var paymentFlowInteractor : SCAPaymentFlowInteractor? = null
    /**
     * Set by submitPaymentMethod and cleared by resetFormState; while true, isCardNumberValid no
     * longer calls showCardForm and isDueDateValid no longer calls showDueDateError.
     */
    private var submitAttempted = false
    /**
     * Set only by onScaCompleted and cleared by resetFormState; while true, a complete and valid
     * card number also re-checks the CVV currently held by the view.
     */
    private var cvvRequested = false
    /**
     * Supplies the stored payment methods to the two SCA lookups and the selected line to the
     * tracking calls.
     */
    private val paymentInteractor = AddPaymentMethodInteractor()

    /**
     * Sent with result tracking and by trackAddedCard, which puts it back to this same value after
     * each send, so it never differs from the initial value.
     */
    private var paymentMethodLabel: String = "Carta-manual"
    /**
     * Updated by isCardNumberValid, or in edit mode from the first four digits in attachView;
     * isCvvValid reads its securityCodeLength, so a CVV checked before any card number is measured
     * against EMPTY.
     */
    private var cardType: CardType = CardType.EMPTY

    companion object {
        /**
         * Tag for the Timber logs written when building the interactor fails in the wallet
         * handlers.
         */
        private val TAG = AddPaymentMethodPresenter::class.java.simpleName
    }

    /**
     * The !! throws NullPointerException when the model has no paymentMethodSection; a missing
     * auto-topup flag counts as false.
     */
    private fun getTermsTitle() :String? {
        return TermsConditionsUtils.getTermsTitle(model?.paymentMethodSection!!, model?.isActivatingAutoTopup ?: false)
    }

    /**
     * Fetches the wallet methods with find(true), keeps the customer entry whose billing account
     * id equals scaParameters.billingId and hands it to applyShopSelection on the main thread. No
     * match throws NetworkException inside map, so it reaches the error branch instead of the
     * success one.
     */
    override fun startScaFlow(scaParameters: SCAParameters) {
        disposables.add(
                paymentInteractor.find(true)
                .map { findResponseModel ->
                    findCustomerDataByBillingId(findResponseModel, scaParameters)
                        ?: throw NetworkException(ErrorResponse.genericError())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ dto ->
                    applyShopSelection(dto, scaParameters)
                }, { e ->
                    if (!handleExpiredSession(e)) {
                        // Errors already handled as an expired session are not reported a second
                        // time.
                        handleError(e)
                    }
                }))
    }

    /**
     * The empty error branch means a failed lookup of the selected line just sends no tracking
     * event.
     */
    fun trackTermsAndConditionsFromPage() {
        disposables.add(
            paymentInteractor.getSelectedLineSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ line ->
                    TrackingManager.dispatchAction("Aggiungi metodo", getTrackingSectionName(), mutableMapOf("tipolinea" to line.getLineKind(), "buttonName" to "Termini e condizioni"))
                }, { _ ->
                    // tracking errors are ignored
                }))
    }

    /**
     * Called while typing and with isExiting true on leaving the field or on submit. Returns true
     * only for a known type whose length lies in its min..max range and that ValidationUtils
     * accepts. Example with a type whose min and max are both 16: 15 digits return false and, on
     * exit, show the first-field error; 16 accepted digits return true and, before any submit and
     * without SCA completion, call showCardForm.
     */
    override fun isCardNumberValid(cardNumber: String, isExiting: Boolean) : Boolean {
        // This call runs on every invocation, before the type is even detected.
        view?.showCardNumberError()
        val type = CardType.fromCardNumber(cardNumber)
        // The input is resized only when the detected type changes, not on every keystroke.
        if (type != cardType) {
            // A null result from fromCardNumber throws here.
            cardType = type!!
            // The length limit is the maximum digit count plus one per group; a type with 16
            // digits in 4 groups allows 20 characters.
            view?.setMaxCardLength((cardType.maxCardLength) + (cardType.groupLengths.size))
            view?.setSecurityCodeHint(cardType.getSecurityCodeName(), cardType.securityCodeLength)
        }
        when (cardType) {
            // EMPTY always returns false; the first-field message appears only when the field is
            // being left.
            CardType.EMPTY -> {
                view?.showCardNumberError()
                if (isExiting) {
                    view?.showCvvError(StringsManager.getInstance().stringMap?.get("TopUpAddSingleMethod_firstFieldError"))
                }
                return false
            }
            CardType.UNKNOWN -> {
                // For UNKNOWN, past four characters the not-supported message is shown, then the
                // code falls through; the range check below excludes UNKNOWN, so it still returns
                // false.
                if (cardNumber.length > 4) {
                    view?.showCvvError(StringsManager.getInstance().stringMap?.get("TopUpAddSingleMethod_firstFieldNotSupportedError"))
                }
            }
            else -> {}
        }
        // Grouping is applied to every type that reaches here, UNKNOWN included.
        view?.setCardNumberSpaces(cardType.groupLengths)
        if (cardType != CardType.UNKNOWN && cardNumber.length >= cardType.minCardLength && cardNumber.length <= cardType.maxCardLength) {
            if (ValidationUtils.isValidCardNumber(cardNumber)) {
                // Follow-up only at the exact maximum length: with cvvRequested the view's CVV is
                // re-checked and that result is discarded, otherwise the card form is shown unless
                // a submit has been attempted.
                if (cardNumber.length == cardType.maxCardLength) {
                    if (cvvRequested) {
                        isCvvValid(view?.getCvv() ?:"", isExiting)
                    } else {
                        if (!submitAttempted) {
                            view?.showCardForm()
                        }
                    }
                }
                // Any accepted length inside the range returns true, not only the maximum.
                return true
            } else {
                // A number rejected by ValidationUtils shows the first-field error and then
                // returns false, since its length is in range and skips the next message.
                view?.showCvvError(StringsManager.getInstance().stringMap?.get("TopUpAddSingleMethod_firstFieldError"))
            }
        }
        // Lengths outside the range are reported only on exit; an UNKNOWN type with an in-range
        // length gets no message here.
        if (isExiting && (cardNumber.length < cardType.minCardLength || cardNumber.length > cardType.maxCardLength)) {
            view?.showCvvError(StringsManager.getInstance().stringMap?.get("TopUpAddSingleMethod_firstFieldError"))
        }
        return false
    }

    override fun  onScaCompleted() {
        // From now on a complete card number also re-validates the CVV.
        cvvRequested = true
    }

    override fun isCvvValid(cvv: String, isExiting: Boolean) : Boolean {
        // The required length comes from the last detected cardType; success hides the keyboard,
        // and failure shows a dialog only when leaving the field.
        return if (ValidationUtils.isCvvValid(cvv, cardType.securityCodeLength)) {
            view?.hideKeyboard()
            true
        } else {
            if (isExiting) {
                view?.showDialogError(StringsManager.getInstance().stringMap?.get("TopUpAddSingleMethod_secondFieldError"))
            }
            false
        }
    }

    override fun isDueDateValid(dueDate: String, isExiting: Boolean) : Boolean {
        // Accepts month 1 to 12, with an optional leading zero for 1 to 9, then a slash and
        // exactly two digits: "9/45" and "09/45" pass, "13/45" and "09/450" fail. Only the format
        // is checked, never whether the date has passed.
        return if (Pattern.matches("^(0?[1-9]|1[012])/[0-9]{2}\$", dueDate)) {
            if (!submitAttempted) {
                // Called on a valid date, and only before the first submit attempt.
                view?.showDueDateError()
            }
            true
        } else {
            if (isExiting) {
                view?.showGenericError((StringsManager.getInstance().stringMap?.get("TopUpAddSingleMethod_expFieldError")?:""))
            }
            false
        }
    }

    fun getTermsBody(): String? {
        // Same rules as getTermsTitle: a missing section throws, a missing auto-topup flag counts
        // as false.
        return TermsConditionsUtils.getTermsMessage(model?.paymentMethodSection!!, model?.isActivatingAutoTopup ?: false)
    }

    fun findCustomerDataByBillingId(findResponseModel: WalletPaymentMethodsDTO, scaParameters: SCAParameters?): WalletPaymentMethodsDTO.CustomerDataListDTO? {
        // Returns the first entry whose billing account id equals the given billingId, or null for
        // a null list or no match. With null scaParameters the comparison is against null, so the
        // first entry lacking billingData or an id matches.
        return findResponseModel.customerDataList?.firstOrNull { it.billingData?.billAccntId == scaParameters?.billingId }
    }

    /**
     * Always sends paymentMethodLabel and the given esito. BILLS and DOMICILIATION add fixed
     * "tipolinea" and "paymetohodFatture" values under "Fatture" with different state names; other
     * sections dispatch only when their sectionName is not blank, so a null model or section sends
     * nothing.
     */
    override fun onPaymentResult(esito: String) {
        val dataMap = mutableMapOf<String, String>()
        dataMap["paymentMethod"] = paymentMethodLabel
        dataMap["esito"] = esito
        if (model?.paymentMethodSection == PaymentMethodSections.BILLS) {
            dataMap["tipolinea"] = "Fisso"
            dataMap["paymetohodFatture"] = "Aggiungi"
            TrackingManager.dispatchState("Nuovo metodo", "Fatture", dataMap)
        } else if (model?.paymentMethodSection == PaymentMethodSections.DOMICILIATION) {
            dataMap["tipolinea"] = "Fisso"
            dataMap["paymetohodFatture"] = "Aggiungi"
            TrackingManager.dispatchState("Domiciliazione", "Fatture", dataMap)
        } else {
            val sectionName = model?.paymentMethodSection?.sectionName
            if (sectionName?.isNotBlank() == true) {
                if (TrackingManager != null)
                TrackingManager.dispatchState("Nuovo metodo", getTrackingSectionName(), dataMap)
            }
        }
    }

    override fun attachView() {
        // A constructor failure is reported, but attach goes on with the interactor left null; the
        // wallet handlers try to build it again.
        try {
            paymentFlowInteractor = SCAPaymentFlowInteractor((view?.getIsInputStream()))
        } catch (e: Exception) {
            handleError(e)
        }
        // Clears the flags and the view state before the form is set up again.
        resetFormState()

        // Case-insensitive match; a missing string gives false, since comparing "enabled" with
        // null is false.
        val enabledSatispay = "enabled".equals(StringsManager.getInstance().stringMap?.get("TopUpSatispay_enabled"), ignoreCase = true)

        // Exactly one enabled code "PPAL" skips the chooser and starts that flow at once,
        // returning before titles or loading state are set; ["PPAL", "CREDIT"] falls through to
        // the list instead.
        if (model?.enabledMethodsModel != null && model?.enabledMethodsModel?.enabledMethods != null && model?.enabledMethodsModel?.enabledMethods?.count() == 1 && model?.enabledMethodsModel?.enabledMethods?.firstOrNull() == "PPAL") {
            onPaypalClicked()
            return
        }
        // Same shortcut for a single "SPAY" code.
        if (model?.enabledMethodsModel != null && model?.enabledMethodsModel?.enabledMethods != null && model?.enabledMethodsModel?.enabledMethods?.count() == 1 && model?.enabledMethodsModel?.enabledMethods?.firstOrNull() == "SPAY") {
            onSatispayClicked()
            return
        }

        // Loading is shown for the setup below and hidden at the end of this method.
        view?.setLoadingVisible(true)
        val types = ArrayList<AlternativePaymentMethods>()

        // Edit mode detects the type from the first four characters of the stored number; a
        // shorter number throws StringIndexOutOfBoundsException, and a null number passes null to
        // fromCardNumber.
        if (model?.isEdit == true) {
            view?.setTitle(StringsManager.getInstance().stringMap?.get("TopUpSingle_editMethod")?:"")
            val type = CardType.fromCardNumber(model?.cardNumber?.substring(0, 4))
            // Set directly so CVV checks use it, because submit skips the card number check in
            // edit mode; no length limit is set here.
            this.cardType = type
            view?.setSecurityCodeHint(type.getSecurityCodeName(), this.cardType.securityCodeLength)
            // Only the last four digits of the stored number are put into the form.
            view?.fillCardDetails(FormatUtils.lastFourthCardDigits(model?.cardNumber), model?.holderName?:"", model?.holderSurname ?:"")
            view?.hideLoading()
        } else {
            when (model?.paymentMethodSection) {
                PaymentMethodSections.TOPUP, PaymentMethodSections.TOPUPAUTO -> {
                    if (model?.paymentMethodSection == PaymentMethodSections.TOPUPAUTO) {
                        // For TOPUPAUTO the configured toolbar title wins, falling back to the
                        // section name when it is blank.
                        val toolbarTitle = StringsManager.getInstance().automaticRechargeStrings.activationPageDefault.toolbarTitle
                        view?.setTitle(if (toolbarTitle.isNullOrBlank()) (model?.paymentMethodSection?.sectionName?:"") else toolbarTitle)
                    } else {
                        view?.setTitle(model?.paymentMethodSection?.sectionName?:"")
                    }
                }
                else -> {
                    view?.setTitle(StringsManager.getInstance().stringMap?.get("TopUpSingle_selectMethod")?:"")
                }
            }
            // With an explicit list, only "PPAL" and "CREDIT" become alternatives here; without
            // one, PAYPAL is offered unless the section is DOMICILIATION or domiciliation is being
            // activated.
            val enabledMethods = model?.enabledMethodsModel?.enabledMethods
            if (enabledMethods != null) {
                if (enabledMethods.contains("PPAL")) {
                    types.add(AlternativePaymentMethods.PAYPAL)
                }
                if (enabledMethods.contains("CREDIT")) {
                    types.add(AlternativePaymentMethods.CREDIT)
                }
            } else {
                // A null model passes the first test, since null differs from DOMICILIATION, and
                // then throws at model!!.
                if (model?.paymentMethodSection != PaymentMethodSections.DOMICILIATION && !model!!.isActivatingDomiciliation) {
                    types.add(AlternativePaymentMethods.PAYPAL)
                }
            }
            // SATISPAY needs a non-null section other than DOMICILIATION and BILLS, the
            // TopUpSatispay_enabled string set, and hasCcAutoTopup false.
            if ((model?.paymentMethodSection != null) && (model?.paymentMethodSection != PaymentMethodSections.DOMICILIATION)) {
                if (model?.paymentMethodSection != PaymentMethodSections.BILLS) {
                    if (enabledSatispay && !hasCcAutoTopup()) {
                        types.add(AlternativePaymentMethods.SATISPAY)
                    }
                }
            }
        }
        // An empty list, which is always the case in edit mode, hides the card form instead of
        // showing alternatives.
        if (types.isNotEmpty()) {
            view?.showAlternativePaymentMethods(types)
        } else {
            view?.hideCardForm()
        }
        // With a cart, the subtitle is model.cta when it is not blank, otherwise the "TopUp_title"
        // string.
        if (model?.cartUiModel != null) {
            view?.showCart(model?.cartUiModel)
            if (!model?.cta.isNullOrBlank()) {
                view?.showCardHolderError()
                view?.setSubtitle(model?.cta)
            } else {
                view?.setSubtitle(StringsManager.getInstance()?.stringMap?.get("TopUp_title"))
            }
        }
        // Runs whether or not a cart is shown.
        view?.showCardHolderError()

        view?.setLoadingVisible(false)
    }

    /**
     * Edit and add send different state names and "subsect1" values, both keyed by the selected
     * line's kind; a failed lookup sends nothing.
     */
    override fun trackPage() {
        disposables.add(
            paymentInteractor.getSelectedLineSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ line ->
                    val infoMap = LinkedHashMap<String, String>()
                    infoMap["tipolinea"] = line.getLineKind()
                    if (model?.isEdit == true) {
                        infoMap["subsect1"] = "Modifica metodo"
                        TrackingManager.dispatchState("modifica metodo", getTrackingSectionName(),infoMap)
                    } else {
                        infoMap["subsect1"] = "Aggiungi metodo"
                        TrackingManager.dispatchState("Aggiungi metodo", getTrackingSectionName(), infoMap)
                    }
                }, { _ ->
                    // tracking errors are ignored
                }))
    }

    /**
     * TOPUP and TOPUPAUTO share "Ricarica"; any other section uses its own sectionName, and a null
     * section gives "", so the result is never null.
     */
    fun getTrackingSectionName(): String {
        var sectionName: String? = null
        when (model?.paymentMethodSection) {
            PaymentMethodSections.TOPUP, PaymentMethodSections.TOPUPAUTO -> {
                sectionName = "Ricarica"
            }
            PaymentMethodSections.OFFERS -> {
                sectionName = "Offerte disponibili"
            }
            PaymentMethodSections.BILLS -> {
                sectionName = "Fatture"
            }
            PaymentMethodSections.DOMICILIATION -> {
                sectionName = "domiciliazione"
            }
            PaymentMethodSections.PROFILE -> {
                sectionName = "Profilo"
            }
            else -> {
                sectionName = model?.paymentMethodSection?.sectionName?:""
            }
        }
        return sectionName ?: ""
    }

    /**
     * Does nothing without an attached view; the current section is carried into the external page
     * model.
     */
    fun openExternalPaymentPage(billingId: String?, url: String?, paymentId: String?, txId: String?, merId: String?, piType: String?) {
        view?.let {
            it.showExternalPaymentMethod(AddExternalPaymentMethodUiModel(url, billingId, paymentId, txId, merId, piType, paymentMethodSection = model?.paymentMethodSection))
        }
    }

    /**
     * True only for TOPUPAUTO with auto-topup enabled and "CC" among the enabled codes; attachView
     * uses it to leave out SATISPAY.
     */
    fun hasCcAutoTopup(): Boolean {
        return model?.paymentMethodSection == PaymentMethodSections.TOPUPAUTO &&
                model?.isTopupAutoEnabled == true &&
                model?.enabledMethodsModel?.enabledMethods?.contains("CC") == true
    }

    /**
     * No network call is made; the title is null when the string is missing.
     */
    fun onCreditResiduoClicked() {
        val title = StringsManager.getInstance()?.stringMap?.get("AlternativePaymentMethod_Credit")
        view?.showPaymentMethodModel(SetPaymentMethodModel("", title, "CREDIT", "CREDIT", ""))
    }

    fun onGooglePayClicked() {
        view?.showGooglePay()
    }

    /**
     * A null section reports a generic error before any loading is shown.
     */
    fun onMasterPassClicked() {
        val section = model?.paymentMethodSection ?: return handleError(NetworkException(ErrorResponse.genericError()))
        view?.setLoadingVisible(true)
        // Must be set before the chain starts, because createMasterPassInit and the success branch
        // both read model.billingId.
        model?.billingId = FormatUtils.masterPassBillingId()
        // Builds the interactor lazily; on failure the error is logged, loading hidden and the
        // error reported.
        if (paymentFlowInteractor == null) {
            try {
                paymentFlowInteractor = SCAPaymentFlowInteractor((view?.getIsInputStream()))
            } catch (e: Exception) {
                Timber.tag(TAG).v(e)
                view?.setLoadingVisible(false)
                return handleError(e)
            }
        }
        // Authentication parameters for the section's process feed initializeWallet, and the
        // resulting redirect opens the external page.
        paymentFlowInteractor?.let { interactor ->
            disposables.add(
                    interactor.getAuthenticationParameters(section.process)
                            .flatMap { createMasterPassInit(it, interactor) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ walletModel ->
                                view?.setLoadingVisible(false)
                                // The page is opened with piType "MasterPass", while
                                // initialization used "PPAS".
                                openExternalPaymentPage(model?.billingId, walletModel.redirectUrl, walletModel.paymentId, walletModel.txId, walletModel.merId, "MasterPass")
                            }, { e ->
                                view?.setLoadingVisible(false)
                                if (!handleExpiredSession(e)) {
                                    handleError(e)
                                }
                            })
            )
        } ?: return handleError(NetworkException(ErrorResponse.genericError()))
    }

    private fun createMasterPassInit(dto: AuthenticationParametersDTO, interactor: SCAPaymentFlowInteractor): Single<WalletInitializeUiModel> {
        // Needs the DTO's first component; when it is null the Single fails with a bare Throwable,
        // which reaches the subscriber's error branch.
        return dto.component1()?.let {
            interactor.initializeWallet(model?.billingId?: "", "PPAS", it, "0.00", "VERIFICATION")
        } ?: return Single.error(Throwable())
    }

    fun onPaypalClicked() {
        // Same sequence as onMasterPassClicked, with its own billing id and the "PPAL" code for
        // both initialization and the external page.
        val section = model?.paymentMethodSection ?: return handleError(NetworkException(ErrorResponse.genericError()))
        view?.setLoadingVisible(true)
        model?.billingId = FormatUtils.paypalBillingId()
        if (paymentFlowInteractor == null) {
            try {
                paymentFlowInteractor = SCAPaymentFlowInteractor((view?.getIsInputStream()))
            } catch (e: Exception) {
                Timber.tag(TAG).v(e)
                view?.setLoadingVisible(false)
                return handleError(e)
            }
        }
        paymentFlowInteractor?.let { interactor ->
            disposables.add(
                    interactor.getAuthenticationParameters(section.process)
                            .flatMap { createPaypalInit(it, interactor) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ walletModel ->
                                view?.setLoadingVisible(false)
                                openExternalPaymentPage(model?.billingId, walletModel.redirectUrl, walletModel.paymentId, walletModel.txId, walletModel.merId, "PPAL")
                            }, { e ->
                                view?.setLoadingVisible(false)
                                if (!handleExpiredSession(e)) {
                                    handleError(e)
                                }
                            })
            )
        } ?: return handleError(NetworkException(ErrorResponse.genericError()))
    }

    private fun createPaypalInit(dto: AuthenticationParametersDTO, interactor: SCAPaymentFlowInteractor): Single<WalletInitializeUiModel> {
        // Unlike the MasterPass and Satispay versions, a missing first component fails with a
        // generic NetworkException.
        return dto.component1()?.let {
            interactor.initializeWallet(model?.billingId?: "", "PPAL", it, "0.00", "VERIFICATION")
        } ?: return Single.error(NetworkException(ErrorResponse.genericError()))
    }

    override fun onPause() {
        // Returning after a pause starts validation afresh, with no submit or SCA state carried
        // over.
        resetFormState()
    }

    // Stops the work started for the view until attachView runs again.
    override fun detachView() {
        disposables.clear()
    }

    override fun onTargetSelected(target : String?) {
        // The form is reset before dispatching; a null or unmatched target does nothing beyond the
        // reset.
        resetFormState()
        target?.let {
            when (it) {
                "Satispay" -> { onSatispayClicked() }
                "PayPal" -> { onPaypalClicked() }
                "MasterPass" -> { onMasterPassClicked() }
                "Google_Pay" -> { onGooglePayClicked() }
                "Credito_Residuo" -> { onCreditResiduoClicked() }
            }
        }
    }

    override fun isCardHolderValid(cardHolder: String, isExiting: Boolean) : Boolean {
        // Needs at least two words of uppercase letters, apostrophes, hyphens or dots separated by
        // a single space, then anything: "AB CD" passes, "Ab Cd" and "ABCD" fail.
        return if (Pattern.matches("^[A-Z'\\-.]+ [A-Z'\\-.]+.*$", cardHolder)) {
            view?.showScaCompleted()
            true
        } else {
            if (isExiting) {
                val cardHolderError = StringsManager.getInstance()?.stringMap?.get("TopUpAddSingleMethod_ownerFieldError")
                view?.showCardError(cardHolderError)
            }
            false
        }
    }

    override fun submitPaymentMethod(cardNumber: String, dueDate: String, cvv: String, cardHolder: String) {
        // Tracking runs first and resets paymentMethodLabel, even when validation then fails.
        trackAddedCard()
        submitAttempted = true
        // The || means edit mode never calls isCardNumberValid, so cardType stays as attachView
        // set it; otherwise the number is checked before the CVV so the CVV length matches the
        // type.
        val isCardNumberValid = model?.isEdit == true || isCardNumberValid(cardNumber, true)
        // Each check is stored separately, so all of them run and every failing field shows its
        // exit message.
        val isCardHolderValid = isCardHolderValid(cardHolder, true)
        val isDueDateValid = isDueDateValid(dueDate, true)
        val isCvvValid = isCvvValid(cvv, true)
        when {
            isCardNumberValid && isDueDateValid && isCvvValid && isCardHolderValid -> {
                // Card fields are read back from the view, not from the parameters. billingId is
                // sent only when editing, and invoiceNumber falls back to "0".
                val data = SCAPaymentFlowUiModel(
                        billingId = if (model?.isEdit == true) model?.billingId else null,
                        cardHolder = view?.getCardHolder(),
                        cardNumber = view?.getCardNumber(),
                        cardCvv = view?.getCvv(),
                        cardExpirationDate = view?.getDueDate(),
                        isEdit = model?.isEdit ?: false,
                        paymentMethodSection = model?.paymentMethodSection,
                        scaOperationDetails = model?.scaOperationDetails,
                        scaOperationType = SCAPaymentFlowUiModel.SCAOperationType.ADD,
                        isActivatingAutoTopup = model?.isActivatingAutoTopup ?: false,
                        isActivatingRecursivePayment = model?.isActivatingRecursivePayment ?: false,
                        invoiceNumber = model?.invoiceNumber ?: "0",
                        process = model?.process)
                // Card fields in the model come from the view's getters, so the parameters serve
                // only for validation.
                view?.showScaPaymentFlow(data)
            }
            else -> onPaymentResult(esito = "Esito KO")
        }
    }

    /**
     * The click is tracked even when the section is missing and the flow stops.
     */
    fun onSatispayClicked() {
        trackSatispayClick()
        val section = model?.paymentMethodSection ?: return handleError(NetworkException(ErrorResponse.genericError()))
        view?.setLoadingVisible(true)
        model?.billingId = FormatUtils.satispayBillingId()
        if (paymentFlowInteractor == null) {
            try {
                paymentFlowInteractor = SCAPaymentFlowInteractor((view?.getIsInputStream()))
            } catch (e: Exception) {
                Timber.tag(TAG).v(e)
                view?.setLoadingVisible(false)
                return handleError(e)
            }
        }
        paymentFlowInteractor?.let { interactor ->
            disposables.add(
                    interactor.getAuthenticationParameters(section.process)
                            .flatMap { createSatispayInit(it, interactor) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ walletModel ->
                                view?.setLoadingVisible(false)
                                // The !! throws if the model is gone by the time the response
                                // arrives.
                                openExternalPaymentPage(model!!.billingId, walletModel.redirectUrl, walletModel.paymentId, walletModel.txId, walletModel.merId, "SPAY")
                            }, { e ->
                                view?.setLoadingVisible(false)
                                if (!handleExpiredSession(e)) {
                                    handleError(e)
                                }
                            })
            )
        } ?: return handleError(NetworkException(ErrorResponse.genericError()))
    }

    private fun createSatispayInit(dto: AuthenticationParametersDTO, interactor: SCAPaymentFlowInteractor): Single<WalletInitializeUiModel> {
        // Fails with a bare Throwable when the first component is null, like the MasterPass
        // version.
        return dto.component1()?.let {
            interactor.initializeWallet(model?.billingId?: "", "SPAY", it, "0.00", "VERIFICATION")
        } ?: return Single.error(Throwable())
    }

    override fun onTermsAndConditionsClicked() {
        // Tracked before the dialog opens; the title and body lookups throw when the section is
        // missing.
        trackTermsAndConditionsFromPage()

        view?.showTermsAndConditionsDialog(
            TermsAndConditionDialogUiModel(
                title = getTermsTitle(),
                message = getTermsBody(),
                isHtml = true
            )
        )
    }

    fun trackSatispayClick()  {
        // Fixed section and button names, whatever the current section.
        TrackingManager.dispatchAction("ClickButton", "Ricarica",
            mutableMapOf("subsect1" to "Ricarica SatisPay", "buttonName" to "Ricarica SatisPay - Aggiungi metodo")
        )
    }

    fun trackAddedCard() {
        // Any tracking exception is swallowed, so a failure here never stops submit.
        try {
            TrackingManager.trackActionWithData("addedCard", getTrackingSectionName(), "aggiungi metodo", mutableMapOf("AddedPayMehtod" to paymentMethodLabel))
        } catch (e: Exception){ }

        // Runs whether or not tracking succeeded.
        paymentMethodLabel = "Carta-manual"
    }

    override fun onScaStarted(scaParameters: SCAParameters) {
        // Same lookup as startScaFlow, but the match goes to applyFwaSelection and then to
        // showPaymentMethodResult.
        disposables.add(
            paymentInteractor.find(true)
                .map { findResponseModel ->
                    findCustomerDataByBillingId(findResponseModel, scaParameters)
                        ?: throw NetworkException(ErrorResponse.genericError())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { dto -> applyFwaSelection(dto, scaParameters) },
                    { e ->
                        if (!handleExpiredSession(e)) {
                            handleError(e)
                        }
                    }
                )
        )
    }

    /**
     * Missing card fields become empty strings, while the billing account id and pitype may stay
     * null.
     */
    private fun applyShopSelection(dto: WalletPaymentMethodsDTO.CustomerDataListDTO, scaParameters: SCAParameters?) {
        val selection = SetPaymentMethodModel(
            billAccntId = dto.billingData?.billAccntId,
            maskedCCPan = dto.ccData?.maskedPan ?: "",
            pitype = dto.payInstrData?.pitype,
            brand = dto.ccData?.brand ?: "",
            expireDate = dto.ccData?.expDate ?: ""
        )
        // Transaction ids are copied only when txId and paymentId are both non-blank; a txId with
        // a blank paymentId copies neither, and traceChainId is added only on top of both.
        if (!scaParameters?.txId.isNullOrBlank() && !scaParameters?.paymentId.isNullOrBlank()) {
            selection.txId = scaParameters?.txId
            selection.paymentId = scaParameters?.paymentId
            if (!scaParameters?.traceChainId.isNullOrBlank()) {
                selection.traceChainId = scaParameters?.traceChainId
            }
        }

        // update ui
        view?.showPaymentMethodError(selection)
    }

    /**
     * Builds the same selection as applyShopSelection; only the view method it is passed to
     * differs.
     */
    private fun applyFwaSelection(dto: WalletPaymentMethodsDTO.CustomerDataListDTO, scaParameters: SCAParameters?) {
        val selection = SetPaymentMethodModel(
            billAccntId = dto.billingData?.billAccntId,
            maskedCCPan = dto.ccData?.maskedPan ?: "",
            pitype = dto.payInstrData?.pitype,
            brand = dto.ccData?.brand ?: "",
            expireDate = dto.ccData?.expDate ?: ""
        )
        // Same rule: both ids or none, and traceChainId only on top of both.
        if (!scaParameters?.txId.isNullOrBlank() && !scaParameters?.paymentId.isNullOrBlank()) {
            selection.txId = scaParameters?.txId
            selection.paymentId = scaParameters?.paymentId
            if (!scaParameters?.traceChainId.isNullOrBlank()) {
                selection.traceChainId = scaParameters?.traceChainId
            }
        }

        // update ui
        view?.showPaymentMethodResult(selection)
    }

    // Resets the form state; called on attach, on pause and when a payment target is selected.
    private fun resetFormState() {
        // View calls come first; the two flags are cleared even when no view is attached.
        view?.showPaymentSuccess()
        view?.hideKeyboardAndClearFocus()
        submitAttempted = false
        cvvRequested = false
    }
}
