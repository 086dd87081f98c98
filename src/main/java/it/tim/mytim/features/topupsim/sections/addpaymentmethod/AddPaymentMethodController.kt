/*
 * Runs a card entry screen for number, holder, expiry date and security code, with optional
 * alternative methods, Google Pay, a cart summary and terms text, and hands every input to an
 * AddPaymentMethodContract presenter. bindView wires the UI, text watchers and focus and touch
 * listeners, and each edit or focus loss is routed through notifyPresenterOfField to the matching
 * presenter validator. The presenter answers through the View methods, which insert card-number
 * spaces, set length filters, show or clear errors, move focus and navigate. focusedViewId and
 * ignoreNextTouch are shared between the touch handler and every programmatic focus move, and
 * skipNextSpacing guards the card-number reformatting. Where the screen goes after a result
 * depends on the runtime type of targetController.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.dto.wallet.CheckoutResponseDTO
import it.tim.domain.manager.AccessibilityManager
import it.tim.mytim.common.adapters.decorators.LinearItemSpacingDecorator
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerAddPaymentMethodBinding
import it.tim.mytim.extensions.clearError
import it.tim.mytim.extensions.createTypefaceSpan
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.bills.section.billpayment.BillPaymentController
import it.tim.mytim.features.bills.section.domiciliation.sections.disabled.DomiciliationDisabledController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.movements.sections.historytopup.historywebview.FwaWebViewController
import it.tim.mytim.features.profile.ProfileController
import it.tim.mytim.features.sca_payment_flow.SCAOperationCallback
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowController
import it.tim.mytim.features.sca_payment_flow.SCAPaymentFlowUiModel
import it.tim.mytim.features.sca_payment_flow.network.models.SCAParameters
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsController
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPaymentMethodModel
import it.tim.mytim.features.topupsim.TopUpSimController
import it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod.AddExternalPaymentMethodController
import it.tim.mytim.features.topupsim.sections.addexternalpaymentmethod.AddExternalPaymentMethodUiModel
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.adapter.AltPaymentMethodAdapter
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.customview.CartView
import it.tim.mytim.shared.listener.DateCallback
import it.tim.mytim.shared.listener.DateTextWatcher
import it.tim.mytim.shared.listener.EditTextTextListener
import it.tim.mytim.shared.listener.creditCardListeners.CreditCardHolderInputFilter
import it.tim.mytim.shared.view_utils.AlternativePaymentMethods
import it.tim.mytim.utils.FormatUtils
import it.tim.mytim.utils.GooglePayUtils
import it.tim.mytim.utils.StringsManager
import java.io.InputStream
import java.util.regex.Pattern
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Card form controller; args carry the UI model that createPresenter reads back, and
 * paymentCallback, when given, receives the SCA outcomes forwarded in showScaPaymentFlow.
 */
