/*
 * Drives a settings screen where the user chooses how invoices are delivered, by postal mail
 * and/or email, and confirms or verifies the email address. The controller renders only what its
 * presenter tells it through the View contract, and sends every switch change, tap and dialog
 * answer back to that presenter. Two KeySwitchView rows share state: each row's listener also
 * reads the other row's checked state and forwards both to the presenter. Confirmation, consent,
 * terms and thank-you screens are pushed on this router or the home controller's router. On
 * leaving, an optional callback is told which line was shown.
 */
package it.tim.mytim.features.myline.sections.paperless

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.core.content.ContextCompat

import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler

import dev.chrisbanes.insetter.applyInsetter

import it.ixdevex.centodiciannove.R
import it.tim.domain.models.user.paperless.PaperLessEmailStatusUiModel
import it.tim.domain.models.user.paperless.PaperLessUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerPaperLessNewBinding
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.appendWithSpans
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.common.dialog.moreInfo.MoreInfoDialogController
import it.tim.mytim.features.common.dialog.moreInfo.MoreInfoDialogUiModel
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.dashboard.sections.customConsentDialog.CustomConsentDialogController
import it.tim.mytim.features.dashboard.sections.customConsentDialog.CustomConsentDialogListener
import it.tim.mytim.features.dashboard.sections.customConsentDialog.CustomConsentDialogUiModel
import it.tim.mytim.features.myline.sections.paperless.sections.editemail.EditEmailConfirmControllerNew
import it.tim.mytim.features.myline.sections.paperless.sections.editemail.EditEmailConfirmUiModel
import it.tim.mytim.features.myline.sections.paperless.sections.ip2cli.PaperLessNoIp2CliController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.view.KeySwitchView
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.utils.ValidationUtils

/**
 * Its arguments may carry a PaperLessUiModel under "DATA"; createPresenter falls back to an empty
 * model when they don't.
 */
