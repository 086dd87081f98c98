/*
 * Shows a reset-password confirmation screen whose message includes an email address, plus a login
 * button and an email button. The email arrives in the args Bundle, is unpacked in createPresenter
 * and stored as uiModel, and setupUI reads it from there to format the message. Button taps go to
 * the presenter, which calls back showEmailPicker or navigateToLogin on this controller. Back
 * presses are consumed, so this screen is left only through its buttons.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.certificationtyp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerResetCertifyMailThankYouBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.pushWithFade
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController
import it.tim.mytim.shared.view.mailpicker.EmailPickerDialogController
import it.tim.domain.models.mailpicker.EmailPickerUiModel
import it.tim.mytim.utils.StringsManager

internal class CertificateEmailTYPController(args: Bundle? = null) : MyTIMController<CertificateEmailTYPPresenter, CertificateEmailTYPUiModel, ControllerResetCertifyMailThankYouBinding>(args), CertificateEmailTYPContract.View {

    /**
     * Texts are looked up by key in StringsManager's map, so a null map or a missing key leaves
     * that text null.
     */
    private fun setupUI() {
        val strMap = StringsManager.getInstance().getStringMap()

        binding?.resetTYPToolbar?.apply {
            setTitle(strMap?.get("ResetPassword_CertificateEmail_TYP_Title"))
        }
        binding?.resetTYPEnterBtn?.apply {
            text = strMap?.get("ResetPassword_CertificateEmail_TYP_AccessBtn")

            setDebouncedOnClickListener {
                presenter?.onLoginClick()
            }
        }
        binding?.resetTYPEmailBtn?.apply {
            text = strMap?.get("ResetPassword_CertificateEmail_TYP_EmailBtn")

            setDebouncedOnClickListener {
                presenter?.onEmailClick()
            }
        }

        // A null model or email formats the message with an empty string.
        binding?.resetTYPMessage?.text = StringsManager.getInstance().getFormatted("ResetPassword_CertificateEmail_TYP_Message", uiModel?.email?:"")
    }

    override fun showEmailPicker() {
        // The title falls back to an empty string when no activity is attached.
        val title = activity?.getString(R.string.email_picker_title)?:""
        pushWithFade(EmailPickerDialogController.create(EmailPickerUiModel(title)), "dialog", 50L, false)
    }

    /**
     * Returning true marks the back press as handled, so back does not leave this screen.
     */
    override fun handleBack(): Boolean = true

    override fun bindView(view: View) {
        setupUI()
    }

    /**
     * Pads the header for the status bar at the top and for gesture areas at the sides. Pads the
     * button row for the navigation bar at the bottom and for gesture areas at the sides. This
     * keeps content clear of system bars.
     */
    override fun afterBindView() {
        binding?.apply {
            header.applyInsetter {
                type(statusBars = true, ime = false) {
                    padding(top = true, horizontal = true)
                }

                type(mandatorySystemGestures = true) {
                    padding(horizontal = true)
                }
            }

            resetTYPButtons.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }

                type(mandatorySystemGestures = true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    override fun navigateToLogin() {
        pushController(LoginSwitchController.newInstance(), "LOGIN")
    }

    override fun createPresenter(args: Bundle?): CertificateEmailTYPPresenter {
        // If args or the DATA entry are missing, a model with an empty email is used, so the
        // screen still builds.
        val uiModel: CertificateEmailTYPUiModel = args?.getParcelableCompat("DATA", CertificateEmailTYPUiModel::class.java) ?: CertificateEmailTYPUiModel()
        this.uiModel = uiModel
        return CertificateEmailTYPPresenter(this, uiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        // The root is not attached here; the caller attaches it. The binding must be set before
        // the !! below, and setupUI and afterBindView use it later.
        binding = ControllerResetCertifyMailThankYouBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    companion object {
        /**
         * Packs the email into the args Bundle that createPresenter later unpacks.
         */
        fun newInstance(email: String) = CertificateEmailTYPController(CertificateEmailTYPUiModel(email).toBundle())
    }
}
