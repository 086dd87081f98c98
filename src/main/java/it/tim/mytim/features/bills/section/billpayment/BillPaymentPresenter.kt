/*
 * Drives the bill-payment screen: it loads the user's default saved payment method and the
 * domiciliation status, shows them through the view, and then pays the first bill in the model. A
 * payment starts in onPayButtonClicked, which may first show a reminder popup. It then goes
 * through onBackPressed, which opens the SCA flow for payment type "CC" or otherwise calls
 * startScaFlow directly. startScaFlow sends either a notify-payment call for a just-added "CC"
 * card or a pay-bill call, and both successful paths end in showThankYou. Shared fields such as
 * paymentType, billingId, paymentNumber, justAdded and isChargeCard hold the chosen method between
 * these steps, and every Rx subscription here is added to disposables and delivers its result on
 * the Android main thread.
 */
package it.tim.mytim.features.bills.section.billpayment

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import it.tim.data.datasources.remote.dto.wallet.PayBillRequestDTO
import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.line.bills.NotReportableBillUiModel
import it.tim.domain.models.wallet.PaymentBrand
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.WalletInteractor
import it.tim.mytim.features.bills.section.billreport.BillReportUiModel
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationInteractor
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.sca_payment_flow.BillsScaOperationDetail
import it.tim.mytim.features.sca_payment_flow.PaymentMethodSections
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.EnabledMethodsModel
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.CartUiModel
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.TitleValueUiModel
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouKeyValueUiModel
import it.tim.mytim.features.topupsim.sections.thankyou.ThankYouUiModel
import it.tim.mytim.features.topupsim.sections.userpaymentlist.PaymentUiModel
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel
import it.tim.mytim.shared.interfaces.DataStatus
import it.tim.mytim.shared.model.ErrorStrings
import it.tim.mytim.shared.presenter.WithAddPaymentBoxPresenter
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.shared.view_utils.ResourcesUtils
import it.tim.mytim.utils.DisserviceUtils
import it.tim.mytim.utils.FormatUtils
import it.tim.mytim.utils.Optional
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.utils.TermsConditionsUtils

/**
 * Every bill read here is model.billDetails?.firstOrNull(), so only the first bill in the model is
 * shown, summarised and paid; with no bills most amount and number values become null.
 */
