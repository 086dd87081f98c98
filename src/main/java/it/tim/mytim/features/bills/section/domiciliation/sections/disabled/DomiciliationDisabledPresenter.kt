/*
 * Runs the bill direct-debit screen shown while domiciliation is off. The user picks IBAN or
 * credit card from a two-entry radio list, and the presenter shows the matching flow. Picking a
 * card loads the wallet's default payment method and caches its ids in the mutable fields, which
 * startCdcPayment later reads to choose between adding a method, a strong-authentication flow or a
 * direct insert. A separate banner check compares alert frequencies with first-display times kept
 * as a JSON map in shared preferences, and decides whether to show the failed-direct-debit alert.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.disabled

import android.view.View

import com.google.common.reflect.TypeToken
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import it.tim.data.datasources.local.AppDataSource
import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO
import it.tim.domain.models.wallet.PaymentBrand
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationDisabledPaymentListUIModel
import it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest.DomiciliationIbanNewRequestUiModel
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.sca_payment_flow.PaymentMethodSections
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.features.topupsim.sections.userpaymentlist.PaymentUiModel
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel
import it.tim.mytim.shared.interfaces.DataStatus
import it.tim.mytim.shared.presenter.WithAddPaymentBoxPresenter
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.shared.view_utils.ResourcesUtils
import it.tim.mytim.utils.FormatUtils
import it.tim.mytim.utils.Optional
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.utils.ValidationUtils

import java.util.concurrent.TimeUnit

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

/**
 * Rx subscriptions are added to the inherited disposables, and every result is observed on the
 * Android main thread before the view is touched.
 */