class PaperLessControllerNew(args: Bundle? = null)
    : MyTIMController<PaperLessContractNew.Presenter, PaperLessUiModel, ControllerPaperLessNewBinding>(args),
    PaperLessContractNew.View {

    /**
     * Set only by newInstance and not stored in the arguments Bundle, so a controller rebuilt from
     * its args alone has no callback, and onBackClick then notifies nobody.
     */
    private var paperlessCallback: OnPaperlessUpdateCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View =
        ControllerPaperLessNewBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root

    /**
     * The title is set first, and that also wires the back arrow; then the presenter loads the
     * current status, and then it records the screen view.
     */
    override fun bindView(view: View) {
        setToolbarTitle(StringsManager.getString("PaperLess_choose_method_title") ?: "")
        presenter.loadPaperLessStatus()
        presenter.trackInvoiceReceptionView()
    }

    /**
     * Pads the header and the scroll container from window insets, using the inset types and edges
     * picked by the positional flags. The two views get different flags, so they react to
     * different bars. Does nothing when the view is not bound.
     */
    override fun setUpUITarget35() {
        binding?.apply {
            header.applyInsetter {
                type(false, false, true) {
                    padding(false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }

            scrollContainer.applyInsetter {
                type(false, true) {
                    padding(false, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }

    /**
     * Clearing binding after the parent call drops the view references. Every later binding?. call
     * becomes a no-op instead of touching a destroyed view.
     */
    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        binding = null
    }

    /**
     * uiModel is assigned before the presenter is built because the presenter is created with that
     * same model instance.
     */
    override fun createPresenter(args: Bundle?): PaperLessContractNew.Presenter {
        val data = args?.getParcelableCompat("DATA", PaperLessUiModel::class.java) ?: createInitialData()
        uiModel = data
        return PaperLessPresenterNew(this, uiModel)
    }

    private fun createInitialData() =
        PaperLessUiModel()

    /**
     * Sets the navigation listener again on each call. A repeated call only replaces the listener,
     * so it does not stack handlers.
     */
    fun setToolbarTitle(title: String) {
        binding?.apply {
            toolbar.setTitle(title)
            toolbar.setNavigationOnClickListener(this@PaperLessControllerNew::onNavigationClick)
        }
    }

    /**
     * Only two answers act. The third option re-runs the verification check and cancel asks for a
     * new verification email. Confirm and close just dismiss the popup.
     */
    override fun showVerificationPopup(uiModel: PopupDialogUiModel) {
        showPopupWithListener(uiModel, object : PopupDialogController.OnPopupClickListener {
            override fun onConfirm() {
                // DO NOTHING
            }

            override fun onThirdOptionClick() {
                presenter.checkEmailVerification()
            }

            override fun onCancel() {
                presenter?.requestEmailVerification()
            }

            override fun onClose() {
                // DO NOTHING
            }
        })
    }

    private fun onNavigationClick(view: View) {
        onBackClick()
    }

    /**
     * Trims every leading and trailing character whose code is at or below a space, control
     * characters included, so "  Mail\n" becomes "Mail".
     */
    override fun showMailSectionTitle(label: String) {
        binding?.tvMailTitle?.text = label.trim { it <= ' ' }
    }

    /**
     * Tapping the title opens a more-info dialog that uses the untrimmed label as its title and a
     * fixed string as its body. The setDebouncedOnClickListener extension handles the taps.
     */
    override fun showEmailSectionTitle(label: String) {
        binding?.tvEmailTitle?.apply {
            text = label.trim { it <= ' ' }
            setDebouncedOnClickListener(onSafeClick = {
                pushToAncestorsOrSelf(
                    MoreInfoDialogController.create(MoreInfoDialogUiModel(label, StringsManager.getString("Paperless_Email_Field_Desc"))),
                    "MORE_INFO_DIALOG",
                    false
                )
            })
        }
    }

    /**
     * All three nullable arguments are force-unwrapped, so callers must pass non-null values or a
     * NullPointerException is thrown. The mail value becomes the row label and the verification
     * email becomes its text.
     */
    override fun showMailDeliveryDetails(mail: String?, verificationEmail: String?, isMailEditable: Boolean?, isMailCertified: Boolean) {
        setEmailRow(mail!!, verificationEmail!!, isMailEditable!!, isMailCertified)
    }

    /**
     * Certification decides whether the warning card and the send-verification button appear. When
     * the email is not certified, the button asks the presenter for the line's IP-to-CLI status,
     * and the button text comes from value.
     */
    override fun showEmailDetails(key: String, value: String, isEmailEditable: Boolean, isEmailCertified: Boolean, paperLessEmailStatusUiModel: PaperLessEmailStatusUiModel) {
        binding?.apply {
            keyValueEmail.text = key

            when (isEmailCertified) {
                true -> {
                    notVerifiedWarningCard.visibility = View.GONE
                    ctaSendEMail.visibility = View.GONE
                }
                false -> {
                    ctaSendEMail.visibility = View.VISIBLE
                    ctaSendEMail.setDebouncedOnClickListener(onSafeClick = {
                        presenter.loadIp2CliStatus()
                    })
                    notVerifiedWarningCard.visibility = View.VISIBLE

                    // The secondary address is shown only when postal delivery is off, email
                    // delivery is on and a secondary address exists. In every other case a fixed
                    // never-verified message is shown.
                    if (uiModel?.mailDelivery?.isState == false && uiModel?.emailDelivery?.isState == true && !paperLessEmailStatusUiModel.emailSecondaria.isNullOrEmpty()) {
                        val string = SpannableStringBuilder().apply {
                            append(StringsManager.getString("Paperless_NoIp2Cli_Email_NotVerified"))
                            append(" ")
                            // Marks where the address starts, so the bold span covers only the
                            // address. For example, a 20-character prefix plus the space puts the
                            // start at 21, and the span runs from there to the end.
                            val spanToStartAt = length
                            append(paperLessEmailStatusUiModel.emailSecondaria)
                            setSpan(
                                StyleSpan(Typeface.BOLD),
                                spanToStartAt,
                                length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }

                        // Stores an immutable copy of the built text, so later changes to the
                        // builder cannot alter what the TextView shows.
                        notVerifiedWarningTv.text = SpannedString(string)
                    } else {
                        notVerifiedWarningTv.text = StringsManager.getString("Paperless_NoIp2Cli_Email_Never_Verified")
                    }

                    ctaSendEMail.text = value
                }
            }

            // When editing is allowed, both the email value and the pencil icon run the same
            // verification check. That check decides whether editing may proceed.
            if (isEmailEditable) {
                iconEdit.apply {
                    visibility = View.VISIBLE
                    listOf(keyValueEmail, iconEdit)
                        .forEach { v ->
                            v.setDebouncedOnClickListener(onSafeClick = {
                                presenter.checkEmailVerification()
                            })
                        }
                }
            } else {
                iconEdit.visibility = View.GONE
            }
        }
    }

    /**
     * Passes this controller's target on to the thank-you screen so it can report back to the same
     * target. The pop handler is overridden so that leaving this screen afterwards swaps views
     * without animation.
     */
    override fun showEditThankYou(uiModel: DisableEditThankYouUiModel) {
        val controller = DisableEditThankYouController(args = createArgs(uiModel))
        controller.setTargetController(getTargetController())
        homeController?.pushFadeWithRemove(controller, false)
        overridePopHandler(SimpleSwapChangeHandler())
    }

    /**
     * The button starts disabled every time its text is set. It becomes tappable only through
     * setSaveButtonEnabled, for example after consent is accepted.
     */
    override fun setInvoiceButtonText(text: String) {
        binding?.btnConfirm?.apply {
            this.text = text
            this.isEnabled = false
            this.setDebouncedOnClickListener(onSafeClick = { presenter?.saveChanges() })
        }
    }

    /**
     * Appends linkLabel to label with the primary-variant color and a clickable span that opens
     * the terms. Nothing is set while the controller has no activity, because the color lookup
     * needs a context.
     */
    override fun showInvoiceTerms(label: String, linkLabel: String) {
        binding?.run {
            activity?.let { currentActivity ->
                txtTerms.run {
                    this.text = SpannableStringBuilder(label).appendWithSpans(
                        linkLabel,
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                currentActivity,
                                R.color.colorPrimaryVariant
                            )
                        ),
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                presenter?.showTermsAndConditions()
                            }

                            // Left empty so the default link styling, underline and link color, is
                            // not applied; the ForegroundColorSpan alone colors the link.
                            override fun updateDrawState(ds: TextPaint) {
                                // DO NOTHING
                            }
                        })
                    // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
                    // The transparent highlight hides the tap highlight on the link.
                    this.movementMethod = LinkMovementMethod.getInstance()
                    this.highlightColor = Color.TRANSPARENT
                }
            }
        }
    }

    /**
     * Same flow as showEditThankYou, but the presenter first resets its toggle state before the
     * thank-you screen is pushed.
     */
    override fun showInvoiceThankYou(uiModel: DisableEditThankYouUiModel) {
        presenter?.resetToggleState()
        val dlgController = DisableEditThankYouController(args = createArgs(uiModel))
        dlgController.setTargetController(getTargetController())
        homeController?.pushFadeWithRemove(dlgController, false)
        overridePopHandler(SimpleSwapChangeHandler())
    }

    /**
     * Fires for switchEmail, the row set up by setMailSwitch. It passes the new state, the
     * certification flag and switchMail's current state to onEmailToggleChanged.
     */
    private fun onMailSwitchChanged(binding: ControllerPaperLessNewBinding, buttonView: CompoundButton?, isChecked: Boolean, isEmailCertified: Boolean) {
        presenter.onEmailToggleChanged(isChecked, isEmailCertified, binding.switchMail.isChecked)
    }

    /**
     * Listener for mailSwitch (attached in setEmailRow). It reports the new mailSwitch state to
     * onMailToggleChanged along with the isChecked of the switch passed in (emailSwitch).
     */
    private fun onEmailSwitchChanged(switch: KeySwitchView, buttonView: CompoundButton?, isChecked: Boolean, isEmailCertified: Boolean) {
        // Argument order differs from onMailSwitchChanged: the new state comes first, then the
        // other switch's state, then the certification flag.
        presenter.onMailToggleChanged(isChecked, switch.isChecked, isEmailCertified)
    }

    /**
     * Fills switchEmail. The listener captures isEmailCertified at this moment, so the value sent
     * later is the one from the most recent call.
     */
    fun setMailSwitch(text: String, isEnabled: Boolean, isEmailCertified: Boolean) {
        binding?.apply {
            switchEmail.setText(text)
            switchEmail.setChecked(isEnabled)
            switchEmail.setOnCheckedChangeListener { buttonView: CompoundButton, b: Boolean -> onMailSwitchChanged(this, buttonView, b, isEmailCertified) }
        }
    }

    /**
     * Pops this controller first, then reports uiModel.line to the callback, if one was given.
     */
    fun onBackClick() {
        router.popController(this@PaperLessControllerNew)
        paperlessCallback?.onPaperlessUpdated(line = uiModel.line)
    }

    /**
     * The names cross: this method changes switchMail, and setMailSwitchChecked below changes
     * switchEmail. Both go through setEnableSwitch rather than setChecked.
     */
    override fun setEmailSwitchChecked(isEnabled: Boolean) {
        binding?.switchMail?.setEnableSwitch(isEnabled)
    }

    override fun setMailSwitchChecked(isEnabled: Boolean) {
        binding?.switchEmail?.setEnableSwitch(isEnabled)
    }

    /**
     * Hides the title, the value row and the switch of the email section; hideMailDelivery hides
     * only the title and the switch.
     */
    override fun hideEmailDelivery() {
        binding?.tvEmailTitle?.visibility = View.GONE
        binding?.keyValueEmail?.visibility = View.GONE
        binding?.switchEmail?.visibility = View.GONE
    }

    override fun hideMailDelivery() {
        binding?.tvMailTitle?.visibility = View.GONE
        binding?.switchMail?.visibility = View.GONE
    }

    /**
     * Shows a popup whose buttons all just close it.
     */
    override fun showInformationalPopup(uiModel: PopupDialogUiModel) {
        showPopupWithListener(uiModel, object : PopupDialogController.OnPopupClickListener {
            override fun onConfirm() {
                // DO NOTHING
            }

            override fun onThirdOptionClick() {
                // DO NOTHING
            }

            override fun onCancel() {
                // DO NOTHING
            }

            override fun onClose() {
                // DO NOTHING
            }
        })
    }

    /**
     * Force-unwraps both nullable arguments, then fills switchEmail through setMailSwitch.
     */
    override fun showEmailNotificationOption(mail: String?, isEmailEditable: Boolean?, isEmailCertified: Boolean) {
        setMailSwitch(mail!!, isEmailEditable!!, isEmailCertified)
    }

    /**
     * Despite the name, this sets switchMail's checked state, not whether it is enabled.
     */
    override fun setMailSwitchEnabled(isChecked: Boolean) {
        binding?.switchMail?.setChecked(isChecked)
    }

    /**
     * A connectivity line goes straight to the confirm screen with the given model. Any other line
     * opens the no-IP-to-CLI screen, built from the original "DATA" argument rather than the
     * current uiModel. Both pushes use the same tag.
     */
    override fun showEmailEditConfirm(editEmailConfirmUiModel: EditEmailConfirmUiModel, isConnectivityLine: Boolean) {
        when (isConnectivityLine) {
            true -> {
                router.pushController(
                    RouterTransaction.with(EditEmailConfirmControllerNew(createArgs(editEmailConfirmUiModel)))
                        .pushChangeHandler(HorizontalChangeHandler(false))
                        .popChangeHandler(HorizontalChangeHandler(true))
                        .tag("EDIT_EMAIL_CONFIRM")
                )
            }
            false -> {
                router.pushController(
                    RouterTransaction.with(PaperLessNoIp2CliController(createArgs(args.getParcelableCompat("DATA", PaperLessUiModel::class.java))))
                        .pushChangeHandler(HorizontalChangeHandler(false))
                        .popChangeHandler(HorizontalChangeHandler(true))
                        .tag("EDIT_EMAIL_CONFIRM")
                )
            }
        }
    }

    /**
     * Once IP-to-CLI is confirmed, the presenter asks for a verification email.
     */
    override fun showIp2CliConnected() {
        presenter.requestEmailVerification()
    }

    /**
     * The token is written into the given model before it is bundled, so the confirm screen
     * receives it.
     */
    override fun showEditEmailConfirm(token: String, paperLessEmailsStatusResponseModel: EditEmailConfirmUiModel) {
        paperLessEmailsStatusResponseModel.token = token
        router.pushController(
            RouterTransaction.with(EditEmailConfirmControllerNew(createArgs(paperLessEmailsStatusResponseModel)))
                .pushChangeHandler(HorizontalChangeHandler(false))
                .popChangeHandler(HorizontalChangeHandler(true))
                .tag("EDIT_EMAIL_CONFIRM")
        )
    }

    /**
     * Copies the delivery, line and deep-link fields into a new model for the no-IP-to-CLI screen.
     */
    override fun showNoIp2CliState(setInitialSwitchState: Boolean) {
        val paperSettingsArgs = PaperLessUiModel(
            mailDelivery = uiModel.mailDelivery,
            emailDelivery = uiModel.emailDelivery,
            line = uiModel.line,
            isFromDeepLink = uiModel.isFromDeepLink,
            deeplinkSubSection = uiModel.deeplinkSubSection,
            deepLinkUri = uiModel.deepLinkUri,
            isFromDataContract = true,
            section = PaperLessUiModel.PaperLessSection.MY_LINE
        ).apply {
            // This overrides the true given in the constructor, so the pushed model always has
            // isFromDataContract false and section MY_LINE.
            this.isFromDataContract = false
            uiModel?.emailDelivery?.let { this.emailDelivery = it }
        }

        homeController?.pushHorizontalController(PaperLessNoIp2CliController.newInstance(paperSettingsArgs))
    }

    override fun setEmailDisableAllowed(isChecked: Boolean) {
        binding?.switchEmail?.setChecked(isChecked)
    }

    /**
     * Reports false when the view is not bound.
     */
    override fun isEmailChecked(): Boolean = binding?.switchEmail?.isChecked == true

    override fun isMailChecked(): Boolean = binding?.switchMail?.isChecked == true

    /**
     * Fills switchMail with the address as its text and the label beside it. Its listener forwards
     * switchEmail's state as the other row.
     */
    fun setEmailRow(label: String, address: String, isEnabled: Boolean, isEmailCertified: Boolean) {
        binding?.apply {
            switchMail.run {
                setText(address)
                setLabel(label)
                setChecked(isEnabled)
                setOnCheckedChangeListener { buttonView: CompoundButton, b: Boolean -> onEmailSwitchChanged(switchEmail, buttonView, b, isEmailCertified) }
            }
        }
    }

    override fun setSaveButtonEnabled(enable: Boolean) {
        binding?.btnConfirm?.isEnabled = enable
    }

    /**
     * Accepting enables the save button and saves at once. Rejecting disables saving and unchecks
     * switchMail. Nothing is shown while there is no home controller.
     */
    override fun showCustomConsentDialog(uiModel: CustomConsentDialogUiModel) {
        if (ValidationUtils.isNotNull(homeController)) {
            homeController?.pushFadeWithRemove(CustomConsentDialogController(createArgs(uiModel), object : CustomConsentDialogListener {

                override fun onAccepted(itemId: Int?) {
                    setSaveButtonEnabled(true)
                    presenter?.saveChanges()
                }

                override fun onRejected(itemId: Int?) {
                    setSaveButtonEnabled(false)
                    setMailSwitchEnabled(false)
                }
            }), false)
        }
    }

    /**
     * Pushed on the home controller's router rather than this one, with a fade both ways. It is
     * skipped when there is no home controller.
     */
    override fun showTermsDialog(uiModel: TermsAndConditionDialogUiModel) {
        val termsConditionsController = TermsAndConditionDialogController(createArgs(uiModel))
        if (ValidationUtils.isNotNull(homeController)) {
                homeController?.router?.pushController(
                    RouterTransaction.with(
                        termsConditionsController
                    ).pushChangeHandler(
                        FadeChangeHandler(false)
                    ).popChangeHandler(
                        FadeChangeHandler(false)
                    )
                )
        }
    }

    /**
     * Implemented by the screen that opens this one, so it hears about the line when the user
     * backs out.
     */
    interface OnPaperlessUpdateCallback {
        fun onPaperlessUpdated(line: String?)
    }

    companion object {

        /**
         * Puts the model into the arguments and stores the callback on the new instance. This is
         * the only path that sets paperlessCallback.
         */
        fun newInstance(uiModel: PaperLessUiModel, onPaperlessUpdateCallback: OnPaperlessUpdateCallback?): PaperLessControllerNew =
            PaperLessControllerNew(args = uiModel.toBundle())
                .apply { paperlessCallback = onPaperlessUpdateCallback }
    }
}
