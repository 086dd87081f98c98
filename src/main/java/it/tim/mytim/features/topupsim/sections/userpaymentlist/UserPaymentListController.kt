/*
 * Shows the user's saved payment methods and lets them pick, add, edit, set as default or delete
 * one, then hands the choice back to the controller that opened this screen. createPresenter reads
 * the model from the args and stores it in uiModel. bindView builds the toolbar, add button and
 * list handler from that model, and onAttach asks the presenter to load the list. Presenter
 * results come back through the View methods: showPaymentMethods fills the list or shows an empty
 * state, showLoadingError offers a retry, and showSetPaymentMethod routes the chosen method to
 * targetController by its type before leaving. The option dialog is kept in
 * optionsDialogController so closeOptionsDialog and dismissDialog can pop it before calling the
 * presenter.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.mytim.common.adapters.decorators.GradientSeparator
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.core.Session
import it.tim.mytim.databinding.ControllerUserPaymentListBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.popToTag
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.pushWithFade
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.showDialog
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.DialogDeletePaymentMethodController
import it.tim.mytim.features.common.dialog.DialogOptionPaymentMethodController
import it.tim.mytim.features.common.models.DialogOptionPaymentMethodUiModel
import it.tim.mytim.features.movements.sections.historytopup.historywebview.FwaWebViewController
import it.tim.mytim.features.sca_payment_flow.PaymentMethodSections
import it.tim.mytim.features.sca_payment_flow.SCAOperationCallback
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsController
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel
import it.tim.mytim.features.topupsim.TopUpSimController
import it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod.AddExternalPaymentMethodController
import it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod.AddExternalPaymentMethodUiModel
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodController
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoController
import it.tim.mytim.features.bills.section.domiciliation.sections.disabled.DomiciliationDisabledController
import it.tim.mytim.features.topupsim.sections.userpaymentlist.adapter.PaymentListHandler
import it.tim.mytim.utils.StringsManager
import java.io.InputStream
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * paymentCallback is held only in this instance, not in args, and is handed unchanged to
 * AddPaymentMethodController in showAddPaymentMethod.
 */