class BillPaymentPresenter(
    view: BillPaymentContract.View,
    model: BillPaymentUiModel
) : WithAddPaymentBoxPresenter<BillPaymentContract.View, BillPaymentUiModel>(
        view,
        model
    ), BillPaymentContract.Presenter {

    companion object {
        val TAG: String = BillPaymentPresenter::class.java.simpleName
    }

    /**
     * Number of the chosen method: sent in the pay-bill request and shown, after formatCardNumber,
     * on the thank-you screen.
     */
    internal var paymentNumber: String? = null
    /**
     * Identifier of the chosen method. A null value skips checkCardInfo and leaves out the
     * payment-method row on the thank-you screen, and a value containing "PPAL" switches that row
     * to a fixed label.
     */
    internal var billingId: String? = null
    internal var paymentMethodId: String? = null
    /**
     * "CC" routes onBackPressed to the SCA screen and, together with justAdded, selects
     * notifyPayment. "PPAL" and "SPAY" (compared case-insensitively in most checks) block
     * domiciliation, and null or empty blocks none of these rules.
     */
    internal var paymentType: String? = null
    /**
     * Icon resource for the thank-you payment row; 0 until something sets it.
     */
    internal var paymentLogo: Int = 0
    /**
     * Set only when the default method found in onAutoPaymentToggled is not eligible, and cleared
     * at the start of each such load; canReportBill returns it.
     */
    private var notEligible: Boolean = false
    /**
     * Set by checkCardInfo for charge cards and prepaid debit cards and cleared in
     * onAutoPaymentToggled; while true it blocks domiciliation exactly like "PPAL" and "SPAY".
     */
    private var isChargeCard: Boolean = false
    /**
     * Copied from onPaymentAdded; it is read by startScaFlow and by
     * checkIfNonEligiblePaymentMethodWasInserted.
     */
    internal var justAdded: Boolean = false
    /**
     * Raised by onBillsLoaded and consumed by saveDomiciliationChange, so the toggle is written to
     * the wallet at most once per change.
     */
    private var domiciliationChanged = false
    /**
     * Raised when a pay or notify response has status "KO_DOMICILIAZIONE"; showThankYou uses it to
     * pick the failed domiciliation row.
     */
    private var domiciliationKo = false

    /**
     * Supplies wallet, line, payment, card and toggle data; it is an internal var, so code in the
     * same module can replace it.
     */
    internal var walletInteractor = WalletInteractor()
    private var domiciliationInteractor = DomiciliationInteractor()

    /** Maps a saved payment method to the UI model shown in the payment box.  */
    internal fun buildPaymentUiModel(
        ccData: WalletPaymentMethodsDTO.CcDataDTO?,
        billAccntId: String,
        pitype: String,
        customerData: WalletPaymentMethodsDTO.CustomerDataListDTO
    ): PaymentUiModel {
        // Resource id of the logo, converted to Int; -1 is used when the method kind cannot be
        // recognised.
        val logo: Int
        var maskedPan: String? = null
        // Starts as an empty string, and only the card branch replaces it with the card's expiry.
        var expDate: String? = ""
        var paymentBrand = PaymentBrand.CREDIT_CARD

        // Card data decides everything for cards: logo, masked number, expiry and PaymentBrand all
        // come from ccData and its brand.
        if (ccData != null) {
            logo = ResourcesUtils.getCardBrandLogo(ccData.brand).toInt()
            maskedPan = ccData.maskedPan
            expDate = ccData.expDate
            paymentBrand = PaymentBrand.fromBrand(ccData.brand)
        } else {
            // Without card data the kind is read from substrings of billAccntId. For example, an
            // id containing "PPAL" gets the "PPAL" logo and PaymentBrand.PAYPAL, and the payer
            // e-mail is shown unless it is null or blank.
            if (billAccntId.contains("PPAL")) {
                logo = ResourcesUtils.getCardBrandLogo("PPAL").toInt()
                maskedPan = if (customerData.payerData?.email.isNullOrBlank()) "PayPal" else customerData.payerData?.email
                paymentBrand = PaymentBrand.PAYPAL
            } else if (billAccntId.contains("PPAS")) {
                logo = ResourcesUtils.getCardBrandLogo("PPAS").toInt()
                paymentBrand = PaymentBrand.MASTERPASS
                maskedPan = "MasterPass"
            } else {
                logo = -1
                maskedPan = ""
            }
        }

        // Positional constructor; eligibility is copied from customerData.isEligible, and
        // onAutoPaymentToggled later reads it as payment.eligible.
        return PaymentUiModel(
            logo,
            maskedPan,
            null,
            billAccntId,
            pitype,
            expDate,
            null,
            null,
            null,
            null,
            customerData.isEligible,
            false,
            paymentBrand
        )
    }

    /**
     * Builds the summary rows passed to the add-method and method-list screens. They are the bill
     * number, the formatted amount of the first bill and, only while domiciliation is being
     * activated, one extra domiciliation row; a missing string map or key gives an empty title.
     */
    private fun buildCartUiModel(): CartUiModel {
        val listItem = ArrayList<TitleValueUiModel>()
        val stringMap = StringsManager.getInstance().stringMap

        val billNumber = stringMap?.get("Bill_bullNumber_label") ?: ""
        listItem += TitleValueUiModel(
            billNumber, model.billDetails?.firstOrNull()?.number
        )

        val billCost = stringMap?.get("Bill_billCost_label") ?: ""
        listItem += TitleValueUiModel(
            billCost, model.billDetails?.firstOrNull()?.amount?.let { FormatUtils.formatAmount(it) }
        )

        if (model.isDomiciliationActivated) {
            val itemKeyDesc =  stringMap?.get("Bills_domiciliation_Item_Key_Desc_Operation") ?: ""
            val itemValueDesc =  stringMap?.get("Bills_domiciliation_Item_Value_Desc_Operation") ?: ""
            listItem += TitleValueUiModel(itemKeyDesc, itemValueDesc)
        }

        return CartUiModel(listItem)
    }

    /**
     * Returns null while domiciliation is off, so the method list gets no enabledMethodsModel;
     * otherwise the list holds the single entry "CC".
     */
    private fun buildEnabledMethods(): EnabledMethodsModel? {
        if (!model.isDomiciliationActivated)
            return null

        val enabledMethodsList = ArrayList<String>()
        enabledMethodsList.add("CC")
        val enabledMethodsModel = EnabledMethodsModel()
        enabledMethodsModel.enabledMethods = enabledMethodsList

        return enabledMethodsModel
    }

    /**
     * Fetches the bills wallet data, passes it through FindDefaultPaymentMethodValidator, then
     * reads the decrypted optional token. The token and the customer list go to
     * DefaultPaymentMethodFinder, which also receives this presenter. An error at any step reaches
     * the error branch in onAutoPaymentToggled.
     */
    private fun findDefaultPaymentMethod(): Single<Optional<PaymentUiModel>> {

        return walletInteractor.findForBills()
            .map { FindDefaultPaymentMethodValidator.validateFindResponse(it) }
            .flatMap { findBillsResponse ->
                return@flatMap walletInteractor.getDecryptedOptionalToken().flatMap { billingId ->
                        DefaultPaymentMethodFinder(
                            findBillsResponse.customerDataList,
                            this
                        )
                            .findDefaultForBill(billingId)
                    }
            }
    }

    /**
     * Sends the payment outcome to tracking; a blank paymentMethod is replaced by a fixed
     * credit-card label.
     */
    override fun reportPaymentOutcome(esito: String, paymentMethod: String) {
        val metam = mutableMapOf(
            "tipolinea" to "Fisso",
            "paymentMethod" to (if (paymentMethod.isBlank()) "Carta di Credito" else paymentMethod),
            "esito" to esito
        )
        TrackingManager.dispatchState("Paga fattura", "Fatture", metam)
    }

    /**
     * Used instead of payBill when a "CC" card was just added. It loads the selected line, then
     * lets NotifyPaymentRequestBuilder send the notification with the optional SCA parameters.
     */
    private fun notifyPayment(scaParams: SCAParameters?) {
        disposables.add(
            walletInteractor.getSelectedLineSingle()
                .flatMap { userLine ->
                    NotifyPaymentRequestBuilder(scaParams, this).sendNotifyPayment(userLine)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ notifyPaymentResponse ->
                    view?.setLoadingVisible(false)
                    // A "KO_DOMICILIAZIONE" status still leads to the thank-you screen, only with
                    // the failure flag set; every other status also goes to showThankYou.
                    if (notifyPaymentResponse.status == "KO_DOMICILIAZIONE") {
                        domiciliationKo = true
                    }
                    showThankYou(notifyPaymentResponse.transactionId)
                }, {
                    view.setLoadingVisible(false)
                    // An expired session is handled first; any other error goes to the generic
                    // handler.
                    if (!handleExpiredSession(it)) {
                        handleError(it)
                    }
                })
        )
    }

    /**
     * After the base retry, reloads the default method and domiciliation status by going through
     * onAutoPaymentToggled again.
     */
    override fun onRetry() {
        super.onRetry()
        onAutoPaymentToggled()
    }

    override fun canReportBill(): Boolean {
        return notEligible
    }

    /**
     * Turns domiciliation off in the model, the wallet toggle and the view when the current method
     * is a charge card or its type is "SPAY" or "PPAL". For example, paymentType "ppal" also
     * matches because of ignoreCase, while a null or empty type changes nothing. It is called from
     * checkCardInfo and from the "001" branch of checkDomiciliationStatus.
     */
    override fun onBillDownloadRequested() {
        if (paymentType?.isNotEmpty() == true && (isChargeCard ||
                        paymentType.equals("SPAY", ignoreCase = true) ||
                        paymentType.equals("PPAL", ignoreCase = true))) {
            model.isDomiciliationActivated = false
            walletInteractor.setBillsToggleOff(false)
            view.setAutoPaymentChecked(false)
        }
    }

    /**
     * The tracked button name follows view.hasPendingBills(): true gives the ON label and false
     * the OFF label.
     */
    fun trackDomiciliationClick() {
        val name = if (view.hasPendingBills()) "ON Domiciliazione" else "OFF Domiciliazione"
        val metam = HashMap<String, String>()
        metam["buttonName"] = name
        TrackingManager.trackActionWithData(
            "ClickButton",
            "Fatture",
            "domiciliazione",
            metam
        )
    }

    /**
     * Shows an error with no CTA; any missing string key becomes an empty text.
     */
    fun showRecentCardNotEligible() {
        val stringMap = StringsManager.getInstance().stringMap
        val errorStrings = ErrorStrings().apply {
            buttonTitle = stringMap?.get("RecentPaymentMethodNotEligible_ButtonTitle") ?: ""
            ctaLink = ""
            ctaText = ""
            message = stringMap?.get("RecentPaymentMethodNotEligible_Message") ?: ""
            title = stringMap?.get("RecentPaymentMethodNotEligible_Title") ?: ""
        }
        view.showError(errorStrings, "recent_card_not_eligible")
    }

    override fun onReportBillRequested() {
        selectPaymentMethod()
    }

    /**
     * Shows the loader, builds the request synchronously and sends it for model.numLinea. The
     * response is first checked for an error code and only then for its status.
     */
    private fun payBill(scaParams: SCAParameters?) {
        view.setLoadingVisible(true)
        disposables.add(
            Single.just(buildPayBillRequest(scaParams))
                .flatMap { payBillRequestModel ->
                    model.numLinea?.let { walletInteractor.payBill(it, payBillRequestModel) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ payBillResponse ->
                    val errorCode = payBillResponse.errorCode
                    val status = payBillResponse.status
                    val transactionId = payBillResponse.transactionId
                    view.setLoadingVisible(false)
                    when {
                        // A non-blank errorCode wins even when status is "OK". "FAT004" keeps its
                        // own code in the NetworkException, while every other code becomes a
                        // generic error.
                        errorCode.isNotBlank() -> {
                            if ("FAT004" == errorCode) {
                                handleError(NetworkException(ErrorResponse.of("FAT004", "PAYMENT ERROR")))
                            } else {
                                handleError(NetworkException(ErrorResponse.genericError()))
                            }
                        }
                        status == "OK" -> showThankYou(transactionId)
                        status == "KO_DOMICILIAZIONE" -> {
                            domiciliationKo = true
                            showThankYou(transactionId)
                        }
                        else -> handleError(NetworkException(ErrorResponse.genericError()))
                    }
                }, { e ->
                    view.setLoadingVisible(false)
                    if(!handleExpiredSession(e)) {
                        // With SCA parameters the failure is tracked as "Esito KO" with their
                        // piType (empty if null) and the raw error is shown; without them the
                        // generic handler takes it.
                        if (scaParams != null) {
                            reportPaymentOutcome("Esito KO", scaParams.piType ?: "")
                            view.showError(e)
                        } else {
                            handleError(e)
                        }
                    }
                })
        )
    }

    /**
     * Opens the add-method screen for bills with a freshly generated billing id, the first bill's
     * number, the SCA amount detail, the cart rows and the new-card CTA text.
     */
    override fun onAddPaymentClicked() {
        val invoiceNumber = FormatUtils.generateBillingId()
        val addPaymentMethodUiModel = AddPaymentMethodUiModel().apply {
            // Inside apply this assigns the AddPaymentMethodUiModel's billingId, so the
            // presenter's own billingId stays unchanged.
            this.billingId = invoiceNumber
            paymentMethodSection = PaymentMethodSections.BILLS
            this.invoiceNumber = model.billDetails?.firstOrNull()?.number
            scaOperationDetails = buildScaOperationDetail()
            isActivatingDomiciliation = model.isDomiciliationActivated
            cartUiModel = buildCartUiModel()
            val stingMap = StringsManager.getInstance().stringMap
            cta = stingMap?.get("Bill_billNewCardBtn") ?: ""
        }

        view.showAddPaymentMethod(addPaymentMethodUiModel)
    }

    /**
     * Persists any pending toggle change first, then opens the selectable method list. The list is
     * restricted to "CC" when domiciliation is being activated.
     */
    override fun onEditPaymentClicked() {
        saveDomiciliationChange()
        val userPaymentListUiModel = UserPaymentListUiModel().apply {
            dataStatus = DataStatus.SERVICE
            isPaymentMethodSelectable = true
            paymentMethodSection = PaymentMethodSections.BILLS
            invoiceNumber = model.billDetails?.firstOrNull()?.number
            scaOperationDetails = buildScaOperationDetail()
            isActivatingDomiciliation = model.isDomiciliationActivated
            cartUiModel = buildCartUiModel()
            enabledMethodsModel = buildEnabledMethods()
            val stingMap = StringsManager.getInstance().stringMap
            addPaymentMethodCta = stingMap?.get("Bill_billNewCardBtn")
        }

        view.showPaymentList(userPaymentListUiModel)
    }

    /**
     * Shows the domiciliation reminder popup only when all of these hold: a payment type is set,
     * view.hasPendingBills() is false, auto payment is checked, the reminder rework disservice is
     * inactive, the card is not a charge card, and the type is neither "PPAL" nor "SPAY". For
     * example, type "CC" with auto payment checked shows the popup, while type "SPAY" goes
     * straight to payment.
     */
    override fun onPayButtonClicked() {
        if (paymentType?.isNotEmpty() == true &&
            !view.hasPendingBills() &&
            view.isAutoPaymentChecked() &&
            !DisserviceUtils.isBillsReminderReworkDisservice() &&
            !isChargeCard &&
            !paymentType.equals("PPAL", ignoreCase = true) &&
            !paymentType.equals("SPAY", ignoreCase = true)) {
            val modal = PopupDialogUiModel(
                StringsManager.getInstance().stringMap?.get("Bills_domiciliation_title_reminder_Pop_Up") ?: "",
                StringsManager.getInstance().stringMap?.get("Bills_domiciliation_message_reminder_Pop_Up") ?: "",
                StringsManager.getInstance().stringMap?.get("Bills_domiciliation_cta_pay_reminder_Pop_Up") ?: "",
                StringsManager.getInstance().stringMap?.get("Bills_domiciliation_cta_active_reminder_Pop_Up") ?: "",
                "",
                ""
            )
            view.showPopupDialog(modal)
        } else {
            // Starts the payment itself through onBackPressed.
            onBackPressed()
        }

    }

    /**
     * Writes view.hasPendingBills() into the wallet toggle only when domiciliationChanged is set.
     * The flag is then cleared in both cases, so a second call without a new change writes
     * nothing.
     */
    fun saveDomiciliationChange() {


        if (domiciliationChanged) {
            walletInteractor.setBillsToggleOff(view.hasPendingBills())
        }

        domiciliationChanged = false
    }

    /**
     * Decides which screen picks the method. A non-empty customer list opens the existing-methods
     * list, while an empty or null list, or a wallet-not-found error, opens the add-method screen.
     * Other errors, unless they are session expiry, go to handleError.
     */
    private fun selectPaymentMethod() {
        view.setLoadingVisible(true)
        disposables.add(
            walletInteractor.findForBills()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.setLoadingVisible(false)
                    if (!it.customerDataList.isNullOrEmpty()) {
                        onEditPaymentClicked()
                    } else {
                        onAddPaymentClicked()
                    }
                }) {
                    view.setLoadingVisible(false)
                    if(!handleExpiredSession(it)) {
                        if (WalletInteractor.isWalletNotFoundError(it)) {
                            onAddPaymentClicked()
                        } else {
                            handleError(it)
                        }
                    }
                }
        )
    }

    private fun updateDomiciliationToggle(isToggleStatus: Boolean) {
        val stringMap = StringsManager.getInstance().stringMap
        view.showAutoPaymentToggle(
            stringMap?.get("Bills_domiciliation_Toggle_Title") ?: "",
            stringMap?.get("Bills_domiciliation_Toggle_Subtitle") ?: "",
            stringMap?.get("Bills_domiciliation_Toggle_Message") ?: "",
            stringMap?.get("Bill_Domiciliation_Banner_Balloon") ?: "",
            isToggleStatus
        )
    }

    override fun onPaymentSelected(model: BillPaymentUiModel) {
        super.onPaymentSelected(model)
    }

    /**
     * The flag is raised before saveDomiciliationChange runs at the end, so that call always
     * writes the view's state to the wallet. The model takes the same state first. If the current
     * method cannot support domiciliation (charge card, "PPAL" or "SPAY"), an info popup is shown.
     */
    override fun onBillsLoaded() {
        domiciliationChanged = true
        model.isDomiciliationActivated = view.hasPendingBills()
        if(paymentType?.isNotEmpty() == true && (isChargeCard || "PPAL" == paymentType || "SPAY" == paymentType)){
            val modal = PopupDialogUiModel(
                StringsManager.getInstance().stringMap?.get("Bills_domiciliation_Title_Info_Pop_Up_Ppal") ?: "",
                StringsManager.getInstance().stringMap?.get("Bills_domiciliation_Message_Info_Pop_Up_PPal") ?: "",
                StringsManager.getInstance().stringMap?.get("Bills_domiciliation_Btn_Info_Pop_Up_Ppal") ?: "",
                "",
                "",
                ""
            )
            view.showConfirmPopup(modal)
        }
        saveDomiciliationChange()
    }

    override fun onRetryClicked() {
        val meta = HashMap<String, String>().apply {
            this["tipolinea"] = "Fisso"
        }
        TrackingManager.dispatchState("Nuovo metodo", "Fatture", meta)
    }

    /**
     * Clears both flags so that eligibility and charge-card results from a previously chosen
     * method do not carry over. The loader is turned off only on error here; on success
     * checkDomiciliationStatus, which is always called at the end, turns it on and then off again.
     */
    override fun onAutoPaymentToggled() {
        notEligible = false
        isChargeCard = false
        view.setLoadingVisible(true)
        disposables.add(
            findDefaultPaymentMethod()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Bills and the toggle are shown before the method box, whatever the Optional
                    // holds.
                    model.billDetails?.let { view.showBills(it) }
                    updateDomiciliationToggle(walletInteractor.isBillsToggleOff())
                    // An empty Optional leaves the payment box as it is.
                    if (!it.isEmpty) {
                        it.value?.let { payment ->
                            if (payment.eligible) {
                                // "PPAL" ids show paymentNumber as it is, while every other id is
                                // masked through formatCardNumber; if either the number or the
                                // logo is null, nothing is shown.
                                if (payment.billAccntId?.contains("PPAL") == true) {
                                    payment.paymentNumber?.let { paymentNumber ->
                                        payment.paymentLogo?.let { paymentLogo ->
                                            view.showPaymentMethod(paymentNumber, paymentLogo.toInt(), payment.brand)
                                        }
                                    }
                                } else {
                                    payment.paymentNumber?.let { paymentNumber ->
                                        payment.paymentLogo?.let { paymentLogo ->
                                            val maskedNumber = FormatUtils.formatCardNumber(paymentNumber)
                                            view.showPaymentMethod(maskedNumber, paymentLogo.toInt(), payment.brand)
                                        }
                                    }
                                }
                            } else {
                                // A non-eligible default method empties the box and enables
                                // canReportBill.
                                notEligible = true
                                view.showEmptyPaymentBox()
                            }
                        }
                    }
                    checkDomiciliationStatus(model.dataStatus == DataStatus.LOADED)
                }) {
                    view.setLoadingVisible(false)
                    // Unless the session expired, a failed load hides the bills.
                    if(!handleExpiredSession(it)) {
                        view.hideBills()
                    }
                }
        )
    }

    /**
     * Type "CC" opens the SCA payment screen with the presenter's billingId (qualified because the
     * apply receiver has its own billingId). Any other type calls startScaFlow(null), which always
     * reaches payBill, because the "CC" check there cannot pass.
     */
    override fun onBackPressed() {
        val invoice = paymentType == "CC"
        if (invoice) {
            val scaPaymentFlowUiModel = SCAPaymentFlowUiModel().apply {
                this.billingId = this@BillPaymentPresenter.billingId
                isEdit = false
                paymentMethodSection = PaymentMethodSections.BILLS
                scaOperationType = SCAPaymentFlowUiModel.SCAOperationType.PAYMENT
                scaOperationDetails = buildScaOperationDetail()
                invoiceNumber = model.billDetails?.firstOrNull()?.number
                isActivatingDomiciliation = model.isDomiciliationActivated
            }
            view.showScaPaymentFlow(scaPaymentFlowUiModel)
        } else {
            view.setLoadingVisible(true)
            startScaFlow(null)
        }
    }


    /**
     * Tracks the domiciliation click, then shows the domiciliation info popup through
     * showErrorPopup.
     */
    override fun onBillSelected() {
        trackDomiciliationClick()

        val modal = PopupDialogUiModel(
            StringsManager.getInstance().stringMap?.get("Bills_domiciliation_Title_Info_Pop_Up") ?: "",
            StringsManager.getInstance().stringMap?.get("Bills_domiciliation_Message_Info_Pop_Up") ?: "",
            StringsManager.getInstance().stringMap?.get("Bills_domiciliation_cta_active_reminder_Pop_Up") ?: "",
            "",
            "",
            ""
        )
        view.showErrorPopup(modal)
    }

    override fun onPaymentCompleted() {
        val meta = HashMap<String, String>().apply {
            this["tipolinea"] = "Fisso"
        }
        TrackingManager.dispatchState("Metodi di pagamento", "Fatture", meta)
    }

    /**
     * Builds the thank-you rows in a fixed order: operation id, line number, bill number, cost
     * rows, payment method and domiciliation outcome. It then builds the total, shows the screen
     * and resets the data status.
     */
    fun showThankYou(paymentId: String) {
        // Prepare key value list
        val stringMap = StringsManager.getInstance().stringMap
        val thankYouKeyValueUiModelList = ArrayList<ThankYouKeyValueUiModel>()

        // Add operation id
        thankYouKeyValueUiModelList +=
                ThankYouKeyValueUiModel(stringMap?.get("Bill_billPayThankYou_OperationNumber") ?: "", paymentId)

        // Phone number
        thankYouKeyValueUiModelList +=
                ThankYouKeyValueUiModel(stringMap?.get("Bill_payDetail_PhoneNumber") ?: "", model.numLinea)

        // Bill number
        thankYouKeyValueUiModelList +=
                ThankYouKeyValueUiModel(stringMap?.get("Bill_bullNumber_label") ?: "",
                        model.billDetails?.firstOrNull()?.number)

        // Bill cost

        if (model.billDetails?.firstOrNull()?.remainingAmount?.isNotEmpty() == true &&
                model.billDetails?.firstOrNull()?.remainingAmount != model.billDetails?.firstOrNull()?.amount) {
            thankYouKeyValueUiModelList += ThankYouKeyValueUiModel(stringMap?.get("Bill_billPayThankYou_BillCost_Label") ?: "",
                    model.billDetails?.firstOrNull()?.amount?.let { FormatUtils.formatAmount(it) })
            thankYouKeyValueUiModelList += ThankYouKeyValueUiModel(stringMap?.get("Bill_billCostToPay_label") ?: "",
                    model.billDetails?.firstOrNull()?.remainingAmount?.let { FormatUtils.formatAmount(it) })
        } else {
            thankYouKeyValueUiModelList += ThankYouKeyValueUiModel(stringMap?.get("Bill_billCost_label") ?: "",
                    model.billDetails?.firstOrNull()?.amount?.let { FormatUtils.formatAmount(it) })
        }

        // The payment-method row appears only when billingId is known; ids containing "PPAL" show
        // a fixed label instead of a card number.
        if (billingId != null) {
            if (billingId!!.contains("PPAL")) {
                thankYouKeyValueUiModelList += ThankYouKeyValueUiModel(stringMap?.get("Bill_billPayThankYou_PaymentMethod")
                        ?: "", "PayPal", paymentLogo)
            } else {
                thankYouKeyValueUiModelList += ThankYouKeyValueUiModel(stringMap?.get("Bill_billPayThankYou_PaymentMethod")
                        ?: "", paymentNumber?.let { FormatUtils.formatCardNumber(it) }, paymentLogo)
            }
        }

        // A domiciliation row is added only while domiciliation is being activated.
        // domiciliationKo picks the success or failure variant, and each custom text falls back to
        // a built-in sentence when its key is missing or empty.
        if (model.isDomiciliationActivated && !domiciliationKo) {
            val domiciliationOkItem = ThankYouKeyValueUiModel()
            domiciliationOkItem.key = stringMap?.get("Bills_domiciliation_Item_Key_Desc_Operation") ?: ""
            domiciliationOkItem.isCanShowInfo = true
            domiciliationOkItem.isCustomKeyValue = true

            val customValue = stringMap?.get("Bills_domiciliation_Item_Custom_Value_Ok")
            domiciliationOkItem.customValue = if (customValue.isNullOrEmpty()) "Entra nella sezione della domiciliazione per saperne più" else customValue

            val customKey = stringMap?.get("Bills_domiciliation_Item_Custom_Key_Ok")
            domiciliationOkItem.customKey = if (customKey.isNullOrEmpty()) "Domiciliazione in attivazione" else customKey

            domiciliationOkItem.value = stringMap?.get("Bills_domiciliation_operationMessage") ?: ""

            thankYouKeyValueUiModelList.add(domiciliationOkItem)
        } else if (model.isDomiciliationActivated && domiciliationKo) {
            val domiciliationKoItem = ThankYouKeyValueUiModel()
            domiciliationKoItem.key = stringMap?.get("Bills_domiciliation_Item_Key_Desc_Operation") ?: ""
            domiciliationKoItem.isCanShowInfo = true
            domiciliationKoItem.isCustomKeyValue = true
            // Always true in this branch, since it is reached only when domiciliationKo is set.
            domiciliationKoItem.isCustomDrawable = domiciliationKo

            val customValue = stringMap?.get("Bills_domiciliation_Item_Custom_Value_Ko")
            domiciliationKoItem.customValue = if (customValue.isNullOrEmpty()) "La richiesta di domiciliazione non è andata a buon fine" else customValue

            val customKey = stringMap?.get("Bills_domiciliation_Item_Custom_Key_Ko")
            domiciliationKoItem.customKey = if (customKey.isNullOrEmpty()) "Domiciliazione non attivata" else customKey

            domiciliationKoItem.value = stringMap?.get("Bills_domiciliation_operationMessage_Failed")

            thankYouKeyValueUiModelList.add(domiciliationKoItem)
        }

        // Thank you
        val thankYouUiModel = ThankYouUiModel()

        // The total prefers remainingAmount when it is non-empty. In the example above it would
        // show 20,00 rather than 50,00.
        if(model.billDetails?.firstOrNull()?.remainingAmount?.isNotEmpty() == true){
            thankYouUiModel.totalValue = model.billDetails?.firstOrNull()?.remainingAmount?.let { FormatUtils.formatAmount(it) }
        } else {
            thankYouUiModel.totalValue = model.billDetails?.firstOrNull()?.amount?.let { FormatUtils.formatAmount(it) }
        }
        thankYouUiModel.totalLabel = stringMap?.get("Bill_payDetail_Total") ?: ""

        thankYouUiModel.title = stringMap?.get("Bill_billPayThankYou_Title") ?: ""
        thankYouUiModel.thankYouKeyValueUiModelList = thankYouKeyValueUiModelList
        thankYouUiModel.notificationText = ""
        thankYouUiModel.btnGoToHomeText = StringsManager.get("Bill_billPayThankYou_ButtonTitle")
        // The bottom banner is hidden whenever domiciliation was part of this payment.
        thankYouUiModel.showBannerBottom = !model.isDomiciliationActivated

        // Show thank you screen
        view?.setLoadingVisible(false)
        view?.showThankYou(thankYouUiModel)

        // Set data status to none
        model.dataStatus = DataStatus.NONE
    }

    /**
     * Fills the request positionally from the first bill's number, the presenter's billingId,
     * paymentMethodId, paymentNumber and paymentType, and the domiciliation flag.
     */
    private fun buildPayBillRequest(scaParams: SCAParameters?): PayBillRequestDTO {
        val payBillRequestDTO =
                PayBillRequestDTO(model.billDetails?.firstOrNull()?.number,
                        billingId, paymentMethodId, paymentNumber, paymentType, model.isDomiciliationActivated)

        // Add sca parameters if present
        scaParams?.let { scaParameters ->
            payBillRequestDTO.apply {
                // The SCA fields are copied only when scaParams is non-null, so payments without
                // SCA send them as the DTO's defaults.
                xid = scaParameters.xid
                protocolVersion = scaParameters.protocolVersion
                enrStatus = scaParameters.enrStatus
                eci = scaParameters.eci
                dsTransId = scaParameters.dsTransId
                authenticationValue = scaParameters.authenticationValue
                authStatus = scaParameters.authStatus
            }
        }

        return payBillRequestDTO
    }

    private fun buildScaOperationDetail(): BillsScaOperationDetail {
        // The amount uses a comma decimal separator, so "12,50" becomes "12.50" and then 12.5;
        // with no bill or amount the detail gets null.
        return BillsScaOperationDetail(model.billDetails?.firstOrNull()?.amount?.replace(",", ".")?.toDouble())
    }

    /**
     * Runs only when billingId is set. A successful lookup may mark the card as a charge card,
     * enables the pay button and then re-checks domiciliation through onBillDownloadRequested.
     */
    internal fun checkCardInfo() {
        if (billingId != null) {
            disposables.add(
                    walletInteractor.getCardInformation(billingId!!)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ cardInfoResponse ->
                        val cardType = cardInfoResponse.type
                        val category = cardInfoResponse.category
                        // && binds tighter than ||, so this means type "CHARGE CARD", or type
                        // "DEBIT" with a category containing "PREPAID". The category match is
                        // case-sensitive, while the type match ignores case.
                        if (cardType.equals("CHARGE CARD", ignoreCase = true) ||
                                category.contains("PREPAID") && cardType.equals("DEBIT", ignoreCase = true)) {
                            isChargeCard = true
                        }
                        view.setPayButtonEnabled(true)
                        onBillDownloadRequested()
                    }) { throwable ->
                        BasePresenter.trackNetworkError(throwable)
                        // On failure the error is tracked and the button is still enabled, but
                        // isChargeCard keeps its previous value.
                        view.setPayButtonEnabled(true)
                    })
        }
    }

    /**
     * Loads the domiciliation status for the selected line and sets the data status to LOADED on
     * success. Every branch hides the domiciliation section and turns the loader off.
     */
    fun checkDomiciliationStatus(isFromSession: Boolean) {
        view.setLoadingVisible(true)
        disposables.add(
                walletInteractor.getSelectedLineSingle()
                        .flatMap { domiciliationInteractor.domiciliationStatus }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            model.dataStatus = DataStatus.LOADED
                            when (it.messageCode) {
                                "001" -> {
                                    // isReportable == false is required, so a null bill or a null
                                    // flag takes the else branch. Only the not-reportable case
                                    // restores the toggle from the wallet and re-checks whether
                                    // the method blocks domiciliation.
                                    if (model.billDetails?.firstOrNull()?.isReportable == false) {
                                        view.setAutoPaymentDefault(walletInteractor.isBillsToggleOff())
                                        model.isDomiciliationActivated = walletInteractor.isBillsToggleOff()
                                        onBillDownloadRequested()
                                        view.setSectionVisible(false)
                                    } else {
                                        view.hideProgress()
                                        view.setSectionVisible(false)
                                    }
                                    view.setLoadingVisible(false)
                                }
                                "000", "002", "003", "005", "006", "007" -> {
                                    view.hideProgress()
                                    // For these codes the model simply takes the stored toggle
                                    // state.
                                    model.isDomiciliationActivated = walletInteractor.isBillsToggleOff()
                                    view.setSectionVisible(false)
                                    view.setLoadingVisible(false)
                                }
                                else -> {
                                    view.hideProgress()
                                    // Any other code clears the stored toggle and the model flag.
                                    walletInteractor.setBillsToggleOff(false)
                                    model.isDomiciliationActivated = false
                                    view.setSectionVisible(false)
                                    view.setLoadingVisible(false)
                                }
                            }
                        }) {
                            view.setLoadingVisible(false)
                            if(!handleExpiredSession(it)) {
                                view.hideBills()
                            }
                        }
        )
    }

    /**
     * Records the new method's state. Type "CC" goes directly to startScaFlow with the SCA
     * parameters, and any other type first checks the card information, which re-enables the pay
     * button.
     */
    override fun onPaymentAdded(isJustAdded: Boolean, paymentType: String, scaParameters: SCAParameters?) {
        justAdded = isJustAdded
        this.paymentType = paymentType
        if (paymentType == "CC") {
            startScaFlow(scaParameters)
        } else {
            checkCardInfo()
        }
    }

    /**
     * A just-added "CC" card is notified through notifyPayment; every other case calls payBill
     * with the same, possibly null, SCA parameters.
     */
    override fun startScaFlow(scaParameters: SCAParameters?) {
        if (justAdded && paymentType == "CC") {
            notifyPayment(scaParameters)
        } else {
            payBill(scaParameters)
        }
    }

    /**
     * Acts only right after a method was added. It compares the given billingId with the decrypted
     * saved token through CheckNonEligibleSavedBillingIdHandler, and stream errors go to
     * CheckNonEligibleErrorHandler.onError.
     */
    fun checkIfNonEligiblePaymentMethodWasInserted(billingId: String) {
            if (justAdded) {
                try {
                    disposables.add(
                            walletInteractor.getDecryptedOptionalToken().observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(Consumer { savedBillingId -> CheckNonEligibleSavedBillingIdHandler(billingId, this).handleSavedBillingId(savedBillingId) },
                                            CheckNonEligibleErrorHandler::onError)
                    )
                } catch (e: Exception) {
                }

            }
    }

    /**
     * Shows the pay-bill terms dialog with its title, its message and the flag true.
     */
    override fun onRefresh() {
        val termsConditionsUtils = TermsConditionsUtils
        val tac = TermsAndConditionDialogUiModel(
            termsConditionsUtils.getPayBillTermsTitle(),
            termsConditionsUtils.getPayBillTermsMessage(),
            true
        )
        view.showTermsAndConditions(tac)
    }

    /**
     * Acts on the first bill only; with no bill nothing is shown. If termination has not been
     * sent, the bill report screen opens; otherwise the not-reportable info appears, with missing
     * strings turned into empty texts.
     */
    override fun onPaymentMethodSelected() {
        val billDTO = model.billDetails?.firstOrNull()
        if (billDTO != null) {
            if (billDTO.terminationSent.not()) {
                view?.showBillReport(
                    BillReportUiModel(
                        StringsManager.get("Bill_billReportTitle") ?: "",
                        billDTO
                    )
                )
            } else {
                val strings = StringsManager.getInstance().stringMap
                view?.showNotReportableBill(
                    NotReportableBillUiModel(
                        title = strings?.get("Bill_Not_Reportable_Title").orEmpty(),
                        introMessage = strings?.get("Bill_Not_Reportable_Intro").orEmpty(),
                        emailMessage = strings?.get("Bill_Not_Reportable_Email").orEmpty(),
                        footerMessage = strings?.get("Bill_Not_Reportable_Footer").orEmpty(),
                        buttonLabel = strings?.get("Bill_Not_Reportable_Button").orEmpty()
                    )
                )
            }
        }
    }
}