class AddPaymentMethodController(args: Bundle? = null, private val paymentCallback: SCAOperationCallback? = null) :
        MyTIMController<AddPaymentMethodContract.Presenter, AddPaymentMethodUiModel, ControllerAddPaymentMethodBinding>(args),
        AltPaymentMethodAdapter.AltPaymentListener,
        AddPaymentMethodContract.View,
        DateCallback,
        View.OnTouchListener, EditTextTextListener, KoinComponent {

    /**
     * Starts true, so the first ACTION_UP after the screen opens, or after showPaymentSuccess, is
     * not recorded as a user focus choice.
     */
    private var ignoreNextTouch: Boolean = true
    /**
     * Id of the field the user last touched, or -1 for none; consumeFocusRequest reads it to
     * cancel one programmatic focus move.
     */
    private var focusedViewId = -1
    /**
     * Stays null when no activity was available in initPaymentsClient, and showGooglePay then does
     * nothing.
     */
    private var paymentsClient: PaymentsClient? = null
    var dateTextWatcher: DateTextWatcher? = null
    /**
     * Set after a space insertion, so that the next setCardNumberSpaces call returns at once
     * instead of reformatting text this controller just wrote.
     */
    private var skipNextSpacing = false
    /**
     * Card-number text before the last reformat; comparing its length to the new text decides
     * where the cursor goes.
     */
    private var previousCardNumber: String? = null

    companion object {

        /**
         * The model travels in the controller args, so it can be restored when the controller is
         * recreated from its bundle.
         */
        fun create(model: AddPaymentMethodUiModel? = null, paymentCallback: SCAOperationCallback? = null): AddPaymentMethodController {
            return AddPaymentMethodController(model.toBundle(), paymentCallback)
        }
        /**
         * Log tag for the Timber messages in the SCA callbacks.
         */
        private val TAG: String = AddPaymentMethodController::class.java.simpleName
    }

    private fun setupUi() {
        // Any missing key, or a null map, leaves the matching hint or label null.
        val stringsMap: Map<String, String>? = StringsManager.getInstance().getStringMap()
        // Lazy Koin injection; it resolves on first use, inside the apply block.
        val accessibilityManager by inject<AccessibilityManager>()
        binding?.apply {
            addMdpToolbar.setNavigationContentDescription(
                accessibilityManager.getRawString("close_button") ?: addMdpToolbar.context.getString(R.string.dialog_close_description)
            )
            addMdpToolbar.setNavigationOnClickListener(::onNavigationClick)

            cardListTitle.text = stringsMap?.get("Add_MdP_Top_Label")
            cardTitle.visibility = if (uiModel?.isEdit == true) View.GONE else View.VISIBLE
            cardTitle.contentDescription = cardListTitle.text
            cardHolder.hint = stringsMap?.get("Add_MdP_Holder_Hint")
            cardNumber.hint = stringsMap?.get("TopUpAddSingleMethod_firstFieldPlaceholder")
            cardExpiration.hint = stringsMap?.get("TopUpAddSingleMethod_secondFieldPlaceholder")
            cardCcv.hint = stringsMap?.get("TopUpAddSingleMethod_thirdFieldPlaceholder")

            cardScanner.visibility = View.GONE
            cardScannerLabel.text = stringsMap?.get("Add_MdP_Camera_Label")
            altMethodsLabel.text = stringsMap?.get("Add_MdP_Alt_Methods_Label")
            altMethods.addItemDecoration(LinearItemSpacingDecorator(root.context.resources.getDimension(R.dimen.quick_action_item_first_last_padding).toInt()))
            // A blank or null cta falls back to the shared string for the confirm button.
            btnConfirm.text = uiModel?.cta?.takeIf { !it.isBlank() } ?: stringsMap?.get("TopUpAddSingleMethod_fourthButton")

            // Debounced so that rapid taps do not submit twice; whitespace is stripped from the
            // card number, matching the validation path.
            btnConfirm.setDebouncedOnClickListener {
                hideKeyboard()
                presenter?.submitPaymentMethod(cardNumberInput.text.toString().replace(Regex("\\s+"), ""), cardExpirationInput.text.toString(),
                        cardCcvInput.text.toString(), cardHolderInput.text.toString())
            }
        }
    }

    private fun onNavigationClick(view: View) = goBack()

    /**
     * Called by DateTextWatcher while the expiry is typed; validation runs with isExiting false
     * because the field still has focus.
     */
    override fun onDateChanged(date: String) {
        binding?.cardExpirationInput?.let { notifyPresenterOfField(it.id, date, false) }
    }

    override fun afterBindView() {
        binding?.apply {
            // Status-bar insets pad the header at the top and sides, and a second inset type
            // chosen by positional flags adds horizontal padding.
            header.applyInsetter {
                type(statusBars = true) {
                    padding(top = true, horizontal = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }
            // Navigation-bar insets pad the bottom of the root, with the same extra horizontal
            // inset as the header.
            root.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    /**
     * Order matters: setupUi reads uiModel, so createPresenter must already have set it, and the
     * watchers and focus listeners need the views set up first.
     */
    override fun bindView(view: View) {
        setupUi()
        initPaymentsClient()
        addTextWatchers()
        setupFocusListeners()
        presenter?.detachView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerAddPaymentMethodBinding.inflate(inflater, container, false)
        // FLAG_SECURE blocks screenshots and screen capture of the window while card data can be
        // shown; onDestroyView clears it.
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        return binding!!.root
    }

    /**
     * Returns null when the controller is not attached to an activity.
     */
    override fun getIsInputStream(): InputStream? = activity?.resources?.openRawResource(R.raw.client_certificate)

    override fun onDestroyView(view: View) {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroyView(view)
    }

    private fun initPaymentsClient() {
        activity?.let {
            // The environment is passed as a raw number to the Wallet options builder.
            paymentsClient = Wallet.getPaymentsClient(it, Wallet.WalletOptions.Builder().setEnvironment(3).build())
        }
    }

    private fun addTextWatchers() {
        binding?.apply {
            // In edit mode the card number is prefilled and disabled, so it gets no watcher, and
            // the formatted number set in onAttach triggers no validation.
            if (uiModel?.isEdit != true) {
                val regex = Regex("^[0-9 ]+$")
                // The card number accepts digits and spaces, because spaces are inserted by
                // setCardNumberSpaces.
                cardNumberInput.addTextChangedListener(CustomTextWatcher(cardNumberInput.id, regex.pattern, this@AddPaymentMethodController))
            }

            val regex = Regex("^[0-9]+$")

            // No pattern here, so every change of the holder name is passed to the presenter;
            // characters are limited by the input filters set in setupFocusListeners.
            cardHolderInput.addTextChangedListener(CustomTextWatcher(cardHolderInput.id, listener = this@AddPaymentMethodController))
            cardCcvInput.addTextChangedListener(CustomTextWatcher(cardCcvInput.id, regex.pattern, this@AddPaymentMethodController))
            dateTextWatcher = DateTextWatcher()
            dateTextWatcher?.setCallback(this@AddPaymentMethodController)
            cardExpirationInput.addTextChangedListener(dateTextWatcher)
        }
    }

    /**
     * Gaining focus clears that field's error; losing it validates the field with isExiting true,
     * so the presenter can treat it as a finished entry.
     */
    private fun onFieldFocusChanged(view: View, parent: TextInputLayout?, hasFocus: Boolean) {
        if (view is TextInputEditText) {
            if (hasFocus) {
                parent?.clearError()
                // Focus on the security-code field also calls the presenter's onScaCompleted.
                if (view.id == binding?.cardCcvInput?.id) presenter?.onScaCompleted()
            } else {
                notifyPresenterOfField(view.id, view.text.toString(), true)
            }
        }
    }

    /**
     * Maps a view id to its validator; any other id is ignored, and so is every call while the
     * binding is null.
     */
    private fun notifyPresenterOfField(viewId: Int, value: String, isExiting: Boolean) {
        binding?.let {
            when (viewId) {
                // Only the card number has its whitespace stripped, so "4111 1111" is validated as
                // "41111111".
                it.cardNumberInput.id -> presenter?.isCardNumberValid(value.replace(Regex("\\s+"), ""), isExiting)
                it.cardExpirationInput.id -> presenter?.isDueDateValid(value, isExiting)
                it.cardCcvInput.id -> presenter?.isCvvValid(value, isExiting)
                it.cardHolderInput.id -> presenter?.isCardHolderValid(value, isExiting)
            }
        }
    }


    /**
     * Removes only plain spaces, which are the only whitespace setCardNumberSpaces inserts;
     * returns an empty string when the view is gone.
     */
    override fun getCardNumber(): String = binding?.cardNumberInput?.text?.toString()?.replace(" ", "") ?: ""

    override fun getDueDate(): String = binding?.cardExpirationInput?.text?.toString() ?: ""

    override fun getCvv(): String = binding?.cardCcvInput?.text?.toString() ?: ""

    override fun getCardHolder(): String = binding?.cardHolderInput?.text?.toString() ?: ""

    override fun showPaymentMethodModel(setPaymentMethodModel: SetPaymentMethodModel?) {
        (targetController as? OfferDetailsController)?.apply {
            setPaymentMethod(setPaymentMethodModel)
            // Pops on this controller's router back to the offer details tag, after handing the
            // model to the caller.
            this@AddPaymentMethodController.router?.popToTag("SHOP_OFFERDETAILS", HorizontalChangeHandler())
        }
    }

    /**
     * The model is handed over only when the target is an FwaWebViewController, but the pop to the
     * FWA_WEBVIEW tag happens in every case.
     */
    override fun showPaymentMethodResult(setPaymentMethodModel: SetPaymentMethodModel?) {
        (targetController as? FwaWebViewController)?.let {
            it.setPaymentMethod(setPaymentMethodModel)
        }
        router?.popToTag("FWA_WEBVIEW", HorizontalChangeHandler())
    }

    fun routeAfterScaResult(scaParameters: SCAParameters) {
        // Where to go after the SCA result depends on the calling controller type. Any other caller
        // just pops this controller.
        when (targetController) {
            is TopUpSimController -> router?.popCurrentController()
            is OfferDetailsController -> presenter?.startScaFlow(scaParameters)
            is ProfileController -> router?.popToTag("PAYMENT_METHOD_LIST")
            is BillPaymentController -> {
                (targetController as? BillPaymentController)?.notifyPaymentFlow(true, "CC", scaParameters)
                router?.popToTag("BILLPAY")
            }
            is FwaWebViewController -> {
                presenter?.onScaStarted(scaParameters)
            }
            else -> router?.popController(this)
        }
    }

    /**
     * The model goes to an OfferDetailsController target if there is one, then the router pops to
     * the offer details tag whatever the target is.
     */
    override fun showPaymentMethodError(setPaymentMethodModel: SetPaymentMethodModel?) {
        (targetController as? OfferDetailsController)?.let {
            it.setPaymentMethod(setPaymentMethodModel)
        }
        router?.popToTag("SHOP_OFFERDETAILS", HorizontalChangeHandler())
    }

    /**
     * Entries are shown in ascending order; a null or empty list hides the alternative-method
     * label and list through hideCardForm.
     */
    override fun showAlternativePaymentMethods(alternativePaymentMethods: List<AlternativePaymentMethods>?) {
        if (!alternativePaymentMethods.isNullOrEmpty()) {
            val sortedPaymentList = alternativePaymentMethods.sortedBy { it.order }
            binding?.apply {
                altMethodsLabel.visibility = View.VISIBLE
                altMethods.visibility = View.VISIBLE
                altMethods.adapter = AltPaymentMethodAdapter(sortedPaymentList, this@AddPaymentMethodController)
            }
        } else {
            hideCardForm()
        }
    }

    override fun onPaymentMethodSelected(target: String) {
        presenter?.onTargetSelected(target)
    }

    override fun showCardForm() {
        // A pending user touch cancels this focus move; otherwise focus goes to the security-code
        // field.
        if (consumeFocusRequest()) return
        binding?.cardCcvInput?.requestFocus()
    }

    /**
     * Hides only the alternative-method label and list; the card fields stay visible.
     */
    override fun hideCardForm() {
        binding?.apply {
            altMethodsLabel.visibility = View.GONE
            altMethods.visibility = View.GONE
        }
    }

    override fun showExternalPaymentMethod(uiModel: AddExternalPaymentMethodUiModel?) {
        // Uses the same "DATA" key that createPresenter reads, here for the external payment
        // controller.
        val bundle = Bundle()
        bundle.putParcelable("DATA", uiModel)
        val controller = AddExternalPaymentMethodController(bundle)
        controller.setTargetController(targetController)
        // The new controller reports to the screen that opened this one, not to this one.
        pushHorizontalBack(controller, "ADD_EXTERNAL_PAYMENT")
    }

    override fun showCart(cartUiModel: CartUiModel?) {
        // Each call appends one more CartView to the container; nothing in this method removes
        // views added earlier.
        val v = CartView(applicationContext)
        v.bind(cartUiModel)
        binding?.cartContainer?.apply {
            visibility = View.VISIBLE
            addView(v)
        }
    }

    /**
     * Pushed on the home controller's router rather than this one, with fade transitions on both
     * sides.
     */
    override fun showTermsAndConditionsDialog(uiModel: TermsAndConditionDialogUiModel?) {
        homeController?.pushController(
                TermsAndConditionDialogController(createArgs(uiModel)),
                FadeChangeHandler(false),
                FadeChangeHandler()
        )
    }

    /**
     * Inserts a space into the card number at each index in spaceIndices, counted on the digits
     * alone. For example, with [4, 8, 12] and "12345" typed, index 4 matches, a space goes in at
     * 4+0 and the text becomes "1234 5"; indices 8 and 12 are never reached, because the loop runs
     * only over the current text length.
     */
    override fun setCardNumberSpaces(spaceIndices: IntArray) {
        if (skipNextSpacing) {
            skipNextSpacing = false
            return
        }
        binding?.apply {
            val currentCursorIndex = cardNumberInput.selectionStart
            var newCardLength = -1
            previousCardNumber = cardNumberInput.text?.toString()
            newCardLength = cardNumberInput.text?.length ?: -1
            val cardNumber: String = cardNumberInput.text?.toString()?.replace(Regex("\\s+"), "") ?: ""
            val modifiedText: StringBuilder = StringBuilder(cardNumber)
            var charactersAdded = 0
            var posToBeProcessed = 0
            // Indices must be ascending: each is matched once, in order. If one is rejected
            // because its offset passes the length, later ones are not tried either.
            repeat(newCardLength) { index ->
                if (posToBeProcessed < spaceIndices.size && index == spaceIndices[posToBeProcessed]) {
                    val posPlusOffset = index + charactersAdded
                    if (posPlusOffset < newCardLength) {
                        // The substring from index to index is always empty, so only a single
                        // space is inserted.
                        modifiedText.replace(posPlusOffset, posPlusOffset, " ${cardNumber.substring(index, index)}")
                        skipNextSpacing = true
                        charactersAdded++
                        posToBeProcessed++
                    }
                }
            }
            // The text is rewritten only when at least one space was inserted; otherwise the field
            // is left as it is.
            if (skipNextSpacing) {
                cardNumberInput.setText(modifiedText.toString())

                // If the text grew, for example from 5 to 6 characters, the cursor goes to the
                // end; otherwise the cursor position from before the rewrite is kept.
                var selection = if ((previousCardNumber ?: "").length < modifiedText.toString().length) {
                    modifiedText.toString().length
                } else {
                    currentCursorIndex
                }

                try {
                    // The selection is clamped to the new length, and any
                    // IndexOutOfBoundsException also falls back to the end of the text.
                    if (selection > (cardNumberInput.text?.length ?: 0)) {
                        cardNumberInput.text?.length?.let { l ->
                            cardNumberInput.setSelection(l)
                        }
                    } else {
                        cardNumberInput.setSelection(selection)
                    }
                } catch (e: IndexOutOfBoundsException) {
                    cardNumberInput.text?.length?.let { l ->
                        cardNumberInput.setSelection(l)
                    }
                }
                previousCardNumber = modifiedText.toString()
            }
        }
    }

    /**
     * securityCodeName is a string resource id. The new length filter replaces every filter on the
     * field.
     */
    override fun setSecurityCodeHint(securityCodeName: Int, securityCodeLength: Int) {
        binding?.apply {
            cardCcvInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(securityCodeLength))
            cardCcv.hint = resources?.getString(securityCodeName)
        }
    }

    /**
     * The limit counts the inserted spaces as well, since they are part of the field text.
     */
    override fun setMaxCardLength(maxCardLength: Int) {
        binding?.cardNumberInput?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxCardLength))
    }

    override fun showCardNumberError() {
        binding?.cardNumber?.clearError()
    }

    override fun hideProgress() {
        // Besides any progress handling elsewhere, this moves focus to the expiry field unless a
        // user touch is pending.
        if (consumeFocusRequest()) {
            return
        }
        binding?.cardExpirationInput?.requestFocus()
    }

    override fun showCardError(errorMessage: String?) {
        binding?.cardHolder?.showError(errorMessage)
    }

    /**
     * Shows the terms text: the first string stays plain, and the second is blue, set in a medium
     * font when it loads, and clickable.
     */
    override fun showCardHolderError() {
        activity?.let { ctx ->
            binding?.run {
                val stringsMap: Map<String, String>? = StringsManager.getInstance().getStringMap()
                termsAndConditions.visibility = View.VISIBLE
                val sb = SpannableStringBuilder()
                sb.append(stringsMap?.get("TopUpSingle_termsAndCondition_first_text"))
                val myTermsAndConditionsClickable = MyTermsAndConditionsClickable()

                // start and second_start hold the same offset, so the color and the click span
                // both cover exactly the second string.
                val start = sb.length
                val colorBlue = ContextCompat.getColor(ctx, R.color.blue_lochmara)
                val colorSpan = ForegroundColorSpan(colorBlue)
                val second_start = sb.length
                val font = ResourcesCompat.getFont(ctx.applicationContext, R.font.timsans_medium)
                // If the font or its span is null, the second string is appended without a
                // typeface span, and still gets the color and the click.
                font?.createTypefaceSpan()?.let {
                    sb.append(stringsMap?.get("TopUpSingle_termsAndCondition_second_text"))
                    sb.setSpan(it, second_start, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    sb
                } ?: sb.append(stringsMap?.get("TopUpSingle_termsAndCondition_second_text"))
                sb.setSpan(colorSpan, second_start, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                sb.setSpan(myTermsAndConditionsClickable, start, sb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                termsAndConditions.text = SpannedString(sb)
                // LinkMovementMethod is required for ClickableSpan taps to reach onClick; the
                // transparent highlight hides the press background.
                termsAndConditions.movementMethod = LinkMovementMethod.getInstance()
                termsAndConditions.highlightColor = Color.TRANSPARENT
            }

        }
    }

    override fun showCvvError(errorMessage: String?) {
        binding?.cardNumber?.showError(errorMessage)
    }

    /**
     * holderName and holderSurname are not read here. The card number is shown with its layout
     * disabled, and the alternative-method list is hidden.
     */
    override fun fillCardDetails(cardNumber: String?, holderName: String?, holderSurname: String?) {
        binding?.apply {
            this.cardNumber.isEnabled = false
            cardNumberInput.setText(cardNumber)
            cardHolder.isEnabled = true
            cardScanner.visibility = View.GONE
        }
        hideCardForm()
    }

    override fun showGooglePay() {
        // Returns early when the request is empty or no payments client exists, so nothing is
        // started and no result arrives.
        val paymentDataRequestJson = GooglePayUtils.paymentDataRequest()
        if (paymentDataRequestJson.isEmpty()) return

        if (paymentsClient == null) return

        val task: Task<PaymentData>? = paymentsClient?.loadPaymentData(PaymentDataRequest.fromJson(paymentDataRequestJson.getValue().toString()))
        task?.let {
            activity?.let { ctx ->
                registerForActivityResult(42)
                AutoResolveHelper.resolveTask(it, ctx, 42)
            }
        }
    }

    /**
     * Only request code 42 is handled; cancel and RESULT_ERROR both report "Esito KO", and the
     * returned PaymentData is not read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            42 -> when (resultCode) {
                Activity.RESULT_OK -> presenter?.onPaymentResult("Esito OK")
                Activity.RESULT_CANCELED -> presenter?.onPaymentResult("Esito KO")
                AutoResolveHelper.RESULT_ERROR -> presenter?.onPaymentResult("Esito KO")
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        presenter?.onPause()
    }

    override fun resetFocusedView() {
        this.focusedViewId = -1
    }

    /**
     * Moves focus to the holder field unless a user touch is pending, in which case the request is
     * used up.
     */
    fun focusCardHolderInput() {
        if (consumeFocusRequest()) return
        binding?.cardHolderInput?.requestFocus()
    }

    override fun showDueDateError() = focusCardHolderInput()

    fun clearCcvError() {
        binding?.let {
            it.cardCcv.clearError()
        }
    }

    override fun showGenericError(errorMessage: String) {
        binding?.cardExpiration?.showError(errorMessage)
    }

    override fun showDialogError(errorMessage: String?) {
        binding?.cardCcv?.showError(errorMessage)
    }

    /**
     * Always reports the error as handled and then runs the focusCardHolderInput focus step.
     */
    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        // Always reports the error as handled and then runs the focusCardHolderInput focus step.
        super.handleErrorAction(code, ctaLink, ctaText)
        focusCardHolderInput()
        return true
    }

    override fun showScaCompleted() {
        binding?.cardHolder?.clearError()
    }

    /**
     * Sets uiModel before the presenter is built, creating an empty model by reflection when args
     * carry none; that needs a no-argument constructor.
     */
    override fun createPresenter(args: Bundle?): AddPaymentMethodPresenter {
        val data = args?.getParcelableCompat("DATA", AddPaymentMethodUiModel::class.java)
        uiModel = data ?: AddPaymentMethodUiModel::class.java.newInstance()
        return AddPaymentMethodPresenter(this, uiModel!!)
    }

    /**
     * Hides the loading indicator and pops this controller; returning true stops the back press
     * from going further.
     */
    override fun handleBack(): Boolean {
        setLoadingVisible(false)
        router?.popController(this)
        return true
    }

    private fun goBack() {
        hideKeyboard()
        router?.popController(this)
    }

    override fun setTitle(title: String) {
        binding?.addMdpToolbar?.title = title
    }

    override fun setSubtitle(title: String?) {
        binding?.btnConfirm?.text = title
    }

    /**
     * In edit mode the card-number field gets no focus or touch listener; the other three fields
     * always get both.
     */
    private fun setupFocusListeners() = binding?.run {
        if (uiModel?.isEdit != true) {
            cardNumberInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                onFieldFocusChanged(cardNumberInput, cardNumber, hasFocus)
            }
            cardNumberInput.setOnTouchListener(this@AddPaymentMethodController)
        }
        cardHolderInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            onFieldFocusChanged(cardHolderInput, cardHolder, hasFocus)
        }
        cardHolderInput.setOnTouchListener(this@AddPaymentMethodController)
        // AllCaps upper-cases the holder name, and the second filter is applied after it.
        cardHolderInput.filters = arrayOf<InputFilter>(InputFilter.AllCaps(), CreditCardHolderInputFilter())
        cardExpirationInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            onFieldFocusChanged(cardExpirationInput, cardExpiration, hasFocus)
        }
        cardExpirationInput.setOnTouchListener(this@AddPaymentMethodController)
        cardExpirationInput.disableCursor = true

        cardCcvInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            onFieldFocusChanged(cardCcvInput, cardCcv, hasFocus)
        }
        cardCcvInput.setOnTouchListener(this@AddPaymentMethodController)
    }

    /**
     * Only ACTION_UP is looked at. Returning false lets the field handle the touch as usual, so
     * focus and cursor still work.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (!ignoreNextTouch) {
                    focusedViewId = v.id
                } else {
                    ignoreNextTouch = false
                }
            }
        }
        return false
    }

    /**
     * In edit mode the stored number is formatted and shown before the presenter is attached.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        if (uiModel?.isEdit == true && uiModel?.cardNumber != null) {
            binding?.cardNumberInput?.setText(FormatUtils.formatCardNumber(uiModel?.cardNumber ?: ""))
        }
        presenter?.attachView()
    }

    /**
     * Every change seen by CustomTextWatcher resets the recorded touch, so the next programmatic
     * focus move goes ahead.
     */
    override fun onValueChanged(viewId: Int, value: String) {
        focusedViewId = -1
    }

    // Typing in the expiry field (DateTextWatcher) resets the touch as well.
    override fun onInputChanged() {
        focusedViewId = -1
    }

    /**
     * A recorded touch cancels one programmatic focus move, in showCardForm, hideProgress or
     * focusCardHolderInput, and the id is reset. Typing also resets it (onValueChanged), so only a
     * touch with no later typing blocks the move.
     */
    private fun consumeFocusRequest(): Boolean {
        return if (focusedViewId != -1) {
            focusedViewId = -1
            true
        } else {
            false
        }
    }

    /**
     * The form is cleared first, then the SCA controller is pushed under the "SCACONTROLLER" tag
     * with a callback that forwards to paymentCallback.
     */
    override fun showScaPaymentFlow(uiModel: SCAPaymentFlowUiModel?) {
        showPaymentSuccess()
        pushHorizontalWithTag(
            SCAPaymentFlowController(createArgs(uiModel), object : SCAOperationCallback {
                override fun onAuthenticate(scaParameters: SCAParameters) {
                    Timber.tag(TAG).e("Proceed with checkout")
                    paymentCallback?.onAuthenticate(scaParameters)
                }

                // Forwards the checkout result, then hides the loading indicator.
                override fun onCheckoutComplete(checkOutResponseModel: CheckoutResponseDTO) {
                    Timber.tag(TAG).e("Payment completed")
                    paymentCallback?.onCheckoutComplete(checkOutResponseModel)
                    setLoadingVisible(false)
                }

                override fun onRetryAuthentication(scaParameters: SCAParameters) {
                    Timber.tag(TAG).e("Domiciliation completed")
                    (targetController as? DomiciliationDisabledController)?.confirmSca(scaParameters)
                }

                override fun onAuthenticationFailed(scaParameters: SCAParameters) {
                    Timber.tag(TAG).e("Payment method added")
                    // Reports "Esito OK" to the presenter before routing by target type.
                    presenter?.onPaymentResult("Esito OK")
                    routeAfterScaResult(scaParameters)
                }
            }),
            "SCACONTROLLER"
        )
    }



    /**
     * Clearing each field fires its watcher with an empty value, which passes the pattern checks
     * and reaches the presenter as a non-final edit.
     */
    override fun showPaymentSuccess() {
        binding?.apply {
            cardNumberInput.setText("")
            cardExpirationInput.setText("")
            cardCcvInput.setText("")
            cardHolderInput.requestFocus()
            cardHolderInput.setText("")
            cardNumber.clearError()
            cardExpiration.clearError()
            cardCcv.clearError()
            cardHolder.clearError()
        }
        focusedViewId = -1
        // Resets the touch state so that the first touch after the reset is ignored again, as when
        // the screen first opened.
        ignoreNextTouch = true
    }


    /**
     * Tapping the terms text calls the presenter's onTermsAndConditionsClicked.
     */
    inner class MyTermsAndConditionsClickable : ClickableSpan() {
        override fun onClick(widget: View) {
            presenter?.onTermsAndConditionsClicked()
        }

        /**
         * Overridden as a no-op so that ClickableSpan does not apply its default underline and
         * link color; the colors come from the other spans.
         */
        override fun updateDrawState(ds: TextPaint) = Unit
    }

    /**
     * Watches one field; when regex is null, every value is passed to the presenter without a
     * pattern check.
     */
    private inner class CustomTextWatcher(
            val viewId: Int,
            val regex: String? = null,
            val listener: EditTextTextListener? = null
    ) : TextWatcher {

        override fun afterTextChanged(s: Editable) {
            // Called first, so any change resets the recorded touch before validation.
            listener?.onValueChanged(viewId, s.toString())
            regex?.let { rgx ->
                if (Pattern.matches(rgx, s.toString()) || s.toString().isEmpty()) {
                    notifyPresenterOfField(viewId, s.toString(), false)
                } else if (s.isNotEmpty()) {
                    // A value that fails the pattern loses its last character; this edit runs the
                    // watcher again on the shorter text, so "12a" becomes "12", which is then
                    // validated.
                    s.delete(s.length - 1, s.length)
                }
            } ?: run {
                notifyPresenterOfField(viewId, s.toString(), false)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    }
}