class DomiciliationDisabledPresenter(
    view: DomiciliationDisabledController,
    model: DomiciliationDisabledUIModel,
) : WithAddPaymentBoxPresenter<DomiciliationDisabledController, DomiciliationDisabledUIModel>(view, model), BaseContract.BasePresenter, KoinComponent {

    /**
     * These four values are filled by findDefaultPaymentMethod (set to "" when no default method
     * exists), and startCdcPayment reads pitype and billingId from them.
     */
    var billingId: String? = null
    var paymentNumber: String? = null
    var pitype: String? = null
    var expDateCdc: String? = null
    /**
     * Starts empty and is filled by buildPaymentTypeList; selectPaymentMethod changes the
     * isSelected flags of its entries in place.
     */
    var paymentMethodList: MutableList<DomiciliationDisabledPaymentListUIModel> = mutableListOf()
    var interactor: DomiciliationDisabledInteractor = DomiciliationDisabledInteractor()
    /**
     * Lazily injected through Koin; it gives access to the shared preferences that hold the banner
     * timestamps.
     */
    private val appDataSource: AppDataSource by inject()

    /**
     * The "info_box" entry is added only when the failed-direct-debit alert is actually displayed.
     */
    private fun trackBanner(showingBanner: Boolean) {
        val state = "Domiciliazione"
        val chapter = "Fatture"
        val infos = mutableMapOf("tipolinea" to "Fisso")
        if (showingBanner) {
            infos["info_box"] = "domiciliazione fallita"
        }
        TrackingManager.dispatchState(state, chapter, infos)
    }

    /**
     * A null timestamp never counts as elapsed. A null frequency means zero days, so any time
     * after the saved one counts. Example: saved at T with frequency 3 gives a threshold of
     * 259,200,000 ms, so the result turns true only once now is greater than T + 259,200,000.
     */
    fun isFrequencyElapsed(savedTimestamp: Long?, frequencyInDays: Int?): Boolean {
        val now = System.currentTimeMillis()
        val thresholdMillis = TimeUnit.DAYS.toMillis(frequencyInDays?.toLong() ?: 0)
        return savedTimestamp != null && now > (savedTimestamp + thresholdMillis)
    }

    /**
     * Acts on the method kept in model.paymentMethodType, so nothing happens until
     * selectPaymentMethod has stored a choice. IBAN opens an empty new-request form, and card goes
     * through startCdcPayment.
     */
    fun openSelectedPaymentMethod() {
        model.paymentMethodType?.let {
            when (it) {
                DomiciliationDisabledPaymentListUIModel.PaymentMethodType.IBAN -> {
                    view.hideDividers()
                    view.openIbanNewRequest(DomiciliationIbanNewRequestUiModel(true,
                        false,
                        false,
                        StringsManager.getStringValueFor("Domiciliation_MyLine_title"),
                        "",
                        ""))
                }
                DomiciliationDisabledPaymentListUIModel.PaymentMethodType.CDC -> {
                    startCdcPayment()
                }
                else -> {}
            }
        }
    }

    /**
     * Exactly one entry ends up selected: the one whose type equals the argument. The whole list
     * is pushed to the view again before the type-specific side effects run.
     */
    fun selectPaymentMethod(paymentMethodType: DomiciliationDisabledPaymentListUIModel.PaymentMethodType) {
        model.paymentMethodType = paymentMethodType
        paymentMethodList.forEach {
            it.isSelected = it.paymentMethodType == paymentMethodType
        }
        view.setPaymentMethods(paymentMethodList)
        handlePaymentMethodType(paymentMethodType)
    }

    /**
     * The local paymentNumber shadows the field of the same name, so only expDateCdc on the
     * presenter changes, and only when card data is present. In the PayPal, MasterPass and
     * fallback branches, the model gets whatever expDateCdc the presenter already holds.
     */
    fun buildPaymentUiModel(ccData: WalletPaymentMethodsDTO.CcDataDTO?, billAccntId: String, pitype: String, customerData: WalletPaymentMethodsDTO.CustomerDataListDTO): PaymentUiModel {
        var paymentLogo: Int?
        var paymentNumber: String?
        var brand = PaymentBrand.CREDIT_CARD
        if (ValidationUtils.isNotNull(ccData)) {
            paymentLogo = ResourcesUtils.getCardBrandLogo(ccData!!.brand).toInt()
            paymentNumber = ccData.maskedPan
            expDateCdc = ccData.expDate
            brand = PaymentBrand.fromBrand(ccData.brand)
        } else {
            // Without card data, payInstrData must be non-null here, or the !! throws. PayPal
            // shows the payer email when one is present and the literal "PayPal" when it is not.
            if ("PPAL" == customerData.payInstrData!!.pitype) {
                paymentLogo = ResourcesUtils.getCardBrandLogo("PPAL").toInt()
                brand = PaymentBrand.PAYPAL
                paymentNumber =
                    if (ValidationUtils.isNotNull(customerData) && ValidationUtils.isNotNull(customerData.payerData) && ValidationUtils.isNotEmptyString(customerData.payerData!!.email)) {
                        customerData.payerData?.email
                    } else {
                        "PayPal"
                    }
            } else if (billAccntId.startsWith("PPAS")) {
                paymentLogo = ResourcesUtils.getCardBrandLogo("PPAS").toInt()
                brand = PaymentBrand.MASTERPASS
                paymentNumber = "MasterPass"
            } else {
                // An unknown instrument gets logo -1 and an empty number. updatePaymentBox shows
                // such a model only if its pitype is "CC".
                paymentLogo = -1
                paymentNumber = ""
            }
        }
        val paymentModel = PaymentUiModel()
        paymentModel.paymentLogo = paymentLogo
        paymentModel.billAccntId = billAccntId
        paymentModel.pitype = pitype
        paymentModel.paymentNumber = paymentNumber
        paymentModel.expDateCdc = expDateCdc
        paymentModel.brand = brand
        return paymentModel
    }

    /**
     * IBAN needs no remote data, so it only hides the dividers and the terms link. Card starts the
     * asynchronous lookup in checkCdcStatus.
     */
    fun handlePaymentMethodType(paymentMethodType: DomiciliationDisabledPaymentListUIModel.PaymentMethodType) {
        when (paymentMethodType) {
            DomiciliationDisabledPaymentListUIModel.PaymentMethodType.IBAN -> {
                view.hideDividers()
                view.showTermsLink(false)
            }
            DomiciliationDisabledPaymentListUIModel.PaymentMethodType.CDC -> {
                checkCdcStatus()
            }
            else -> {}
        }
    }

    /**
     * Read-modify-write of the whole JSON map. Only the given key is overwritten with the current
     * time, and every other key is written back unchanged. apply() saves asynchronously.
     */
    fun persistTimestamp(key: String) {
        val sharedPrefs = appDataSource.sharedPreferences
        val editor = sharedPrefs.edit()
        val json = appDataSource.sharedPreferences.getString("app_banner_ko_domiciliation_timestamp", "{}")
        val type = object : TypeToken<MutableMap<String, Long>>() {}.type
        // A null parse result falls back to a new empty map, so the put below always has a map to
        // write into.
        val map = Gson().fromJson<MutableMap<String, Long>>(json, type) ?: mutableMapOf()
        map[key] = System.currentTimeMillis()
        editor.putString("app_banner_ko_domiciliation_timestamp", Gson().toJson(map))
        editor.apply()
    }

    /**
     * Shows the box only for a present card ("CC"). paymentNumber and paymentLogo must then be
     * non-null, or the !! throws. Anything else hides the box, the terms link and both dividers.
     */
    fun updatePaymentBox(paymentUiModelOptional: Optional<PaymentUiModel>): Completable {

        if (!paymentUiModelOptional.isEmpty && "CC" == paymentUiModelOptional.value.pitype) {
            var paymentNo = FormatUtils.formatCardNumber(paymentUiModelOptional.value.paymentNumber!!)
            val paymentLogo = paymentUiModelOptional.value.paymentLogo!!
            view.showPaymentMethod(paymentNo, paymentLogo, paymentUiModelOptional.value.brand)
            view.topDivider?.visibility = View.VISIBLE
            view.bottomDivider?.visibility = View.VISIBLE
            view.showTermsLink(true)
        } else {
            view.hidePaymentBox()
            view.showTermsLink(false)
            view.topDivider?.visibility = View.GONE
            view.bottomDivider?.visibility = View.GONE
        }
        // Both branches end here, so the loading indicator started by checkCdcStatus or
        // loadPaymentFromSession is always cleared. The returned Completable has already
        // completed, because the work is synchronous.
        view.setLoadingVisible(false)
        return Completable.complete()
    }

    fun trackNewMethodClick() {
        val state = "Nuovo metodo"
        val chapter = "Fatture"
        val infos = mutableMapOf("tipolinea" to "Fisso")
        TrackingManager.dispatchState(state, chapter, infos)
    }

    fun trackPaymentMethodsClick() {
        val state = "Domiciliazione"
        val chapter = "Fatture"
        val infos = mutableMapOf("tipolinea" to "Fisso", "buttonName" to "Metodi di pagamento")
        TrackingManager.dispatchState(state, chapter, infos)
    }

    fun trackActivationResult(esito: String) {
        val state = "Domiciliazione"
        val chapter = "Fatture"
        val infos = mutableMapOf("tipolinea" to "Fisso", "domiciliazione" to "Attivazione", "esito" to esito, "paymentMethod" to "Carta di Credito")
        TrackingManager.dispatchState(state, chapter, infos)
    }

    fun trackIbanInput() {
        val state = "Inserisci IBAN"
        val chapter = "Fatture"
        val infos = mutableMapOf("tipolinea" to "Fisso")
        TrackingManager.dispatchState(state, chapter, infos)
    }

    /**
     * The billingId is a fresh local value that shadows the field, so the cached default method
     * stays as it was. Loading is switched on and off within the same call.
     */
    override fun onAddPaymentClicked() {
        view.setLoadingVisible(true)
        val billingId = FormatUtils.generateBillingId()
        val addPayment = AddPaymentMethodUiModel()
        addPayment.billingId = billingId
        addPayment.paymentMethodSection = PaymentMethodSections.DOMICILIATION
        addPayment.isActivatingRecursivePayment = true
        view.showAddPaymentMethod(addPayment)
        view.setLoadingVisible(false)
    }

    /**
     * Opens the user's saved methods in selectable mode, tagged as a domiciliation activation.
     */
    override fun onEditPaymentClicked() {
        val userPaymentListUiModel = UserPaymentListUiModel()
        userPaymentListUiModel.dataStatus = DataStatus.SERVICE
        userPaymentListUiModel.isPaymentMethodSelectable = true
        userPaymentListUiModel.paymentMethodSection = PaymentMethodSections.DOMICILIATION
        userPaymentListUiModel.isActivatingRecursivePayment = true
        view.showPaymentList(userPaymentListUiModel)
    }


    fun showTermsDialog() {
        view.showTermsDialog(TermsAndConditionDialogUiModel(StringsManager.getStringValueFor("Domiciliation_terms_text_title"),
            StringsManager.getStringValueFor("Domiciliation_terms_text_body"),
            true))
    }

    /**
     * Builds the method list. Each call to buildPaymentTypeList appends two more entries without
     * clearing the existing ones.
     */
    fun initialize() {
        buildPaymentTypeList()
    }

    fun buildPaymentTypeList() {
        paymentMethodList.add(DomiciliationDisabledPaymentListUIModel(DomiciliationDisabledPaymentListUIModel.ViewType.RADIO_METHOD,
            DomiciliationDisabledPaymentListUIModel.PaymentMethodType.IBAN,
            StringsManager.getStringValueFor("domiciliation_disabled_iban_selector_txt_descr"),
            false))

        paymentMethodList.add(DomiciliationDisabledPaymentListUIModel(DomiciliationDisabledPaymentListUIModel.ViewType.RADIO_METHOD,
            DomiciliationDisabledPaymentListUIModel.PaymentMethodType.CDC,
            StringsManager.getStringValueFor("domiciliation_disabled_cdc_selector_txt_descr"),
            false))

        view.setPaymentMethods(paymentMethodList)
    }

    /**
     * Relies on the fields cached by findDefaultPaymentMethod. With no cached pitype, or with the
     * list hidden, the user adds a new method. A cached card goes through the
     * strong-authentication flow with the cached billingId. Any other pitype calls
     * insertCdcDomiciliation without authentication parameters.
     */
    fun startCdcPayment() {

        if (pitype.isNullOrEmpty() || !view.isListVisible()) {
            onAddPaymentClicked()
        } else if (pitype == "CC") {
            val scaParams = SCAPaymentFlowUiModel()
            scaParams.billingId = billingId
            scaParams.isEdit = false
            scaParams.paymentMethodSection = PaymentMethodSections.DOMICILIATION
            scaParams.scaOperationType = SCAPaymentFlowUiModel.SCAOperationType.DOMICILIATION
            scaParams.isActivatingRecursivePayment = true
            view.startScaPaymentFlow(scaParams)
        } else {
            insertCdcDomiciliation(null)
        }
    }

    /**
     * A present non-card default triggers loadPaymentFromSession, which looks for a better
     * candidate. An empty result or a card default goes straight to updatePaymentBox.
     */
    fun checkCdcStatus() {
        view.setLoadingVisible(true)

        val findAccount = findDefaultPaymentMethod(false).observeOn(AndroidSchedulers.mainThread())
        disposables.add(findAccount.subscribe({ account ->
            if (!account.isEmpty && "CC" != account.value.pitype) {
                loadPaymentFromSession(account)
            } else {
                updatePaymentBox(account)
            }
        }, { throwable ->
            view?.setLoadingVisible(false)
            // Expired sessions are handled by the base class first. Only other errors reach
            // handleError.
            if (!handleExpiredSession(throwable)) {
                handleError(throwable)
            }
        }))
    }

    /**
     * Rebuilds the map instead of removing entries in place. A null lineNumber keeps every entry,
     * so nothing is removed.
     */
    fun removeTimestampsForLine(lineNumber: String?) {
        val sharedPrefs = appDataSource.sharedPreferences
        val editor = sharedPrefs.edit()
        val allTimestamps = readTimestamps()
        val updated = mutableMapOf<String, Long>()

        for ((k, v) in allTimestamps) {
            if (lineNumber == null || !k.endsWith(lineNumber, ignoreCase = true)) {
                updated[k] = v
            }
        }

        editor.putString("app_banner_ko_domiciliation_timestamp", Gson().toJson(updated))
        editor.apply()
    }

    /**
     * Picks the entry whose billAccntId equals the decrypted session token, or the first entry if
     * none matches. It builds that entry's model and caches its ids on the presenter as a side
     * effect of success. With no token or an empty list, it clears the cache and emits an empty
     * Optional.
     */
    fun findDefaultPaymentMethod(fromSession: Boolean): Single<Optional<PaymentUiModel>> {

        return interactor.find(fromSession).flatMap { paymentMethods ->
            val customerDataLists = paymentMethods.customerDataList
            return@flatMap sessionInteractor.decryptedOptionalToken.flatMap { token ->
                if (!token.isEmpty && !customerDataLists.isNullOrEmpty()) {

                    // Every entry must carry billingData, and the chosen one also needs
                    // payInstrData. Otherwise a !! throws and the Single fails.
                    Flowable.fromIterable(customerDataLists).filter { data -> data.billingData!!.billAccntId == token.value }.toList()
                        .map { data -> if (data.isNotEmpty()) data[0] else paymentMethods.customerDataList!![0] }.map { customerData ->
                            buildPaymentUiModel(customerData.ccData, customerData.billingData?.billAccntId!!, customerData.payInstrData?.pitype!!, customerData)
                        }.map { Optional(it) }.doOnSuccess { userPayment ->
                            this.billingId = userPayment.value.billAccntId
                            this.paymentNumber = userPayment.value.paymentNumber
                            this.pitype = userPayment.value.pitype
                            this.expDateCdc = userPayment.value.expDateCdc
                        }

                } else {
                    billingId = ""
                    paymentNumber = ""
                    pitype = ""
                    expDateCdc = ""
                    Single.just(Optional(null))
                }
            }
        }
    }

    /**
     * Parses the timestamp map fresh on every call, so checkBannerStatus sees the writes that
     * persistTimestamp made earlier in the same pass.
     */
    fun readTimestamps(): MutableMap<String, Long> {
        val sharedPrefs = appDataSource.sharedPreferences
        val json = sharedPrefs.getString("app_banner_ko_domiciliation_timestamp", "{}")
        val type = object : TypeToken<MutableMap<String, Long>>() {}.type
        return Gson().fromJson<MutableMap<String, Long>>(json, type) ?: mutableMapOf()
    }

    /**
     * Reloads the wallet with fromSession=true, then takes the first sorted method that is neither
     * PayPal ("PPAL") nor "SPAY". If none qualifies, the default passed in is shown instead.
     */
    fun loadPaymentFromSession(defaultPayment: Optional<PaymentUiModel>) {

        val loadPayment =
            interactor.find(true).flatMap { fetchPaymentModels(it) }.flatMap { Single.just(it) }.observeOn(AndroidSchedulers.mainThread())

        disposables.add(loadPayment.subscribe({ payments ->
            val user = payments.firstOrNull { "PPAL" != it.pitype && "SPAY" != it.pitype }
            val optPayment = if (user != null) Optional(user) else defaultPayment
            updatePaymentBox(optPayment)
        }, { error ->
            BasePresenter.trackNetworkError(error)
            view.setLoadingVisible(false)
            if (!handleExpiredSession(error)) {
                // Errors other than an expired session are shown to the user.
                handleError(error)
            }
        }))
    }

    /**
     * Timestamp keys are the alert's treatId followed by the line number, for example treatId "T9"
     * and line "L1" give "T9L1". The alert is shown while its frequency has not elapsed since it
     * was first recorded. Once that time has passed, it stays hidden.
     */
    fun checkBannerStatus() {
        view.setLoadingVisible(true)
        // The event type to match is read from the strings map, and falls back to "" when it is
        // missing.
        val eventType = StringsManager.getInstance().stringsMap?.get("Ko_Domiciliation_Event_Type") ?: ""
        val banner = interactor.checkBanner().observeOn(AndroidSchedulers.mainThread())
        disposables.add(banner.subscribe({
            view.setLoadingVisible(false)
            val lineNumber = interactor.selectedLine.lineNumber
            // Neither the banner nor any of its children is a failed-domiciliation alert
            if (it.eventType != eventType && !it.children.any { child -> child.eventType == eventType }) {
                trackBanner(false)
                // With no matching alert, stored timestamps for this line are cleared. Only keys
                // ending with the line number, ignoring case, are dropped.
                removeTimestampsForLine(lineNumber)
                return@subscribe
            }

            // When several children match, each one overwrites this flag, so only the last
            // matching child decides.
            var poppable = false

            if (it.children.isNotEmpty()) {
                it.children.filter { child -> child.eventType == eventType }.forEach { child ->
                    val savedTimestamp = readTimestamps()[child.treatId + lineNumber]
                    poppable = isFrequencyElapsed(savedTimestamp, child.alertDomiciliationInterval)
                }
            } else {
                val savedTimestamp = readTimestamps()[it.treatId + lineNumber]
                poppable = isFrequencyElapsed(savedTimestamp, it.alertDomiciliationInterval)
            }

            val cond = poppable

            // Not elapsed also covers the first time, when no timestamp is stored yet:
            // isFrequencyElapsed returns false, the timestamp is written below and the alert is
            // shown.
            if (!cond) {
                // A timestamp is written only when none is stored under its key, so the
                // first display time is kept rather than refreshed.
                if (it.children.isEmpty()) {
                    if (readTimestamps()[it.treatId + lineNumber] == null) {
                        persistTimestamp(it.treatId + lineNumber)
                    }
                } else {
                    // Records a timestamp for every child that lacks one, including children whose
                    // event type did not match.
                    it.children.forEach { child ->
                        if (readTimestamps()[child.treatId + lineNumber] == null) {
                            persistTimestamp(child.treatId + lineNumber)
                        }
                    }
                }
                trackBanner(true)
                view.showAlertText()
            } else {
                trackBanner(false)
            }
        }, {
            // On failure the error is only logged, and the alert is tracked as not shown.
            Timber.tag(TAG).e(it)
            trackBanner(false)
            view.setLoadingVisible(false)
        }, {
            // The completion callback also hides loading and tracks the alert as not shown.
            trackBanner(false)
            view.setLoadingVisible(false)
        }))
    }

    /**
     * Builds a model for every wallet entry, marks the one matching the session token as chosen,
     * and sorts them with PaymentUiModelComparator. The flag is set before sorting, so it survives
     * the reorder.
     */
    fun fetchPaymentModels(responseModel: WalletPaymentMethodsDTO): Single<List<PaymentUiModel>> {

        // Set when a payment matches the saved billing account id
        val chosenFound = mutableListOf(false)
        val single = Single.just(responseModel).flatMap { response ->
            val customerDataList = response.customerDataList
            // An empty or null wallet list yields an empty list, and the fallback below then does
            // nothing.
            if (customerDataList.isNullOrEmpty()) {
                Single.just(emptyList<PaymentUiModel>())
            } else {
                sessionInteractor.decryptedOptionalToken.flatMap { token ->
                    Flowable.fromIterable(customerDataList).map { customerData ->
                        buildPaymentUiModel(customerData.ccData, customerData.billingData?.billAccntId!!, customerData.payInstrData?.pitype!!, customerData)
                    }.doOnNext { paymentUiModel ->
                        if (!token.isEmpty && token.value == paymentUiModel.billAccntId) {
                            chosenFound[0] = true
                            paymentUiModel.choosen = true
                        }
                    }.toList()
                }.map { payments -> payments.sortedWith(PaymentUiModel.PaymentUiModelComparator()) }
            }
        }.doOnSuccess { paymentList ->
            if (paymentList.isNotEmpty() && !chosenFound[0]) {
                // With no token match, the first model after sorting becomes the chosen one, and
                // its billAccntId is stored in the session.
                paymentList[0].choosen = true
                paymentList[0].billAccntId?.let { sessionInteractor.setBillingId(it) }
            }
        }
        return single
    }

    /**
     * All three ids from the authentication result are needed to call the service. If any is
     * missing, only the loading indicator is cleared.
     */
    fun insertCdcDomiciliation(scaParameters: SCAParameters?) {

        view.setLoadingVisible(true)
        val paymentId = scaParameters?.paymentId
        val traceChainId = scaParameters?.traceChainId
        val txId = scaParameters?.txId

        if (paymentId != null && traceChainId != null && txId != null) {

            val insertCdcDomiciliation = interactor.insertCdCDomiciliation(paymentId, traceChainId, txId)
                .observeOn(AndroidSchedulers.mainThread())
            disposables.add(insertCdcDomiciliation.subscribe({
                trackActivationResult("Esito OK")
                // On success, the activation is tracked as "Esito OK" and the thank-you screen
                // opens. A failure is tracked as "Esito KO" before the error handling.
                view.showDisableEditThankYou(DisableEditThankYouUiModel(15))
                view.setLoadingVisible(false)
            }, { throwable ->
                trackActivationResult("Esito KO")
                view.setLoadingVisible(false)
                if (!handleExpiredSession(throwable)) {
                    handleError(throwable)
                }
            }))
        } else {
            view.setLoadingVisible(false)
        }
    }


    companion object {
        /**
         * Log tag used by Timber when the banner check fails.
         */
        private val TAG = DomiciliationDisabledPresenter::class.java.simpleName
    }
}