class UserPaymentListController(
    args: Bundle? = null,
    private val paymentCallback: SCAOperationCallback? = null
) : MyTIMController<UserPaymentListContract.Presenter, UserPaymentListUiModel, ControllerUserPaymentListBinding>(args),
    UserPaymentListContract.View,
    PaymentListHandler.PaymentCallbacks,
    KoinComponent {

    companion object {
        /**
         * Packs model into the args that createPresenter reads back; when nothing usable is found
         * there, createPresenter uses a fresh UserPaymentListUiModel.
         */
        fun create(
            model: UserPaymentListUiModel? = null,
            paymentCallback: SCAOperationCallback? = null
        ) =
            UserPaymentListController(model.toBundle(), paymentCallback)
    }

    /**
     * Set in showPaymentMethodDialog and popped from the router by closeOptionsDialog and
     * dismissDialog.
     */
    private var optionsDialogController: Controller? = null
    /**
     * Created in setupUI, so it stays null until bindView runs; the safe call in
     * showPaymentMethods then skips filling the list.
     */
    private var paymentListHandler: PaymentListHandler? = null

    override fun bindView(view: View) {
        setupUI()
        // Starts without a LayoutTransition so the first visibility changes are not animated;
        // showPaymentMethods installs one when the first non-empty list arrives.
        binding?.root?.layoutTransition = null
        presenter?.trackScreenState()
    }

    private fun setupUI() {
        val uiStrings = StringsManager.getInstance().stringMap
        // Resolved lazily through Koin on first use inside the apply block.
        val accessibilityManager by inject<AccessibilityManager>()
        binding?.apply {
            val myToolbar = mdpToolbar
            myToolbar.title = uiStrings?.get("UserPayment_title")
            // Uses the accessibility manager's "close_button" text when present, otherwise the
            // app's dialog_close_description string resource.
            myToolbar.setNavigationContentDescription(
                accessibilityManager
                    .getRawString("close_button")
                    ?: myToolbar.context.getString(R.string.dialog_close_description)
            )
            // The target controller is notified through dismissTopChild before this controller is
            // popped.
            myToolbar.setNavigationOnClickListener {
                dismissTopChild()
                router.popController(this@UserPaymentListController)
            }
            // showPaymentMethods and showLoadingError later overwrite this visibility whenever
            // they run.
            btnAddMethod.visibility = if (Session.isFlagV()) GONE else VISIBLE
            btnAddMethod.text =
                uiStrings?.get("UserPayment_Add_Method_Btn_Text")
            // Does not open an add screen directly; it goes through presenter.loadPaymentMethods,
            // the same call handleErrorAction makes for the not-eligible codes.
            btnAddMethod.setDebouncedOnClickListener {
                presenter?.loadPaymentMethods()
            }

            with(recyclerPayments) {
                addItemDecoration(GradientSeparator(context))
                // A null section falls back to PaymentMethodSections.EMPTY, and this controller is
                // passed as the handler's callback target.
                paymentListHandler = PaymentListHandler(uiModel.paymentMethodSection ?: PaymentMethodSections.EMPTY, this@UserPaymentListController).also {
                    adapter = it.adapter
                }
            }
        }
    }

    override fun createPresenter(args: Bundle?): UserPaymentListContract.Presenter {

        // If args is null or has no "DATA" entry, the model is built by reflection, which needs a
        // public no-argument constructor.
        val data = args?.getParcelableCompat(
            "DATA",
            UserPaymentListUiModel::class.java
        ) ?: UserPaymentListUiModel::class.java.newInstance()

        // Assigned before the presenter is built, so the presenter and setupUI work on the same
        // model instance.
        uiModel = data


        return UserPaymentListPresenter(this, uiModel)
    }

    override fun showPaymentMethods(methods: List<PaymentUiModel>) {

        // Local helper called once at the end of showPaymentMethods; all the work of this method
        // happens inside it.
        fun showMultipleProgress() {

            // An empty list hides the recycler, keeps the add button visible and shows the error
            // panel with the no-methods texts and no reload button.
            if (methods.isEmpty()) {
                binding?.apply {
                    recyclerPayments.visibility = GONE
                    btnAddMethod.visibility = VISIBLE

                    mdpError.apply {
                        root.visibility = VISIBLE
                        icon.visibility = VISIBLE
                        icon.setImageResource(R.drawable.ic_bundle_error)
                        title.visibility = VISIBLE
                        reloadButton.visibility = GONE
                    }

                    mdpError.apply {
                        title.text =
                            StringsManager.getInstance().stringMap?.get("UserPayment_noPaymentMethods")
                        message.text = StringsManager.getInstance().stringMap?.get("UserPayment_noPaymentMethods_Sub_Message")
                        // Title and message are combined into one content description so a screen
                        // reader announces the empty state in one pass.
                        content.contentDescription = title.text.joinNonBlank(message.text)
                    }
                }
            } else {
                binding?.apply {
                    recyclerPayments.visibility = VISIBLE
                    btnAddMethod.visibility = VISIBLE
                    mdpError.root.visibility = GONE

                    // Example: with auto top-up enabled, paymentMethodBillingIdToSelect "42" and
                    // methods [CARD, SPAY with billAccntId "42"], the banner shows; if no method
                    // matches, firstOrNull gives null and it stays GONE.
                    with(traDisclaimer){
                        if(uiModel.isTopupAutoEnabled){
                            val modelCompatibleAutoTopup = methods.firstOrNull { it.billAccntId == uiModel?.paymentMethodBillingIdToSelect }
                            if(modelCompatibleAutoTopup?.pitype == "SPAY"){
                                visibility = VISIBLE
                                disclaimer.text = StringsManager.get("AutoTopUp_Banner_Satispay_Active_Payment")
                            } else {
                                visibility = GONE
                            }
                        }else{
                            visibility = GONE
                        }
                    }

                }

                // From "DOMICILIATION", PPAL and SPAY are dropped; otherwise, only when
                // isNumberInConsistence is false and the source is "TOPUPSIMSINGLE", PPAL is
                // dropped. Example: [CARD, PPAL, SPAY] from TOPUPSIMSINGLE becomes [CARD, SPAY].
                // The literal is compared first, so a null fromController simply matches nothing.
                paymentListHandler?.setPaymentUiModelList(methods.let { data ->
                    if ("DOMICILIATION" == uiModel?.fromController) data.filter { it.pitype != "PPAL" && it.pitype != "SPAY" }
                    else {
                        if (!uiModel.isNumberInConsistence) {
                            if ("TOPUPSIMSINGLE" == uiModel?.fromController) {
                                data.filter { it.pitype != "PPAL" }
                            } else {
                                data
                            }
                        } else {
                            data
                        }
                    }
                }
                )
                // Installed only once; later calls keep the existing transition.
                if (binding?.root?.layoutTransition == null) binding?.root?.layoutTransition =
                    LayoutTransition()

            }
        }


        showMultipleProgress()
    }

    /**
     * Row taps are forwarded unchanged; the presenter decides what the selection means.
     */
    override fun onPaymentItemClicked(index: Int, billAccountId: String) {
        presenter?.onPaymentMethodSelected(index, billAccountId)
    }

    override fun onBillAccountClicked(billAccountId: String) {
        presenter?.setChosenPaymentMethod(billAccountId)
    }

    override fun showNoPaymentMethods() {
        if (homeController?.router?.getControllerWithTag("CONFIRM_DELETE_PAYMEN_METHOD") != null) {
            val dialogController = DialogDeletePaymentMethodController()
            dialogController.setTargetController(this)
            showDialog(dialogController, "CONFIRM_DELETE_PAYMEN_METHOD", false)
        }
    }

    /**
     * removeView = false keeps this list on screen under the faded-in dialog, and targetController
     * points the dialog back at this controller.
     */
    override fun showPaymentMethodDialog(paymentMethod: DialogOptionPaymentMethodUiModel) {
        val controller =
            DialogOptionPaymentMethodController.newInstance(paymentMethod)
        controller.targetController = this
        optionsDialogController = controller
        pushWithFade(controller, duration = 50L, removeView = false)
    }

    /**
     * The dialog is popped first, then the presenter starts the edit, so any screen the edit opens
     * is not stacked above the dialog.
     */
    fun closeOptionsDialog() {
        optionsDialogController?.let {
            router?.popController(it)
        }
        presenter?.editPaymentMethod()
    }

    fun updatePaymentMethod(index: Int, billAccountId: String?) {
        presenter?.onPaymentMethodSetAsDefault(index, billAccountId)
    }

    /**
     * Runs on every attach, so the list and settings are fetched again when this screen becomes
     * visible after a pushed controller is popped.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        presenter?.loadUserPaymentList()
        presenter?.onSettingsClicked()
    }

    fun dismissDialog() {
        optionsDialogController?.let {
            router?.popController(it)
        }
        presenter?.deletePaymenyMethod()
    }

    /**
     * Only the three listed target types are notified; any other target is left untouched. Used by
     * both the toolbar close and handleBack.
     */
    private fun dismissTopChild() {
        when (targetController) {
            is OfferDetailsController -> {
                (targetController as OfferDetailsController).requestRetry()
            }
            is DomiciliationDisabledController -> {
                (targetController as DomiciliationDisabledController).loadPaymentMethods()
            }
            is FwaWebViewController -> {
                (targetController as FwaWebViewController).onCloseRequested()
            }
        }
    }

    /**
     * Hides both the list and the add button and shows only the message and a reload button; each
     * call replaces the reload listener with one calling presenter.onRetry.
     */
    override fun showLoadingError() {
        binding?.apply {
            recyclerPayments.visibility = GONE
            btnAddMethod.visibility = GONE

            mdpError.apply {
                val uiStrings = StringsManager.getInstance().stringMap
                root.visibility = VISIBLE
                title.visibility = GONE
                icon.visibility = VISIBLE
                icon.setImageResource(R.drawable.ic_bundle_error)
                message.text =
                    uiStrings?.get("Bundle_Error_Message")
                content.contentDescription = message.text
                reloadButton.text =
                    uiStrings?.get("Bundle_Error_Reload")
                reloadButton.setDebouncedOnClickListener {
                    presenter?.onRetry()
                }
            }

        }
    }

    /**
     * mdpCover is VISIBLE when hide is true, except when targetController is a
     * TopupAutoController, where it always stays GONE.
     */
    override fun showSkeleton(hide: Boolean) {
        binding?.apply {
            mdpCover.visibility =
                if (hide && targetController !is TopupAutoController) VISIBLE
                else GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // The binding is stored before its root is returned; attachToParent is false because
        // Conductor adds the view to the container itself.
        binding =
            ControllerUserPaymentListBinding.inflate(
                inflater,
                container,
                false
            )
        return binding!!.root
    }

    /**
     * Notifies the target in the same way as the toolbar close, then leaves the default back
     * handling to the base class.
     */
    override fun handleBack(): Boolean {
        dismissTopChild()
        return super.handleBack()
    }

    /**
     * The add screen receives this controller's own targetController, so it reports to the
     * original caller rather than to this list, and it is pushed under the tag
     * "ADD_NATIVE_PAYMENT".
     */
    override fun showAddPaymentMethod(model: AddPaymentMethodUiModel) {
        pushController(
            AddPaymentMethodController(model.toBundle(), paymentCallback).targetController(targetController as BaseController<*, *>?),
            "ADD_NATIVE_PAYMENT"
        )
    }

    /**
     * Like the native flow, the external add screen reports to the original caller, but it gets no
     * paymentCallback and no tag.
     */
    override fun showAddExternalPaymentMethod(model: AddExternalPaymentMethodUiModel) {
        val controller = AddExternalPaymentMethodController(model.toBundle())
        controller.targetController = targetController
        pushController(controller)
    }

    override fun showSetPaymentMethod(model: SetPaymentMethodModel) {
        // An OfferDetailsController target pops the stack back to the "SHOP_OFFERDETAILS" tag,
        // which can remove several controllers; every other branch pops only this controller after
        // notifying the target.
        when (targetController) {
            is OfferDetailsController -> {
                (targetController as OfferDetailsController).setPaymentMethod(model)
                popToTag("SHOP_OFFERDETAILS")
            }
            is FwaWebViewController -> {
                (targetController as FwaWebViewController).setPaymentMethod(model)
                router.popController(this)
            }
            is DomiciliationDisabledController -> {
                (targetController as DomiciliationDisabledController).loadPaymentMethods()
                router.popController(this)
            }
            is TopupAutoController -> {
                (targetController as TopupAutoController).onPaymentMethodSet(model)
                router.popController(this)
            }
            is TopUpSimController -> {
                (targetController as TopUpSimController).onNoOp()
                router.popController(this)
            }
            else -> router.popController(this)
        }
    }

    override fun setUpUITarget35() {
        binding?.apply {
            // Edge-to-edge insets for the header and the content root
            header.applyInsetter {
                type(false, false, true) {
                    padding(top = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }
            root.applyInsetter {
                type(false, true) {
                    padding(bottom = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    /**
     * Returns null when the controller has no activity; the stream is not closed here, so the
     * caller must close it.
     */
    override fun openInputStream(): InputStream? {

        val inputStream =
            activity?.resources?.openRawResource(it.ixdevex.centodiciannove.R.raw.client_certificate)

        return inputStream
    }

    /**
     * The two not-eligible codes reload the payment methods and report the error as handled; the
     * inner return true leaves the function directly, and any other code goes to the base class.
     */
    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        return when (code) {
            "all_cards_not_eligible", "specific_card_not_eligible" -> {
                presenter?.loadPaymentMethods()
                return true
            }
            else -> super.handleErrorAction(code, ctaLink, ctaText)
        }
    }
}
