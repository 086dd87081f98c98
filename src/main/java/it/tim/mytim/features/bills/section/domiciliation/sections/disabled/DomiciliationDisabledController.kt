/*
 * Runs the screen where domiciliation is off: it fills labels from StringsManager, shows a
 * payment-method list whose selection enables the confirm button, and sends user actions to
 * DomiciliationDisabledPresenter. The presenter calls back into the public methods here to fill
 * the list, show the banner, terms link, SCA flow or thank-you page. Navigation replaces or pushes
 * other controllers on homeController or on ancestors, setting targetController so they can reach
 * back. SCA results arrive through scaOperationCallback and end in
 * presenter.insertCdcDomiciliation. The bindView steps run in a set order because later steps use
 * the views and presenter set up by earlier ones.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.disabled

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO
import it.tim.mytim.common.header.HeaderOffsetChangedListener
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BaseController
import it.tim.mytim.extensions.appendWithSpans
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.joinNonBlank
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.replaceInAncestors
import it.tim.mytim.extensions.replaceWithController
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationDisabledPaymentListUIModel
import it.tim.mytim.features.bills.section.domiciliation.adapter.DomiciliationDisabledPaymentListHandler
import it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest.DomiciliationIbanNewRequestController
import it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest.DomiciliationIbanNewRequestUiModel
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.home.HomeController
import it.tim.mytim.features.sca_payment_flow.SCAOperationCallback
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowController
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodController
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListController
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel
import it.tim.mytim.shared.controller.WithAddPaymentBoxToolbarController
import it.tim.mytim.utils.StringsManager

class DomiciliationDisabledController(args: Bundle?) : WithAddPaymentBoxToolbarController<DomiciliationDisabledPresenter, DomiciliationDisabledUIModel>(args), BaseContract.BaseView, DomiciliationDisabledPaymentListHandler.DomiciliationDisabledPaymentListCallbacks, HeaderOffsetChangedListener {

        /**
         * Moves the confirm button up with the header by using the offset as its bottom margin,
         * e.g. offset 48 gives a 48 px bottom margin and keeps the other three margins; a hidden
         * button is left alone.
         */
        override fun onHeaderOffsetChanged(offset: Int) {
            confirmButton?.let {
                if (it.visibility == View.VISIBLE) {
                    (it.layoutParams as? ConstraintLayout.LayoutParams)
                        ?.also { lp ->
                            lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, offset)
                        }.apply {
                            // Assigning layoutParams again makes the view request a layout, so the
                            // changed margin is applied.
                            it.layoutParams = this
                        }
                }
            }
        }

        /**
         * Both dividers start hidden through hideDividers in populateStrings.
         */
        var bottomDivider: View? = null
        var topDivider: View? = null
        private var paymentListHandler: DomiciliationDisabledPaymentListHandler? = null
        private var paymentMethodList: RecyclerView? = null
        private var confirmButton: MaterialButton? = null
        private var titleText: MaterialTextView? = null
        private var subtitleText: MaterialTextView? = null
        private var termsLinkText: MaterialTextView? = null

        private var headerView: View? = null
        private var alertText: TextView? = null
        /**
         * Holds the SCA controller built in startScaPaymentFlow; it is replaced on each call.
         */
        private var scaPaymentFlowController: SCAPaymentFlowController? = null

        override fun bindView(view: View) {
            paymentMethodList = view.findViewById(R.id.methodPaymentRV)
            confirmButton = view.findViewById(R.id.btn_confirm)
            titleText = view.findViewById(R.id.domiciliation_disabled_title)
            subtitleText = view.findViewById(R.id.domiciliation_disabled_subtitle)
            termsLinkText = view.findViewById(R.id.txt_info_link)
            topDivider = view.findViewById(R.id.divider_top)
            bottomDivider = view.findViewById(R.id.divider_bottom)
            headerView = view.findViewById(R.id.header)
            alertText = view.findViewById(R.id.alert_text)

            // Must follow the findViewById calls, since populateStrings writes to these views and
            // wires the confirm button.
            populateStrings()
            // The handler gets this controller as its selection callback, and its adapter is
            // attached before the presenter starts.
            paymentListHandler = DomiciliationDisabledPaymentListHandler(this@DomiciliationDisabledController).also {
                    paymentMethodList?.adapter = it.adapter
                }
            // Called last, so anything the presenter pushes back (such as setPaymentMethods) finds
            // the views and list handler ready.
            presenter.initialize()
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedViewState: Bundle?
        ): View {
            return inflateLayout(
                inflater,
                container,
                R.layout.controller_domiciliation_disabled
            )
        }

        /**
         * Reads the model from the "DATA" entry of the bundle; if it is missing, a fresh instance
         * is made by reflection, so uiModel holds a value when passed to the presenter.
         */
        override fun createPresenter(bundle: Bundle?): DomiciliationDisabledPresenter {
            uiModel = bundle?.getParcelableCompat("DATA", DomiciliationDisabledUIModel::class.java)
                ?: DomiciliationDisabledUIModel::class.java.newInstance()
            return DomiciliationDisabledPresenter(this, uiModel!!)
        }

        /**
         * Checkout and failure events are ignored; both first and retried authentication send the
         * SCA parameters to the presenter to insert the CDC domiciliation.
         */
        private var scaOperationCallback: SCAOperationCallback = object : SCAOperationCallback {
                override fun onCheckoutComplete(checkOutResponseModel: CheckoutResponseDTO) {}

                override fun onAuthenticate(scaParameters: SCAParameters) {
                    presenter.insertCdcDomiciliation(scaParameters)
                }

                override fun onRetryAuthentication(scaParameters: SCAParameters) {
                    presenter.insertCdcDomiciliation(scaParameters)
                }

                override fun onAuthenticationFailed(scaParameters: SCAParameters) {
                }
            }

        /**
         * The new controller gets this screen's own target controller, not this screen, and
         * replaces the current content on homeController under the tag
         * "DOMICILIATION_NEW_REQUEST".
         */
        fun openIbanNewRequest(ibanNewRequestUiModel: DomiciliationIbanNewRequestUiModel) {
            presenter.trackIbanInput()
            DomiciliationIbanNewRequestController.create(ibanNewRequestUiModel)
                .also {
                    it.targetController = getTargetController()
                }
                .also {
                    homeController?.replaceWithController(it, "DOMICILIATION_NEW_REQUEST", false)
                }
        }

        /**
         * Reads the visibility of the inherited paymentMethodView; a null view gives false.
         */
        fun isListVisible(): Boolean =
            paymentMethodView?.visibility == View.VISIBLE

        /**
         * The confirm button starts disabled in populateStrings and is only enabled here, after
         * the user picks a method.
         */
        override fun onPaymentMethodSelected(paymentMethodType: DomiciliationDisabledPaymentListUIModel.PaymentMethodType) {
            confirmButton?.isEnabled = true
            presenter.selectPaymentMethod(paymentMethodType)
        }

        /**
         * Loading the methods goes through the CDC status check in the presenter.
         */
        fun loadPaymentMethods() {
            presenter.checkCdcStatus()
        }

        fun setPaymentMethods(payMethodPayMethods: List<DomiciliationDisabledPaymentListUIModel>) {
            paymentListHandler?.apply {
                setList(payMethodPayMethods)
            }
        }

        /**
         * Tags the model with "DOMICILIATION", targets the list controller back at this screen,
         * then replaces this controller in its ancestors under "PAYMENT_METHOD_LIST".
         */
        override fun showPaymentList(uiModel: UserPaymentListUiModel) {
            presenter.trackPaymentMethodsClick()
            uiModel.fromController = "DOMICILIATION"

            // replace current controller with the payment method list
            UserPaymentListController.create(uiModel).apply {
                targetController = this@DomiciliationDisabledController
            }.apply {
                this@DomiciliationDisabledController.replaceInAncestors(this, "PAYMENT_METHOD_LIST", false)
            }
        }

        /**
         * Wraps the model under "DATA" and passes scaOperationCallback, so SCA events raised while
         * adding a method reach this screen's presenter.
         */
        override fun showAddPaymentMethod(uiModel: AddPaymentMethodUiModel) {
            // track user events
            presenter.trackNewMethodClick()
            Bundle().apply {
                putParcelable("DATA", uiModel)
            }.let {
                // replace current controller with the add payment method page
                AddPaymentMethodController(it, scaOperationCallback).apply {
                    targetController = this@DomiciliationDisabledController
                }
            }.also {
                homeController?.replaceWithController(it, "ADD_NATIVE_PAYMENT", false)
            }
        }

        companion object {
            /**
             * Stores the model in a bundle that createPresenter reads back when the presenter is
             * built.
             */
            fun create(uiModel: DomiciliationDisabledUIModel): DomiciliationDisabledController {
                return DomiciliationDisabledController(uiModel.toBundle())
            }
        }

        /**
         * A missing string map or key yields empty text instead of null.
         */
        private fun populateStrings() {
            val strings = StringsManager.getInstance().getStringMap()

            // The banner check runs here; the banner text is set now but shown only when
            // showAlertText is called.
            presenter.checkBannerStatus()
            alertText?.text = strings?.get("Ko_Domiciliation_Banner_Message") ?: ""

            // The list and both dividers start hidden.
            hideDividers()

            confirmButton?.apply {
                isEnabled = false
                text = strings?.get("Domiciliation_addIBAN_btn_confirm") ?: ""
            }

            titleText?.text = strings?.get("domiciliation_disabled_title_label_item") ?: ""
            subtitleText?.text = strings?.get("domiciliation_disabled_description_label_item") ?: ""
            headerView?.apply {
                // The header's accessibility description is built from the title and subtitle
                // through joinNonBlank.
                contentDescription = joinNonBlank((titleText?.text?.toString() ?: ""), (subtitleText?.text?.toString() ?: ""))
            }
            // The click is debounced, so rapid taps should not open the selected method twice.
            confirmButton?.setDebouncedOnClickListener {
                presenter.openSelectedPaymentMethod()
            }
        }

        /**
         * Only shows the banner; nothing in this controller hides it again.
         */
        fun showAlertText() {
            alertText?.visibility = View.VISIBLE
        }

        /**
         * The link text is rebuilt each time it is shown.
         */
        fun showTermsLink(isVisible: Boolean) {
            if (isVisible) {
                termsLinkText?.visibility = View.VISIBLE
                setupTermsLink()
            } else {
                termsLinkText?.visibility = View.GONE
            }
        }

        /**
         * Builds a plain prefix followed by a link part coloured with colorPrimaryVariant and made
         * clickable by MyTermsAndConditionsClickable.
         */
        fun setupTermsLink() {
            termsLinkText?.apply {
                text = SpannableStringBuilder(StringsManager.getString("Domiciliation_terms_button_text"))
                        .appendWithSpans(
                                StringsManager.getString("Domiciliation_terms_button_link"),
                                ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryVariant)),
                                MyTermsAndConditionsClickable()
                        )
                // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the
                // link part does nothing.
                movementMethod = LinkMovementMethod.getInstance()
                movementMethod = LinkMovementMethod.getInstance()
                // A transparent highlight removes the coloured background that would otherwise
                // show while the link is pressed.
                highlightColor = Color.TRANSPARENT
            }
        }

        /**
         * Hides the payment list and both dividers together.
         */
        fun hideDividers() {
            paymentMethodView?.visibility = View.GONE
            topDivider?.visibility = View.GONE
            bottomDivider?.visibility = View.GONE
        }

        /**
         * The keyboard is hidden first, and the dialog is pushed with removeView = false so this
         * screen stays drawn behind it.
         */
        fun showTermsDialog(uiModel: TermsAndConditionDialogUiModel) {
            hideKeyboard()
            TermsAndConditionDialogController.newDialog(uiModel).also {
                homeController?.pushController(it, removeView = false)
            }
        }

    /**
     * The SCA controller gets scaOperationCallback and this screen's target controller as its
     * caller, and is pushed on homeController under "SCACONTROLLER".
     */
    fun startScaPaymentFlow(uiModel: SCAPaymentFlowUiModel?) {
            scaPaymentFlowController = SCAPaymentFlowController(createArgs(uiModel), scaOperationCallback)
            val callerController = getTargetController() as BaseController<*, *>?
            scaPaymentFlowController?.setCallerController(callerController)
            homeController?.pushHorizontalBack(scaPaymentFlowController, "SCACONTROLLER")
        }

        /**
         * Takes the same path as the callback's authenticate events, sending the parameters to
         * insertCdcDomiciliation.
         */
        fun confirmSca(scaParams: SCAParameters?) {
            presenter.insertCdcDomiciliation(scaParams)
        }

    /**
     * The empty updateDrawState drops the default link underline and colour, leaving the look to
     * the ForegroundColorSpan; a tap asks the presenter to open the terms dialog.
     */
    inner class MyTermsAndConditionsClickable: ClickableSpan() {
        override fun onClick(widget: View) {
            presenter.showTermsDialog()
        }

        override fun updateDrawState(ds: TextPaint) {}
    }

    /**
     * The thank-you page targets this screen's target controller and keeps this view underneath;
     * the pop handler is then set to a simple swap, so leaving this controller uses no animation.
     */
    fun showDisableEditThankYou(uiModel: DisableEditThankYouUiModel) {
        DisableEditThankYouController(createArgs(uiModel))
                .also {
                    it.targetController = getTargetController() as BaseController<*, *>?
                }.also {
                    homeController?.pushController(it, removeView = false)
                }
            overridePopHandler(SimpleSwapChangeHandler())
    }

}
