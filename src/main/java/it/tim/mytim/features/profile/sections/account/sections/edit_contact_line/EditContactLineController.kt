/*
 * Screen where the user types a new contact line number. bindView tracks the view, attaches the
 * button and text listeners, sets the toolbar and fills labels from StringsManager. Each keystroke
 * re-runs validateNumber, which marks the field and enables the button only for non-blank text the
 * presenter accepts. Tapping the button, or any permission result, sends the typed text to the
 * presenter, which can reply through showOtpContactNumber to push the OTP controller onto the home
 * controller. The ui model comes from the arguments, or from a default instance built in
 * createPresenter.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_contact_line

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dev.chrisbanes.insetter.applyInsetter
import it.tim.mytim.core.BaseController
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerEditContactLineBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.setValidIcon
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.otp_contact_number.OtpContactNumberController
import it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.otp_contact_number.OtpContactNumberUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

open class EditContactLineController(args: Bundle? = null) :
    MyTIMController<EditContactLineContract.Presenter, EditContactLineUiModel, ControllerEditContactLineBinding>(
        args
    ), EditContactLineContract.View {

    companion object {
        val TAG: String = EditContactLineController::class.java.simpleName
        /**
         * The model travels in the arguments bundle; createPresenter reads it back from there and
         * falls back to a default instance when none is found.
         */
        fun newInstance(model: EditContactLineUiModel?): EditContactLineController {
            return EditContactLineController(
                model.toBundle()
            )
        }
    }

    private fun setupToolbar() {
        binding?.toolbar?.apply {
            // A missing string gives an empty title instead of null.
            title = StringsManager.get("ProfileEditNumber_title") ?: ""
            setNavigationOnClickListener {
                // The keyboard is hidden before popping so it does not stay open over the previous
                // screen.
                hideKeyboard()
                router.popCurrentController()
            }
        }
    }

    private fun trackScreen() {
        TrackingManager.trackView("modifica numero recupero password", "Profilo")
    }

    private fun bindTexts() {
        // stringMap may be null, so every lookup below falls back to an empty string.
        val map = StringsManager.getInstance().stringMap
        binding?.let { binding ->
            if (uiModel?.type == 1)
                binding.btnUpdate.text = map?.get("ProfileEditNumberFirst_button") ?: ""
            else
                binding.btnUpdate.text = map?.get("ProfileEditNumber_button") ?: ""
            binding.tvNewContactLine.text =
                map?.get("ProfileEditNumber_firstMessage") ?: ""
            binding.tilContactLine.hint =
                map?.get("ProfileEditNumber_firstFieldPlaceholder") ?: ""
        }
    }

    private fun submitContactNumber() {
        // Read at submit time, so the latest typed text is sent.
        val contactLineNumber = binding?.etContactLine?.editableText
        presenter.submitContactNumber(contactLineNumber.toString())
    }

    fun setupListeners() {
        binding?.apply {
            // Only this button and the permission callback trigger a submission.
            btnUpdate.setDebouncedOnClickListener {
                submitContactNumber()
            }
            // Only onTextChanged does work; the other two callbacks are required by TextWatcher
            // and left empty.
            etContactLine!!.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every edit, deletions included, re-validates the whole current text.
                    validateNumber(s.toString())
                }
            })
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // After the base handling, the number is submitted again regardless of requestCode or
        // grantResults.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        submitContactNumber()
    }

    fun validateNumber(number: String) {
        binding?.apply {
            // Only a leading zero shows the error text, e.g. "0123"; any other text, such as
            // "3331234567", shows the valid icon even if the presenter later rejects it.
            if (number.startsWith("0"))
                tilContactLine.showError(StringsManager.get("TopUpSelectNumber_numberFieldError"))
            else tilContactLine.setValidIcon(true)

            // isNotBlank short-circuits, so blank text disables the button without calling the
            // presenter; otherwise the presenter's check alone decides, independently of the icon
            // above.
            btnUpdate.isEnabled = number.isNotBlank() && presenter.isValidContactNumber(number)
        }
    }

    override fun showOtpContactNumber(uiModel: OtpContactNumberUiModel) {
        hideKeyboard()
        // The OTP controller's target is this controller's parent rather than this controller, and
        // it is pushed under the tag "OTPCONTACTNUMBER"; if homeController is null, nothing is
        // pushed.
        OtpContactNumberController(createArgs(uiModel))
            .targetController(parentController as BaseController<*, *>?)
            .let { otpContactNumberController: BaseController<*, *> ->
                homeController?.pushHorizontalWithTag(
                    otpContactNumberController,
                    "OTPCONTACTNUMBER"
                )
            }
    }

    /**
     * Listeners are attached before bindTexts runs. This causes no early validation because only
     * etContactLine is watched, and bindTexts never writes to it.
     */
    override fun bindView(view: View) {
        trackScreen()
        setupListeners()
        setupToolbar()
        bindTexts()
    }

    /**
     * Insets are set once binding exists. Each view gets two type blocks, and each block maps the
     * selected inset types to padding on the chosen sides. The flags are positional, so moving any
     * one changes which inset or side is used.
     */
    override fun afterBindView() {
        //insets
        binding?.apply {
            header.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(
                        false,
                        true,
                        false,
                        false,
                        true,
                        false,
                        false
                    )
                }
                type(
                    false,
                    false,
                    false,
                    false,
                    true,
                    false,
                    false,
                    false
                ) { padding(false, false, false, false, true, false, false) }
            }
            container.applyInsetter {
                type(
                    false,
                    true,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false
                ) { padding(false, false, false, true, false, false, false) }
                type(
                    false,
                    false,
                    false,
                    false,
                    true,
                    false,
                    false,
                    false
                ) { padding(false, false, false, false, true, false, false) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // attachToRoot is false because the returned root is attached by the caller; the stored
        // binding is what the other methods reach through binding?.
        val binding = ControllerEditContactLineBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun createPresenter(args: Bundle?): EditContactLineContract.Presenter {
        // A model stored under "DATA" becomes uiModel; otherwise a default is created by
        // reflection, which needs a no-argument constructor on EditContactLineUiModel. Either way
        // uiModel is set before the presenter receives it.
        args?.getParcelableCompat(
            "DATA",
            EditContactLineUiModel::class.java
        )?.let { uiModel = it } ?: run { uiModel = EditContactLineUiModel::class.java.newInstance() }
        return EditContactLinePresenter(this, uiModel)
    }
}
