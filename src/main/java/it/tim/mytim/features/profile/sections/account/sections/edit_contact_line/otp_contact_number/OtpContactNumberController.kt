/*
 * Runs the screen where the user types the one-time code sent to a phone number so that number can
 * be confirmed as a contact line. When the screen is first pushed it clears cookies and asks the
 * presenter to send a code. Clicks and text changes go through companion helpers back to instance
 * methods, which call the presenter. The presenter then calls the view methods for success, errors
 * or going back. On success the screen tagged "OTPCONTACTNUMBER" is removed and a thank-you screen
 * takes its place with the same target controller.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.otp_contact_number

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.widget.doOnTextChanged

import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.gms.auth.api.phone.SmsRetriever

import dev.chrisbanes.insetter.applyInsetter

import it.ixdevex.centodiciannove.R
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.CookieHelper
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerOtpContactNumberBinding
import it.tim.mytim.extensions.appendWithSpans
import it.tim.mytim.extensions.clearError
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.showError
import it.tim.mytim.features.prelogin.sections.otp.smsreader.LocalSmsReceiver
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class OtpContactNumberController @JvmOverloads constructor(args: Bundle? = null) : MyTIMController<OtpContactNumberContract.Presenter, OtpContactNumberUiModel, ControllerOtpContactNumberBinding>(args),
        OtpContactNumberContract.View {

    private var smsReceiver: LocalSmsReceiver? = null

    /**
     * Every label comes from the StringsManager map, so if the map is null every label set here
     * becomes null and shows empty.
     */
    private fun populateTexts() {
        val texts = StringsManager.getInstance().stringMap

        binding?.apply {
            toolbar.title = texts?.get("ProfileEditNumber_title")

            btnNext.text = texts?.get("ProfileEditNumberCheckOTP_button")

            // Joins the intro text with the "send new code" text and colours only the second part;
            // a missing string becomes empty instead of null.
            tvSendNewCode.text = SpannableStringBuilder(texts?.get("ProfileEditNumberCheckOTP_Intro_SendNewCode") ?: "").appendWithSpans(
                    StringsManager.getString("ProfileEditNumberCheckOTP_sendNewCode") ?: "",
                    ForegroundColorSpan(ContextCompat.getColor(tvSendNewCode.context, R.color.colorPrimaryVariant)))
            tvSendNewCode.movementMethod = LinkMovementMethod.getInstance()
            // With a transparent highlight colour, tapping the text shows no visible highlight.
            tvSendNewCode.highlightColor = Color.TRANSPARENT

            tilOtp.hint = texts?.get("ProfileEditNumberCheckOTP_firstFieldPlaceholder")
            var otpMessage = texts?.get("ProfileEditNumberCheckOTP_firstMessage")
            // "%1" in the template is replaced by the number; for example "Code sent to %1" with
            // "3331234567" gives "Code sent to 3331234567". If msisdn is null the let returns
            // null, so the message is blank even when the template exists.
            otpMessage = uiModel?.msisdn?.let { msisdn -> otpMessage?.replace("%1", msisdn) }

            tvOtpMessage.text = otpMessage
        }
    }

    private fun trackScreenView() {
        TrackingManager.trackView("codice otp modifica numero recupero password", "Profilo")
    }

    private fun setUpNavigation() {
        binding?.toolbar?.setNavigationOnClickListener { view ->
            onToolbarNavigationClick(this, view)
        }
    }

    private fun setUpListeners() {
        binding?.apply {
            btnNext.setDebouncedOnClickListener { onNextClicked(this@OtpContactNumberController) }
            tvSendNewCode.setDebouncedOnClickListener { onResendClicked(this@OtpContactNumberController) }
        }
    }

    private fun setupSmsListener() {
        // Nothing runs while the controller has no activity, and the retriever's success or
        // failure result is not used here.
        activity?.apply {
            SmsRetriever.getClient(this).startSmsRetriever()
                    .addOnSuccessListener { }
                    .addOnFailureListener { }
        }
    }

    private fun setupTextInputs() {
        binding?.apply {

            // Each edit clears any shown error and then works out again whether the confirm button
            // is enabled.
            etOtp.doOnTextChanged { _, _, _, _ ->
                tilOtp.clearError()
                onOtpTextChanged(this@OtpContactNumberController)
            }
        }
    }

    fun refreshConfirmButton() {

        binding?.apply {
            // Blank input such as "  " disables the button, and "1234" enables it.
            btnNext.isEnabled = !etOtp.text.isNullOrBlank()
        }
    }

    fun submitOtp() {
        // If the binding is null, the text expression turns into the string "null", and that is
        // what the presenter checks.
        if (presenter?.isOtpValid(binding?.etOtp?.text.toString()) == true) {
            smsReceiver?.apply {
                activity?.let { act ->
                    try {
                        // Any exception from unregistering is discarded; the field is cleared only
                        // when the unregister succeeds.
                        act.unregisterReceiver(this)
                        smsReceiver = null
                    } catch (e: Exception) {
                    }
                }
            }
            hideKeyboard()
            presenter?.confirmOtp(binding?.etOtp?.text.toString())
        } else {
            showInvalidCodeError()
        }
    }

    fun resendOtp() {
        binding?.apply {
            // Clearing the field fires the text listener, which disables the confirm button.
            etOtp.setText("")
        }
        hideKeyboard()
        presenter?.onResendClicked()
    }

    fun showInvalidCodeError() {
        binding?.tilOtp?.showError(StringsManager.getInstance().stringMap?.get("RegistrationMobileVerifyStep_error"))
    }

    override fun createPresenter(args: Bundle?): OtpContactNumberContract.Presenter {
        // If there is no "DATA" argument, a blank model is made by reflection, so the model class
        // needs a public no-argument constructor. The presenter receives the same model.
        uiModel = args?.getParcelableCompat("DATA", OtpContactNumberUiModel::class.java)
                ?: OtpContactNumberUiModel::class.java.newInstance()
        return OtpContactNumberPresenter(this, uiModel)
    }

    override fun showThankYou(disableEditThankYouUiModel: DisableEditThankYouUiModel) {
        hideKeyboard()

        // Takes the tagged earlier screen off the back stack first, so going back from the
        // thank-you screen does not return to it.
        router.getControllerWithTag("OTPCONTACTNUMBER")?.let {
            router?.popController(it)
        }

        // The cast throws if targetController is null or not a BaseController.
        router?.pushController(RouterTransaction.with(DisableEditThankYouController.newInstance(disableEditThankYouUiModel).targetController(targetController as BaseController<*, *>)))
        hideKeyboard()
    }

    override fun goBack() {
        router?.popController(this)
    }

    override fun showError(errorCode: String?) {
        // errorCode must not be null; the !! throws otherwise.
        super.handleSessionError(errorCode!!)
    }

    override fun showErrorWithCta(errorCode: String?, ctaLink: String?, ctaText: String?) {
        super.handleErrorAction(errorCode, ctaLink, ctaText)
    }

    override fun handleSessionError(code: String) {
        // An expired session makes the presenter reload the page, and any other code is passed on
        // for the presenter to handle.
        if (code == "Expired_Session") {
            presenter?.onPageLoaded()
        } else {
            presenter?.handleErrorCode(code)
        }
    }

    override fun handleErrorAction(code: String?, ctaLink: String?, ctaText: String?): Boolean {
        presenter?.handleErrorWithCta(code, ctaLink, ctaText)
        // Always reports the error as handled once the presenter has been given it.
        return true
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)

        // Only the first push entry sends a code; coming back to the screen by a pop does not ask
        // for another one.
        if (ControllerChangeType.PUSH_ENTER == changeType) {
            CookieHelper.clearCookies()
            presenter?.onResendClicked()
        }

        // Every entering change, whether push or pop, clears the code and starts the SMS retriever
        // again. Every exit tries to unregister the receiver.
        if (changeType.isEnter) {
            binding?.etOtp?.setText("")
            setupSmsListener()
        } else {
            smsReceiver?.apply {
                activity?.let { act ->
                    try {
                        act.unregisterReceiver(this)
                        smsReceiver = null
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    override fun bindView(view: View) {
        // Sets up tracking, navigation, texts, click handlers and the text listener each time a
        // view is bound.
        trackScreenView()
        setUpNavigation()
        populateTexts()
        setUpListeners()
        setupTextInputs()
    }

    override fun setUpUITarget35() {
        // apply window insets to the header and to the scrollable content
        binding?.let {
            it.header.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(false, true, false, false, true, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }

            it.container.applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true, false, false, false)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true, false, false)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // The binding lives for as long as the view does, so the non-null assertion holds right
        // after it is inflated.
        binding = ControllerOtpContactNumberBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    companion object {
        val logTag: String = OtpContactNumberUiModel::class.java.simpleName

        /**
         * The helpers take the controller as an argument, so the listeners set in setUpListeners
         * can reach its instance methods.
         */
        private fun onNextClicked(myTIMController: OtpContactNumberController) {
            myTIMController.submitOtp()
        }

        private fun onResendClicked(myTIMController: OtpContactNumberController) {
            myTIMController.resendOtp()
        }

        private fun onToolbarNavigationClick(myTIMController: OtpContactNumberController, view: View) {
            myTIMController.hideKeyboard()
            // Pops whichever controller is currently on top, whereas goBack pops this controller
            // by reference.
            myTIMController.router.popCurrentController()
        }

        private fun onOtpTextChanged(myTIMController: OtpContactNumberController) {
            myTIMController.refreshConfirmButton()
        }
    }
}
