/*
 * Presenter for a list screen of the user's saved wallet payment methods. It loads them, turns
 * them into rows, and handles add, edit, select, set-as-default and delete actions on them.
 * Loading builds an SCAPaymentFlowInteractor from the view's input stream and fetches the wallet
 * with find or findForBills. handlePaymentModelList and toPaymentUiModel map each entry, the list
 * is filtered by enabled methods and calling controller, and the result is shown. Two pairs of
 * selection fields carry state between calls: the tapped row (chosenIndex/chosenBillAccountId)
 * feeds editing, and the set-as-default row (selectedPaymentIndex/selectedBillAccountId) feeds
 * deletion. Each async chain is added to disposables and delivers results on the Android main
 * thread.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.wallet.PaymentBrand
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.WalletInteractor
import it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest.UserPaymentListNewDomiciliationRequestInteractor
import it.tim.mytim.features.common.models.DialogOptionPaymentMethodUiModel
import it.tim.mytim.features.sca_payment_flow.PaymentMethodSections
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowInteractor
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel
import it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod.AddExternalPaymentMethodUiModel
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel
import it.tim.mytim.shared.interfaces.DataStatus
import it.tim.mytim.shared.model.ErrorStrings
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.shared.view_utils.ResourcesUtils
import it.tim.mytim.utils.FormatUtils
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.utils.ValidationUtils
import timber.log.Timber

class UserPaymentListPresenter(view: UserPaymentListContract.View, model: UserPaymentListUiModel) : BasePresenter<UserPaymentListContract.View, UserPaymentListUiModel>(view, model), UserPaymentListContract.Presenter {

    /**
     * Shared by every remote call. It stays null if construction throws, so each action goes
     * through initInteractor or a null check before using it.
     */
    private var scaPaymentFlowInteractor: SCAPaymentFlowInteractor? = null
    /**
     * Used only by callFraudCheck, which runs for the domiciliation section.
     */
    private val domiciliationRequestInteractor = UserPaymentListNewDomiciliationRequestInteractor()
    /**
     * Set by onPaymentMethodSetAsDefault and read by findCustomerData and onSettingsClicked.
     * Cleared by clearSelection and after a delete, whether it succeeds or fails.
     */
    private var selectedPaymentIndex: Int? = null
    /**
     * Set when a row is tapped. Read by findSelectedPayment as a fallback and passed as editIndex.
     * Reset to null by onPaymentMethodSetAsDefault.
     */
    private var chosenIndex: Int? = null
    private var selectedBillAccountId: String? = null
    private var chosenBillAccountId: String? = null
    /**
     * Turns false after the first check, so the all-not-eligible dialog appears at most once per
     * presenter instance.
     */
    private var showAllNotEligibleMessage = true

    /**
     * Tracking label for the current section. Known sections map to fixed labels, e.g. TOPUPAUTO
     * gives "Ricarica". Any other section falls back to its own sectionName, and a null model or
     * section gives an empty string.
     */
    private val sectionName: String
        get() = when (model?.paymentMethodSection) {
            PaymentMethodSections.TOPUP, PaymentMethodSections.TOPUPAUTO -> "Ricarica"
            PaymentMethodSections.OFFERS -> "Offerte disponibili"
            PaymentMethodSections.BILLS -> "Fatture"
            PaymentMethodSections.DOMICILIATION -> "domiciliazione"
            PaymentMethodSections.PROFILE -> "Profilo"
            else -> model?.paymentMethodSection?.sectionName.orEmpty()
        }

    /**
     * Clears only the set-as-default selection; chosenIndex and chosenBillAccountId are kept.
     */
    private fun clearSelection() {
        selectedPaymentIndex = null
        selectedBillAccountId = null
    }

    /**
     * Returns true when an interactor already exists or was just created. On failure it hides the
     * loader (callers show it first), reports the error and returns false, so callers must stop.
     */
    private fun initInteractor(): Boolean {
        if (scaPaymentFlowInteractor == null) {
            try {
                scaPaymentFlowInteractor = SCAPaymentFlowInteractor(view?.openInputStream())
            } catch (exception: Exception) {
                Timber.tag(TAG).e(exception)
                view?.setLoadingVisible(false)
                handleError(exception)
                return false
            }
        }
        return true
    }

    /**
     * Maps each customer entry to a PaymentUiModel in the response's order; a null list gives an
     * empty list. The interactor is not used in the mapping; its presence only gates it. If it
     * cannot be created, a generic NetworkException is emitted instead.
     */
    private fun handlePaymentModelList(responseModel: WalletPaymentMethodsDTO): Single<List<PaymentUiModel>> {
        if (scaPaymentFlowInteractor == null) {
            try {
                scaPaymentFlowInteractor = SCAPaymentFlowInteractor(view?.openInputStream())
            } catch (exception: Exception) {
                Timber.tag(TAG).e(exception)
                return Single.error(NetworkException(ErrorResponse.generic()))
            }
        }
        return scaPaymentFlowInteractor?.let {
            Single.just(responseModel)
                    .flatMap { response ->
                        Single.just(response.customerDataList.orEmpty().map { customerData ->
                            toPaymentUiModel(
                                    customerData.ccData,
                                    customerData.billingData?.billAccntId.orEmpty(),
                                    customerData.payInstrData?.pitype,
                                    customerData
                            )
                        })
                    }
        } ?: Single.error(NetworkException(ErrorResponse.generic()))
    }

    /**
     * Card data wins: when ccData is present, logo, masked number and brand come from the card
     * brand whatever the pitype. Otherwise pitype PPAL gives PayPal, SPAY gives Satispay, and a
     * billAccntId containing PPAS gives MasterPass. If none match, the logo is -1, the number is
     * empty and the brand stays CREDIT_CARD.
     */
    fun toPaymentUiModel(
            ccData: WalletPaymentMethodsDTO.CcDataDTO?,
            billAccntId: String,
            pitype: String?,
            customerData: WalletPaymentMethodsDTO.CustomerDataListDTO
    ): PaymentUiModel {
        var paymentBrand = PaymentBrand.CREDIT_CARD
        var icon: Int
        var maskedPan: String?
        if (ccData != null) {
            icon = ResourcesUtils.getCardBrandLogo(ccData.brand)
            maskedPan = ccData.maskedPan
            paymentBrand = PaymentBrand.fromString(ccData.brand)
        } else {
            var logo = -1
            maskedPan = ""
            if (pitype == "PPAL") {
                logo = ResourcesUtils.getCardBrandLogo("PPAL")
                // Example: a blank payer email shows the literal "PayPal" as the number.
                maskedPan = if (!customerData.payerData?.email.isNullOrBlank()) customerData.payerData?.email else "PayPal"
                paymentBrand = PaymentBrand.PAYPAL
            } else if (pitype == "SPAY") {
                logo = ResourcesUtils.getCardBrandLogo("SPAY")
                maskedPan = if (!customerData.payerData?.account.isNullOrBlank()) customerData.payerData?.account else "SPAY"
                paymentBrand = PaymentBrand.SATISPAY
            } else if (billAccntId.contains("PPAS")) {
                logo = ResourcesUtils.getCardBrandLogo("PPAS")
                paymentBrand = PaymentBrand.MASTERPASS
                maskedPan = "MasterPass"
            }
            icon = logo
        }
        return PaymentUiModel(
                paymentLogo = icon,
                paymentNumber = maskedPan,
                billAccntId = billAccntId,
                pitype = pitype,
                holderName = customerData.payerData?.name ?: "",
                holderSurname = customerData.payerData?.lastName ?: "",
                eligible = customerData.isEligible,
                brand = paymentBrand
        )
    }

    /**
     * The three tracking helpers share sectionName and differ only in the action name and subsect1
     * value.
     */
    fun trackAddedCard() {
        TrackingManager.trackAction("addedCard", sectionName, mapOf("subsect1" to "Aggiungi metodo"))
    }

    fun trackDeletedCard() {
        TrackingManager.trackAction("elimina metodo di pagamento", sectionName, mapOf("subsect1" to "Elimina metodo"))
    }

    fun trackModifiedCard() {
        TrackingManager.trackAction("modifyCard", sectionName, mapOf("subsect1" to "Modifica metodo"))
    }

    /**
     * Re-fetches the wallet with find(true), maps it, and picks the row remembered by
     * onPaymentMethodSelected. It then builds the edit model in addMethodSingle and routes it
     * through handleAddedMethod.
     */
    override fun editPaymentMethod() {
        trackModifiedCard()
        view?.setLoadingVisible(true)
        // initInteractor has already hidden the loader and reported the error.
        if (!initInteractor()) return
        val interactor = scaPaymentFlowInteractor
        if (interactor == null) {
            handleError(NetworkException(ErrorResponse.generic()))
            return
        }

        disposables.add(interactor.find(true)
                .flatMap { handlePaymentModelList(it) }
                .map { findSelectedPayment(it) }
                .flatMap { items -> addMethodSingle(interactor, items) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    result.process = model.process
                    view?.setLoadingVisible(false)
                    // Editing also drops any pending set-as-default selection.
                    clearSelection()
                    handleAddedMethod(result)
                }, { error ->
                    view?.setLoadingVisible(false)
                    // Expired-session handling takes precedence; only other errors get the generic
                    // handling.
                    if (!handleExpiredSession(error)) handleError(error)
                })
        )
    }

    /**
     * The destructuring is positional, and the third, sixth and ninth components are skipped.
     * Reordering PaymentUiModel's constructor would silently change which values land here.
     */
    private fun addMethodSingle(interactor: SCAPaymentFlowInteractor, paymentUiModel: PaymentUiModel): Single<AddPaymentMethodUiModel> {
        val (icon, maskedPan, _, billAccntId, pitype, _, name, lastName, _) = paymentUiModel

        // Any id not starting with PPAL or SPAY (cards, MasterPass, empty) is edited locally with
        // no network call, using isEdit true and chosenIndex as editIndex.
        if (!billAccntId.orEmpty().startsWith("PPAL") && !billAccntId.orEmpty().startsWith("SPAY")) {
            return Single.just(AddPaymentMethodUiModel(
                    cta = model?.addPaymentMethodCta,
                    billingId = billAccntId,
                    holderName = name,
                    holderSurname = lastName,
                    cardNumber = maskedPan,
                    cardLogo = icon,
                    isEdit = true,
                    editIndex = chosenIndex,
                    paymentMethodSection = model?.paymentMethodSection
            ))
        }
        // The external path needs the section's process to request authentication parameters.
        if (model?.paymentMethodSection == null) {
            return Single.error(NetworkException(ErrorResponse.generic()))
        }
        // Authentication parameters feed InitializeVerification with the billing id and pitype.
        // The returned redirect URL, payment id, txId and merId are carried into the model that
        // handleAddedMethod sends to the external page.
        return interactor.getAuthenticationParameters(model!!.paymentMethodSection!!.process)
                .flatMap(InitializeVerification(interactor, billAccntId, pitype)::initializeVerification)
                .map { walletInit ->
                    AddPaymentMethodUiModel(
                            cta = model?.addPaymentMethodCta,
                            billingId = billAccntId,
                            holderName = name,
                            holderSurname = lastName,
                            cardNumber = maskedPan,
                            cardLogo = icon,
                            url = walletInit.redirectUrl,
                            paymentId = walletInit.paymentId,
                            txId = walletInit.txId,
                            merId = walletInit.merId,
                            paymentMethodSection = model?.paymentMethodSection
                    )
                }
    }

    /**
     * Routes by billing id prefix. PPAL or SPAY opens the external payment page in edit mode with
     * the matching piType, e.g. "PPAL123" gives piType "PPAL". Blank or other ids show the
     * add-method screen.
     */
    private fun handleAddedMethod(result: AddPaymentMethodUiModel) {
        val billingId = result.billingId
        if (!billingId.isNullOrBlank()) {
            if (result.billingId.orEmpty().startsWith("PPAL") || result.billingId.orEmpty().startsWith("SPAY")) {
                val piType = if (result.billingId.orEmpty().startsWith("PPAL")) "PPAL" else "SPAY"
                openExternalPayment(result.billingId, result.url, result.paymentId, result.txId, result.merId, piType, true)
                return
            }
        }
        view?.showAddPaymentMethod(result)
    }

    /**
     * The fraud check runs first, and callFind follows only on success. The process always comes
     * from DOMICILIATION, and the !! requires that section to define one.
     */
    private fun callFraudCheck(billAccountId: String) {
        val process = PaymentMethodSections.DOMICILIATION.process
        view?.setLoadingVisible(true)
        disposables.add(domiciliationRequestInteractor.checkFraud(process!!, billAccountId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The loader is hidden before callFind, and callFind's success path does not
                    // touch the loader again.
                    view?.setLoadingVisible(false)
                    callFind(billAccountId)
                }, { error ->
                    view?.setLoadingVisible(false)
                    // Non-expired errors go through handlePaymentError, which rewraps network
                    // failures.
                    if (!handleExpiredSession(error)) handlePaymentError(error)
                })
        )
    }

    /**
     * Retry re-runs the full load, including recreating the interactor.
     */
    override fun onRetry() {
        loadUserPaymentList()
    }

    /**
     * Kotlin's all is true for an empty list, so zero methods also counts as all not eligible and
     * triggers the dialog (only the first time).
     */
    private fun checkAnyEligible(paymentList: List<PaymentUiModel>) {
        if (paymentList.all { !it.eligible }) {
            showAllNotEligible()
        }
    }

    /**
     * Exactly one enabled method, "PPAL" or "SPAY", skips the add screen and starts that external
     * flow. For example, ["PPAL","SPAY"] has size 2 and falls through to the generic add screen,
     * which gets a fresh billing id and flags copied from the model.
     */
    override fun loadPaymentMethods() {
        trackAddedCard()
        view?.setLoadingVisible(true)
        val enabledMethods = model?.enabledMethodsModel?.enabledMethods
        if (enabledMethods != null && enabledMethods.size == 1 && enabledMethods.first() == "PPAL") {
            goToPayPal()
            return
        }
        if (enabledMethods != null && enabledMethods.size == 1 && enabledMethods.first() == "SPAY") {
            goToSatisPay()
            return
        }

        val paymentType = FormatUtils.generateBillingId()
        clearSelection()
        val resultModel = AddPaymentMethodUiModel(
                cta = model?.addPaymentMethodCta,
                billingId = paymentType,
                isActivatingAutoTopup = model?.isActivatingTopAuto ?: false,
                isActivatingRecursivePayment = model?.isActivatingRecursivePayment ?: false,
                invoiceNumber = model?.invoiceNumber,
                isActivatingDomiciliation = model?.isActivatingDomiciliation ?: false,
                isTopupAutoEnabled = model?.isTopupAutoEnabled ?: false,
                enabledMethodsModel = model?.enabledMethodsModel,
                paymentMethodSection = model?.paymentMethodSection,
                cartUiModel = model?.cartUiModel,
                process = model?.process,
                scaOperationDetails = model?.scaOperationDetails
        )
        view?.showAddPaymentMethod(resultModel)
        // The loader is hidden right away because this branch has no async work. In the
        // PayPal/Satispay branches it stays visible until their chains finish.
        view?.setLoadingVisible(false)
    }

    /**
     * Remembers the tapped row for a later edit; a null id is passed to the dialog as an empty
     * string.
     */
    override fun onPaymentMethodSelected(index: Int, billAccountId: String?) {
        chosenIndex = index
        chosenBillAccountId = billAccountId
        view?.showPaymentMethodDialog(DialogOptionPaymentMethodUiModel(index, billAccountId ?: ""))
    }

    /**
     * Always builds a new interactor, unlike initInteractor. If construction throws, the error is
     * reported but any previous interactor stays assigned and loading proceeds with it. With none,
     * nothing more happens.
     */
    override fun loadUserPaymentList() {
        try {
            scaPaymentFlowInteractor = SCAPaymentFlowInteractor(view?.openInputStream())
        } catch (exception: Exception) {
            Timber.tag(TAG).e(exception)
            handleError(exception)
        }
        // Data already loaded in this session is served from the cache without the loaders
        val isSessionData = model?.dataStatus == DataStatus.SESSION
        // The skeleton shows only on a first load (status NONE); for SERVICE only the loader
        // appears.
        if (!isSessionData && scaPaymentFlowInteractor != null) {
            view?.setLoadingVisible(true)
            view?.showSkeleton(model?.dataStatus == DataStatus.NONE)
        }
        val interactor: WalletInteractor? = scaPaymentFlowInteractor
        if (interactor != null) {
            // BILLS uses findForBills and runs the eligibility check. Other sections call find,
            // passing isSessionData, and skip that check.
            if (model?.paymentMethodSection == PaymentMethodSections.BILLS) {
                // For bills the loader is shown even when the data is session data.
                view?.setLoadingVisible(true)
                disposables.add(interactor.findForBills()
                        .flatMap { handlePaymentModelList(it) }
                        .map { paymentUiModels ->
                            val enabledMethods = model?.enabledMethodsModel?.enabledMethods
                            // When enabled methods are given, rows whose pitype is not listed are
                            // dropped. Example: ["PPAL"] keeps only PayPal rows.
                            if (enabledMethods != null) paymentUiModels.filter { enabledMethods.contains(it.pitype) } else paymentUiModels
                        }
                        .map { paymentUiModels ->
                            if (model?.fromController == "DOMICILIATION") {
                                paymentUiModels.filter { "PPAL" != it.pitype && "SPAY" != it.pitype }
                            } else if (model?.fromController == "TOPUPSIMSINGLE" && model?.isNumberInConsistence == false) {
                                emptyList()
                            } else {
                                paymentUiModels
                            }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ list ->
                            checkAnyEligible(list)
                            // Marking SESSION makes later loads skip the loaders.
                            model?.dataStatus = DataStatus.SESSION
                            view?.showPaymentMethods(list)
                            view?.showSkeleton(false)
                            view?.setLoadingVisible(false)
                        }, { error ->
                            BasePresenter.trackNetworkError(error)
                            view?.setLoadingVisible(false)
                            if (!handleExpiredSession(error)) {
                                view?.showLoadingError()
                                view?.showSkeleton(false)
                            }
                        })
                )
            } else {
                disposables.add(interactor.find(isSessionData)
                        .flatMap { handlePaymentModelList(it) }
                        .map { paymentUiModels ->
                            val enabledMethods = model?.enabledMethodsModel?.enabledMethods
                            if (enabledMethods != null) paymentUiModels.filter { enabledMethods.contains(it.pitype) } else paymentUiModels
                        }
                        .map { paymentUiModels ->
                            if (model?.fromController == "DOMICILIATION") {
                                paymentUiModels.filter { "PPAL" != it.pitype && "SPAY" != it.pitype }
                            } else if (model?.fromController == "TOPUPSIMSINGLE" && model?.isNumberInConsistence == false) {
                                emptyList()
                            } else {
                                paymentUiModels
                            }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ list ->
                            model?.dataStatus = DataStatus.SESSION
                            view?.showPaymentMethods(list)
                            view?.showSkeleton(false)
                            view?.setLoadingVisible(false)
                        }, { error ->
                            BasePresenter.trackNetworkError(error)
                            view?.setLoadingVisible(false)
                            if (!handleExpiredSession(error)) {
                                view?.showLoadingError()
                                view?.showSkeleton(false)
                            }
                        })
                )
            }
        }
    }

    /**
     * Ignored when the model is missing or selection is disabled. DOMICILIATION runs the fraud
     * check before callFind, BILLS looks up the entry with findForBills, and every other section
     * calls callFind directly.
     */
    override fun setChosenPaymentMethod(billAccountId: String) {
        val uiModel = model ?: return
        if (!uiModel.isPaymentMethodSelectable) return

        if (model?.paymentMethodSection == PaymentMethodSections.DOMICILIATION) {
            callFraudCheck(billAccountId)
            return
        }

        if (model?.paymentMethodSection == PaymentMethodSections.BILLS) {
            view?.setLoadingVisible(true)
            if (!initInteractor()) return
            val interactor = scaPaymentFlowInteractor
            if (interactor == null) {
                handleError(NetworkException(ErrorResponse.generic()))
                return
            }

            disposables.add(interactor.findForBills()
                    .map { response -> response.customerDataList.orEmpty() }
                    .map { customerDataList -> customerDataList.first { it.billingData?.billAccntId == billAccountId } }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(CustomerDataSelectedCallback(interactor, this)::invoke)
                    .subscribe({ customerData ->
                        if (customerData.isEligible) {
                            // The account shown depends on pitype: the payer email for PayPal, the
                            // payer account for Satispay, otherwise the masked card number. A
                            // blank value becomes "".
                            val account: String? = when {
                                customerData.payInstrData?.pitype == "PPAL" ->
                                    if (customerData.payerData?.email.isNullOrBlank()) "" else customerData.payerData?.email
                                customerData.payInstrData?.pitype == "SPAY" ->
                                    if (customerData.payerData?.account.isNullOrBlank()) "" else customerData.payerData?.account
                                else ->
                                    if (customerData.ccData?.maskedPan.isNullOrBlank()) "" else customerData.ccData?.maskedPan
                            }
                            // The billingData!! cannot fail, because the entry was matched on a
                            // non-null billAccountId. The second argument stays empty because the
                            // account goes into the type-specific field set below.
                            val setPaymentMethodModel = SetPaymentMethodModel(
                                    customerData.billingData!!.billAccntId,
                                    "",
                                    customerData.payInstrData?.pitype,
                                    customerData.ccData?.brand ?: "",
                                    customerData.ccData?.expDate ?: ""
                            )
                            when (customerData.payInstrData?.pitype) {
                                "PPAL" -> setPaymentMethodModel.payPalAccount = account
                                "SPAY" -> setPaymentMethodModel.satispayAccount = account
                                else -> setPaymentMethodModel.maskedCCPan = account
                            }
                            view?.showSetPaymentMethod(setPaymentMethodModel)
                        }
                        // The loader is hidden either way, but an ineligible entry shows nothing
                        // here.
                        view?.setLoadingVisible(false)
                    }, { error ->
                        view?.setLoadingVisible(false)
                        if (!handleExpiredSession(error)) handleError(error)
                    })
            )
        } else {
            callFind(billAccountId)
        }
    }

    /**
     * Prefers the entry whose id equals selectedBillAccountId ignoring case; a null selected id
     * matches an entry whose id is also null. Otherwise it falls back to selectedPaymentIndex in
     * the raw list, which throws if the index or list is null or the index is out of range.
     */
    private fun findCustomerData(findResponseModel: WalletPaymentMethodsDTO): WalletPaymentMethodsDTO.CustomerDataListDTO {
        return findResponseModel.customerDataList.orEmpty().firstOrNull {
            it.billingData?.billAccntId.equals(selectedBillAccountId, ignoreCase = true)
        } ?: findResponseModel.customerDataList!![selectedPaymentIndex!!]
    }

    /**
     * The id match is exact and case-sensitive. The fallback chosenIndex!! throws when no row was
     * tapped.
     */
    private fun findSelectedPayment(paymentList: List<PaymentUiModel>): PaymentUiModel {
        return paymentList.firstOrNull { it.billAccntId == chosenBillAccountId } ?: paymentList[chosenIndex!!]
    }

    /**
     * Wraps the values into the external-payment model in constructor order, including the fixed 0
     * and null arguments. The model!! requires a model to be present.
     */
    private fun openExternalPayment(billingId: String?, url: String?, paymentId: String?, txId: String?, merId: String?, piType: String?, edit: Boolean) {
        view?.showAddExternalPaymentMethod(AddExternalPaymentMethodUiModel(
                url,
                billingId,
                paymentId,
                txId,
                merId,
                piType,
                edit,
                0,
                null,
                model!!.paymentMethodSection
        ))
    }

    /**
     * Needs a section because its process drives the authentication parameters. It generates a new
     * PayPal billing id, initializes PayPal verification, then opens the external page in non-edit
     * mode. Errors skip the expired-session check and go straight to handleError.
     */
    private fun goToPayPal() {
        if (model?.paymentMethodSection == null) {
            handleError(NetworkException(ErrorResponse.generic()))
            return
        }

        view?.setLoadingVisible(true)
        val paymentType = FormatUtils.paypalBillingId()
        if (!initInteractor()) return
        val interactor = scaPaymentFlowInteractor
        if (interactor == null) {
            handleError(NetworkException(ErrorResponse.generic()))
            return
        }

        // The process is read as nullable here; the section itself was checked non-null above.
        disposables.add(interactor.getAuthenticationParameters(model.paymentMethodSection?.process)
                .flatMap(InitializePayPalVerification(interactor, paymentType)::initializePayPalVerification)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ walletInit ->
                    view?.setLoadingVisible(false)
                    openExternalPayment(
                            billingId = paymentType,
                            url = walletInit.redirectUrl,
                            paymentId = walletInit.paymentId,
                            txId = walletInit.txId,
                            merId = walletInit.merId,
                            piType = "PPAL",
                            edit = false
                    )
                }, { error ->
                    view?.setLoadingVisible(false)
                    handleError(error)
                })
        )
    }

    /**
     * Same flow as goToPayPal, but with a Satispay billing id, Satispay verification and piType
     * "SPAY".
     */
    private fun goToSatisPay() {
        if (model?.paymentMethodSection == null) {
            handleError(NetworkException(ErrorResponse.generic()))
            return
        }

        view?.setLoadingVisible(true)
        val paymentType = FormatUtils.satispayBillingId()
        if (!initInteractor()) return
        val interactor = scaPaymentFlowInteractor
        if (interactor == null) {
            handleError(NetworkException(ErrorResponse.generic()))
            return
        }

        disposables.add(interactor.getAuthenticationParameters(model.paymentMethodSection?.process)
                .flatMap(InitializeSatisPayVerification(interactor, paymentType)::initializeSatisPayVerification)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ walletInit ->
                    view?.setLoadingVisible(false)
                    openExternalPayment(
                            billingId = paymentType,
                            url = walletInit.redirectUrl,
                            paymentId = walletInit.paymentId,
                            txId = walletInit.txId,
                            merId = walletInit.merId,
                            piType = "SPAY",
                            edit = false
                    )
                }, { error ->
                    view?.setLoadingVisible(false)
                    handleError(error)
                })
        )
    }

    /**
     * Records the screen state with the same section label used by the action tracking.
     */
    override fun trackScreenState() {
        TrackingManager.trackStateWithSubsectionData("Metodi di pagamento", sectionName, "Seleziona metodo")
    }

    /**
     * Clearing chosenIndex means a later edit cannot fall back to an older tapped position;
     * chosenBillAccountId is left as it was.
     */
    override fun onPaymentMethodSetAsDefault(index: Int, billAccountId: String?) {
        chosenIndex = null
        selectedPaymentIndex = index
        selectedBillAccountId = billAccountId
    }

    private fun showAllNotEligible() {
        if (showAllNotEligibleMessage) {
            val strings = StringsManager.getInstance().strings
            val textBtn = strings?.get("AllPaymentMethodNotEligible_ButtonTitle")
            val message = strings?.get("AllPaymentMethodNotEligible_Message")
            val title = strings?.get("AllPaymentMethodNotEligible_Title")
            // The two empty strings fill the remaining ErrorStrings fields; the tag identifies
            // this dialog.
            view?.showError(ErrorStrings(textBtn, message, title, "", ""), "all_cards_not_eligible")
        }
        // Cleared even when the dialog was already suppressed, so the message never repeats.
        showAllNotEligibleMessage = false
    }

    /**
     * Unlike showAllNotEligible, this dialog has no one-time guard and shows on every call.
     */
    fun showSpecificNotEligible() {
        val strings = StringsManager.getInstance().strings
        val textBtn = strings?.get("PaymentMethodNotEligible_ButtonTitle")
        val message = strings?.get("PaymentMethodNotEligible_Message")
        val title = strings?.get("PaymentMethodNotEligible_Title")
        view?.showError(ErrorStrings(textBtn, message, title, "", ""), "specific_card_not_eligible")
    }

    /**
     * Acts only when ValidationUtils.isNotNull reports a set-as-default index.
     */
    override fun onSettingsClicked() {
        if (ValidationUtils.isNotNull(selectedPaymentIndex)) view?.showNoPaymentMethods()
    }

    /**
     * Re-fetches with find(true), locates the entry through findCustomerData, deletes it with
     * DeletePaymentMethodFor, then reloads. The selection is cleared on both success and failure.
     */
    override fun deletePaymenyMethod() {
        trackDeletedCard()
        view?.setLoadingVisible(true)
        if (!initInteractor()) return
        val interactor = scaPaymentFlowInteractor
        if (interactor == null) {
            handleError(NetworkException(ErrorResponse.generic()))
            return
        }

        disposables.add(interactor.find(true)
                .map { findCustomerData(it) }
                .flatMapCompletable(DeletePaymentMethodFor(interactor)::deletePaymentMethodFor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onPaymentMethodDeleted() }, { error ->
                    selectedPaymentIndex = null
                    selectedBillAccountId = null
                    view?.setLoadingVisible(false)
                    if (!handleExpiredSession(error)) handleError(error)
                })
        )
    }

    /**
     * SERVICE status makes the reload call find with false and show the loader but no skeleton,
     * since the skeleton appears only for NONE.
     */
    private fun onPaymentMethodDeleted() {
        view?.setLoadingVisible(false)
        selectedPaymentIndex = null
        selectedBillAccountId = null
        model?.dataStatus = DataStatus.SERVICE
        loadUserPaymentList()
    }

    /**
     * A NetworkException is tracked and rewrapped into a new one built from its response code and
     * message; other errors pass through unchanged.
     */
    private fun handlePaymentError(error: Throwable) {
        view?.setLoadingVisible(false)
        if (error is NetworkException) {
            BasePresenter.trackNetworkError(error)
            handleError(NetworkException(ErrorResponse.of(error.response.code, error.message)))
        } else {
            handleError(error)
        }
    }

    /**
     * Same lookup as the bills branch of setChosenPaymentMethod, but uses find(true) and compares
     * pitype ignoring case. The account goes straight into the second constructor argument. The
     * Satispay model leaves brand and expiry empty.
     */
    private fun callFind(billAccountId: String) {
        if (!initInteractor()) return
        val interactor = scaPaymentFlowInteractor
        if (interactor == null) {
            handleError(NetworkException(ErrorResponse.generic()))
            return
        }

        disposables.add(interactor.find(true)
                .map { response -> response.customerDataList.orEmpty() }
                .map { customerDataList -> customerDataList.first { it.billingData?.billAccntId == billAccountId } }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(SelectCustomerData(interactor, this)::onCustomerDataSelected)
                .subscribe({ customerData ->
                    if (customerData.isEligible) {
                        val setPaymentMethodModel = if ("PPAL".equals(customerData.payInstrData?.pitype, ignoreCase = true)) {
                            SetPaymentMethodModel(
                                    customerData.billingData?.billAccntId,
                                    customerData.payerData?.email ?: "",
                                    customerData.payInstrData?.pitype,
                                    customerData.ccData?.brand ?: "",
                                    customerData.ccData?.expDate ?: ""
                            )
                        } else if ("SPAY".equals(customerData.payInstrData?.pitype, ignoreCase = true)) {
                            SetPaymentMethodModel(
                                    customerData.billingData?.billAccntId,
                                    customerData.payerData?.account ?: "",
                                    customerData.payInstrData?.pitype,
                                    "",
                                    ""
                            )
                        } else {
                            SetPaymentMethodModel(
                                    customerData.billingData?.billAccntId,
                                    customerData.ccData?.maskedPan ?: "",
                                    customerData.payInstrData?.pitype,
                                    customerData.ccData?.brand ?: "",
                                    customerData.ccData?.expDate ?: ""
                            )
                        }
                        view?.showSetPaymentMethod(setPaymentMethodModel)
                    }
                }, { error ->
                    view?.setLoadingVisible(false)
                    if (!handleExpiredSession(error)) handleError(error)
                })
        )
    }

    companion object {
        /**
         * Log tag for the Timber calls in initInteractor, handlePaymentModelList and
         * loadUserPaymentList.
         */
        private val TAG = UserPaymentListPresenter::class.java.simpleName
    }
}
