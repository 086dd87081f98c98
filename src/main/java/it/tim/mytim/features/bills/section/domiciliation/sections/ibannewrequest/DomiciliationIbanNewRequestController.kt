/*
 * Drives an IBAN entry form with an optional BIC field as the passive view of a presenter. The
 * screen reports text changes, focus losses and taps on the submit button and the terms link, and
 * the presenter answers through the View methods that set hints, errors, input limits, button
 * state and navigation. The presenter is built from the argument model. onCreateView stores the
 * binding that every other method reaches null-safely, and bindView loads data before wiring
 * listeners. The BIC listeners are attached only when showAbroadNotice runs, while the IBAN
 * listeners are attached in initViews.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.manager.AccessibilityManager
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerDomiciliationIbanNewRequestBinding
import it.tim.mytim.extensions.appendWithSpans
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.setValidIcon
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DomiciliationIbanNewRequestController(args: Bundle? = null) :
    MyTIMController<DomiciliationIbanNewRequestContract.Presenter, DomiciliationIbanNewRequestUiModel, ControllerDomiciliationIbanNewRequestBinding>(args),
    DomiciliationIbanNewRequestContract.View,
    View.OnFocusChangeListener,
    KoinComponent {

    /**
     * Attached to the IBAN field in initViews. On every IBAN change it sends the new IBAN together
     * with the BIC field's current text, so the presenter gets both values at once. Nothing is
     * sent once the binding is gone.
     */
    private val bicWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {

        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            binding?.etBic?.text?.let { bic ->
                presenter.onIbanChanged(s.toString(), bic = bic.toString())
            }
        }
    }

    /**
     * Attached to the BIC field by showAbroadNotice. It reports each BIC change on its own,
     * without the IBAN.
     */
    private val bicEditedWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {

        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onBicEdited(bic = s.toString())
        }
    }

    /**
     * Set on the BIC field by showAbroadNotice. It calls onBicChanged only when the BIC field
     * loses focus; focus gained and other views are ignored.
     */
    private val ibanFocusListener = View.OnFocusChangeListener { view, hasFocus ->
        binding?.let {
            if (view.id == it.etBic.id && !hasFocus)
                presenter.onBicChanged(bic = it.etBic.text.toString())
        }
    }


    override fun showAbroadNotice() {
        binding?.apply {
            // Keeps a single listener across calls. The BIC is reported on every keystroke and
            // checked once more when the field loses focus.
            etBic.removeTextChangedListener(bicEditedWatcher)
            etBic.addTextChangedListener(bicEditedWatcher)
            etBic.onFocusChangeListener = ibanFocusListener

            // Drops any error still showing before the field is made visible.
            tilBic.error = null

            etBic.isVisible = true
            tilBic.isVisible = true
        }
    }

    override fun hideToolbar() {

    }

    /**
     * Called from bindView after loadData. It applies the domestic defaults: a 27-character IBAN
     * limit, BIC filters left untouched, and submit disabled with the inactive IBAN tint until the
     * presenter enables it.
     */
    fun initViews() {
        binding?.apply {
            // Submits both texts as they stand, including the BIC text when its field is hidden.
            btnNext.setDebouncedOnClickListener {
                presenter.saveIban(
                    tilIban.editText?.text.toString(),
                    tilBic.editText?.text.toString()
                )
            }
            tilIban.error = null

            setAbroadIban(false)
            setSubmitEnabled(false)

            etIban.addTextChangedListener(bicWatcher)
            // The controller itself handles the IBAN field's focus changes, in onFocusChange.
            etIban.onFocusChangeListener = this@DomiciliationIbanNewRequestController
        }
    }


    override fun createPresenter(args: Bundle?): DomiciliationIbanNewRequestContract.Presenter {
        // Reads the model from the DATA entry of the arguments. Without arguments or that entry, a
        // new model is created by reflection, which needs an accessible no-argument constructor.
        // The presenter receives the same model instance.
        model =
            args?.getParcelableCompat(
                "DATA",
                DomiciliationIbanNewRequestUiModel::class.java
            ) ?: DomiciliationIbanNewRequestUiModel::class.java.newInstance()

        return DomiciliationIbanNewRequestPresenter(this, model)
    }

    override fun setHints(ibanHint: String, bicHint: String) {
        binding?.apply {
            tilIban.hint = ibanHint
            tilBic.hint = bicHint
        }
    }

    override fun clearBicField() {
        binding?.apply {
            etBic?.setText("")
        }
    }

    /**
     * Valid and invalid states differ in three places: the icon on the IBAN layout, the IBAN
     * underline tint (green when enabled, primary variant otherwise) and the submit button. The
     * tint is skipped when the controller has no context, but the icon and button still update.
     */
    override fun setSubmitEnabled(enable: Boolean) {
        binding?.apply {
            tilIban.setValidIcon(enable)
            context?.let {
                if (enable) {
                    ViewCompat.setBackgroundTintList(
                        etIban,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                it,
                                R.color.green
                            )
                        )
                    )
                } else {

                    ViewCompat.setBackgroundTintList(
                        etIban,
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                it,
                                R.color.colorPrimaryVariant
                            )
                        )
                    )
                }
            }
            btnNext.isEnabled = enable
        }
    }

    override fun clearIbanField() {
        binding?.apply {
            etIban?.setText("")
        }
    }

    /**
     * Builds one text from two labels. The first stays plain; the second gets the primary variant
     * colour and a clickable span. Without LinkMovementMethod the span would receive no taps, and
     * the transparent highlight keeps the tapped link from being shaded. Nothing happens when
     * there is no activity.
     */
    override fun setTermsButton(firstLabel: String, secondLabel: String) {
        activity?.let { activity ->
            binding?.apply {
                txtInfoLink?.let {
                    val mSpannableString = SpannableStringBuilder(firstLabel)
                        .appendWithSpans(
                            secondLabel,
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.colorPrimaryVariant
                                )
                            ),
                            MyTermsAndConditionsClickable()
                        )

                    it.text = mSpannableString
                    it.movementMethod = LinkMovementMethod.getInstance()
                    it.highlightColor = Color.TRANSPARENT
                }
            }
        }
    }

    /**
     * An error is shown only when none is already showing, so a second message does not replace
     * the first until showError false clears it. Clearing also removes the error icon. A null
     * message shows an empty error.
     */
    override fun setBicError(showError: Boolean, error: String?) {
        binding?.apply {
            if (showError) {
                if (TextUtils.isEmpty(tilBic.error)) {
                    tilBic.showError(error ?: "")
                }
            } else {
                tilBic.error = null
                tilBic.setErrorIconDrawable(null)
            }
        }
    }

    override fun setConfirmButtonText(btnText: String) {
        binding?.apply {
            btnNext.text = btnText
        }
    }

    /**
     * Replaces the whole filter array of each field. Space stripping runs before the length cap,
     * so pasted spaces don't count: pasting 'AB12 3456' yields 'AB123456', 8 characters against
     * the limit. Abroad mode allows 34 IBAN and 11 BIC characters. Domestic mode allows 27 IBAN
     * characters and leaves the BIC filters as they were.
     */
    override fun setAbroadIban(isAbroadIban: Boolean) {
        binding?.apply {
            if (isAbroadIban) {
                etIban.filters = arrayOf(createSpaceFilter(), InputFilter.LengthFilter(34))
                etBic.filters = arrayOf(createSpaceFilter(), InputFilter.LengthFilter(11))
            } else {
                etIban.filters = arrayOf(createSpaceFilter(), InputFilter.LengthFilter(27))
            }
        }
    }

    override fun setToolbarTitle(title: String) {
        // Resolved lazily through Koin when first read, inside this call.
        val accessibilityManager: AccessibilityManager by inject()
        binding?.apply {
            toolbar.apply {
                setTitle(title)
                // Uses the accessibility string when one exists, otherwise the resource close
                // description.
                setNavigationContentDescription(
                    accessibilityManager.getRawString("close_button")
                        ?: context.getString(R.string.dialog_close_description)
                )
                // Closing hides the keyboard first, then pops only this controller from its
                // router.
                setNavigationOnClickListener {
                    hideKeyboard()
                    router?.popController(this@DomiciliationIbanNewRequestController)
                }
            }
        }
    }

    /**
     * Records the tap with the presenter, then opens the dialog on the home controller's router
     * rather than this controller's own. The false flag in the push handler keeps this form's view
     * attached beneath the dialog.
     */
    override fun showTermsDialog(termsAndConditionDialogUiModel: TermsAndConditionDialogUiModel) {
        presenter.trackTermsClick()
        hideKeyboard()
        val termsAndConditionDialogController = TermsAndConditionDialogController.newDialog(
            termsAndConditionDialogUiModel
        )

        getHomeController()?.router?.pushController(
            RouterTransaction
                .with(termsAndConditionDialogController)
                .pushChangeHandler(FadeChangeHandler(false))
                .popChangeHandler(FadeChangeHandler(false))
        )
    }

    override fun showExplanation(text: String) {
        binding?.apply {
            txtIbanExplenation.text = text
        }
    }

    override fun showThankYou(
        disableEditThankYouUiModel: DisableEditThankYouUiModel
    ) {
        // Passes this controller's own target controller on to the thank-you screen, cast to
        // BaseController; a null target stays null.
        val thankYou =
            DisableEditThankYouController(createArgs(disableEditThankYouUiModel)).apply {
                targetController = getTargetController() as BaseController<*, *>?
            }
        getHomeController()?.apply {
            pushController(
                thankYou,
                removeView = false
            )
        }
        // Sets the change handler used when this controller is later popped, so it leaves with a
        // plain swap instead of an animation.
        overridePopHandler(SimpleSwapChangeHandler())
    }

    /**
     * Hides both the text field and its layout. showAbroadNotice shows them again.
     */
    override fun hideBicField() {
        binding?.apply {
            etBic.isVisible = false
            tilBic.isVisible = false
        }
    }


    /**
     * Handles focus for the IBAN field only. When that field loses focus, the full IBAN goes to
     * onIbanInput, in addition to the onIbanChanged calls made on each change.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        binding?.apply {
            if (v.id == etIban.id && !hasFocus)
                presenter.onIbanInput(etIban.text.toString())
        }
    }

    /**
     * Asks the presenter for data, then wires the views. Both rely on the binding that
     * onCreateView has already stored.
     */
    override fun bindView(view: View) {
        presenter?.loadData()
        initViews()
    }

    override fun setUpUITarget35() {
        binding?.apply {
            // Window insets for the app bar and the scrolling content
            header.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(false, true, false, false, true, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
            containerIbanNewRequest.applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true, false, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
        }
    }

    /**
     * Follows the same rule as setBicError: a showing error is kept until it is cleared.
     */
    override fun setIbanError(showError: Boolean, error: String?) {
        binding?.apply {
            if (showError) {
                if (TextUtils.isEmpty(tilIban.error)) {
                    tilIban.showError(error ?: "")
                }
            } else {
                tilIban.error = null
                tilIban.setErrorIconDrawable(null)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // Inflated without attaching, so the returned root is attached by the caller. The binding
        // is stored so the other methods can reach the views.
        val viewBinding = ControllerDomiciliationIbanNewRequestBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    // Strips whitespace from the typed or pasted text
    fun createSpaceFilter(): InputFilter {
        // Returning null keeps the input unchanged, which happens when the text has no plain
        // space. Once a plain space is found, every character that Character.isSpaceChar accepts
        // is dropped, non-breaking spaces included. For example, 'AB 12' becomes 'AB12'.
        return InputFilter { source, start, end, _, _, _ ->
            if (source.toString().contains(" ")) {
                val sb = StringBuilder(end - start)
                for (i in start until end) {
                    val c = source[i]
                    if (!Character.isSpaceChar(c)) {
                        sb.append(c)
                    }
                }
                // Spanned input gets a SpannableString result with spans copied from the source.
                // Plain input returns the builder as it is.
                if (source is Spanned) {
                    val sp = SpannableString(sb)
                    TextUtils.copySpansFrom(source, start, sb.length, null, sp, 0)
                    sp
                } else {
                    sb
                }
            } else {
                null

            }
        }
    }

    companion object {

        @JvmField
        val TAG: String? = DomiciliationIbanNewRequestController::class.java.simpleName

        /**
         * Puts the model into the constructor arguments, where createPresenter looks for it under
         * DATA.
         */
        fun create(uiModel: DomiciliationIbanNewRequestUiModel): DomiciliationIbanNewRequestController =
            DomiciliationIbanNewRequestController(uiModel.toBundle())
    }

    /**
     * The span placed on the second label in setTermsButton. A tap asks the presenter to show the
     * terms dialog.
     */
    inner class MyTermsAndConditionsClickable : ClickableSpan() {
        override fun onClick(widget: View) {
            presenter.showTermsDialog()
        }

        // Keeps the link text without the default link styling
        override fun updateDrawState(ds: TextPaint) {

        }
    }
}
