/*
 * Shows a screen for entering a new vehicle license plate, or editing one, with an optional
 * description. createPresenter reads the UI model from the "DATA" argument, and bindView prefills
 * the fields from that same model. While the user edits, the confirm button stays enabled only
 * while the plate text passes isValidLicensePlate. A confirm click sends a LicensePlateUiModel to
 * the presenter to add or update it. The View callbacks then notify the target controller that
 * newInstance set and pop this screen, and the keyboard is hidden when the screen leaves.
 */
package it.tim.mytim.features.ticketing.sections.ztl.license

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.ticketing.LicensePlateUiModel
import it.tim.domain.models.ticketing.ZTLTicketingInsertLicenseUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerZtlTicketingInsertLicenseBinding
import it.tim.mytim.extensions.clearError
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.isValidLicensePlate
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.ticketing.common.TicketingController

class ZTLTicketingInsertLicenseController(args: Bundle? = null) :
    MyTIMController<ZTLTicketingInsertLicensePresenter, ZTLTicketingInsertLicenseUiModel, ControllerZtlTicketingInsertLicenseBinding>(
        args
    ), ZTLTicketingInsertLicenseContract.View, TicketingController {
    override fun createPresenter(args: Bundle?): ZTLTicketingInsertLicensePresenter {
        // A null bundle or a missing "DATA" entry falls back to a default model; the same instance
        // goes to the presenter and is read later by bindView.
        uiModel = args?.getParcelableCompat("DATA", ZTLTicketingInsertLicenseUiModel::class.java)
            ?: ZTLTicketingInsertLicenseUiModel()
        return ZTLTicketingInsertLicensePresenter(this, uiModel)
    }


    /**
     * Tells the listener only that creation finished, without the plate itself. The safe cast
     * skips the call when the target is null or not a listener, but the pop still happens.
     */
    override fun showNewLicensePlate(newLicensePlate: LicensePlateUiModel) {
        (targetController as? LicensePlateOperationListener)?.onLicensePlateCreationDone()
        router?.popController(this)
    }

    /**
     * Unlike the creation path, this hands the chosen plate to the listener before popping.
     */
    override fun showLicensePlateSelected(licensePlate: LicensePlateUiModel) {
        (targetController as? LicensePlateOperationListener)?.onLicensePlateSelected(licensePlate)
        router?.popController(this)
    }

    override fun bindView(view: View) {
        binding?.run {
            toolbar.setNavigationOnClickListener { router?.popController(this@ZTLTicketingInsertLicenseController) }

            licenseValueEditText.apply {
                filters = arrayOf(InputFilter.AllCaps())
                // Clearing and then appending loads the stored plate. The watcher is attached only
                // afterwards, so this prefill does not update the button or the error.
                setText(null)
                append(uiModel.licensePlate)
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        val isValid = s?.toString().isValidLicensePlate()

                        confirmAddLicenseButton.also {
                            it.isEnabled = isValid
                            it.isClickable = isValid
                        }
                        // takeIf runs on the edit text, so the message is "Targa non valida" only
                        // for non-blank invalid text and null otherwise. For example, an emptied
                        // field shows no error while typing, and the required-field message is
                        // left to the focus listener.
                        licenseValueContainer.showError(takeIf { !s?.toString().isNullOrBlank() && !isValid }
                            ?.let { "Targa non valida" })
                    }
                })
                // On losing focus the checks run in order, so blank text gives the required
                // message, invalid text gives "Targa non valida", and valid text passes null.
                // Regaining focus clears any error.
                setOnFocusChangeListener { _, hasFocus ->
                    if (!hasFocus) licenseValueContainer.showError(
                        if (text?.toString().isNullOrBlank()) "Questo campo è obbligatorio"
                        else if (!text?.toString().isValidLicensePlate()) "Targa non valida"
                        else null
                    )
                    else licenseValueContainer.clearError()
                }
            }

            userLicenseValueEditText.apply {
                setText(uiModel.licensePlateDescription)
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // The description has no rule of its own, so editing it only re-applies
                        // the plate field's validity to the button.
                        val isValid = binding?.licenseValueEditText?.text?.toString().isValidLicensePlate()

                        confirmAddLicenseButton.also {
                            it.isEnabled = isValid
                            it.isClickable = isValid
                        }
                    }
                })
            }

            confirmAddLicenseButton.setDebouncedOnClickListener {
                // Re-checks the plate, because the button state can lag the text, for example
                // after the prefill above.
                if (!licenseValueEditText.text?.toString().isValidLicensePlate()) return@setDebouncedOnClickListener
                val newUserLicenseDescription: String = userLicenseValueEditText.text?.toString() ?: ""
                // A licensePlateId of zero or more marks an existing plate to update, so an id of
                // 0 updates. A negative id adds a plate and leaves the id to LicensePlateUiModel's
                // default.
                if (uiModel.licensePlateId >= 0) presenter?.updateLicensePlate(
                    LicensePlateUiModel(
                        uiModel.licensePlateId,
                        licenseValueEditText.text.toString().uppercase(),
                        newUserLicenseDescription
                    )
                )
                else presenter?.addLicensePlate(
                    LicensePlateUiModel(
                        license = licenseValueEditText.text.toString().uppercase(),
                        description = newUserLicenseDescription
                    )
                )
            }

            // Posting defers focus and the keyboard until the view has been attached.
            licenseValueEditText.post {
                licenseValueEditText.requestFocus()
                showKeyboard(licenseValueEditText)
            }
        }
    }

    override fun onChangeEnded(
        changeHandler: ControllerChangeHandler,
        changeType: ControllerChangeType
    ) {
        super.onChangeEnded(changeHandler, changeType)
        // Any exit transition, whether a push over this screen or a pop, hides the keyboard opened
        // in bindView.
        if (!changeType.isEnter) hideKeyboard()
    }

    override fun afterBindView() {
        binding?.run {
            // Pads the header below the status bar and sideways. The second block adds horizontal
            // padding for the inset kind picked by its fifth flag.
            header.applyInsetter {
                type(statusBars = true) {
                    padding(top = true, horizontal = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }

            // Lifts the button above the navigation bar with a margin rather than padding.
            confirmAddLicenseButton.applyInsetter {
                type(navigationBars = true) {
                    margin(bottom = true)
                }
                type(false, false, false, false, true) {
                    margin(horizontal = true)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View = ControllerZtlTicketingInsertLicenseBinding.inflate(inflater, container, false).apply {
        // Keeps the binding so that bindView and afterBindView can reach the views.
        binding = this
    }.root

    companion object {
        @JvmField
        val TAG: String = ZTLTicketingInsertLicenseController::class.java.simpleName

        /**
         * The type bounds make the listener both a Controller, so it can be the targetController,
         * and a LicensePlateOperationListener, so the callbacks can reach it.
         */
        fun <T> newInstance(
            model: ZTLTicketingInsertLicenseUiModel? = null,
            listener: T? = null
        ): ZTLTicketingInsertLicenseController where T : Controller, T : LicensePlateOperationListener =
            ZTLTicketingInsertLicenseController(model.toBundle()).also {
                it.targetController = listener
            }

    }

    /**
     * Implemented by the screen that opens this one, which receives the results before this screen
     * pops.
     */
    interface LicensePlateOperationListener {
        fun onLicensePlateCreationDone()
        fun onLicensePlateSelected(newLicensePlate: LicensePlateUiModel)
    }
}
