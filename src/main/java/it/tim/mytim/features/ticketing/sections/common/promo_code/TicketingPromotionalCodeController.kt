/*
 * A Conductor screen for typing a promotional code. As the user edits, a text watcher enables the
 * confirm button and shows or clears an error. On confirm, the text goes to the target controller
 * if it implements PromoCodeListener, and then the screen pops itself. create() builds the screen
 * from the UI model's bundle and sets the target, and createPresenter restores that model from the
 * "DATA" entry.
 */
package it.tim.mytim.features.ticketing.sections.common.promo_code

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.ticketing.TicketingPromotionalCodeUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerTicketingPromotionalCodeBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.isValidPromoCode
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.showError
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.ticketing.common.TicketingController
import it.tim.mytim.utils.StringsManager

internal class TicketingPromotionalCodeController(args: Bundle? = null) :
    MyTIMController<TicketingPromotionalCodePresenter, TicketingPromotionalCodeUiModel, ControllerTicketingPromotionalCodeBinding>(
        args
    ), BaseContract.BaseView,
    TicketingController {

    /**
     * The callback that the target controller must implement; create() enforces this at compile
     * time.
     */
    interface PromoCodeListener {

        fun onPromoCodeSubmitted(promoCode: String)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // attachToRoot is false because Conductor adds the returned view to the container itself;
        // the binding is kept for bindView and setUpUITarget35.
        return ControllerTicketingPromotionalCodeBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun createPresenter(args: Bundle?): TicketingPromotionalCodePresenter {
        // If the args are null or hold no parcelable under "DATA", a fresh model is made by
        // reflection, which needs a no-argument constructor.
        uiModel = args?.getParcelableCompat("DATA", TicketingPromotionalCodeUiModel::class.java)
            ?: TicketingPromotionalCodeUiModel::class.java.newInstance()
        return TicketingPromotionalCodePresenter(this, uiModel)
    }

    override fun bindView(view: View) {
        binding?.run {
            toolbar.setNavigationOnClickListener { router?.popController(this@TicketingPromotionalCodeController) }

            etLicenseValue.apply {
                // The field is filled before the watcher is added, so the initial value does not
                // trigger it and the button state is only worked out on the first edit.
                text = null
                append(uiModel.currentPromoCode)
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        val input = s?.toString()
                        val isPromoCodeValid = input.isValidPromoCode()
                        // Example: currentPromoCode is "ABC" and the user clears the field, so
                        // canContinue is true and confirming submits "". If currentPromoCode is
                        // blank and the field is empty, it is false.
                        val canContinue = (uiModel.currentPromoCode.isNotBlank() && s.isNullOrEmpty()) || isPromoCodeValid

                        btnConfirmAddLicense.apply {
                            isEnabled = canContinue
                            isClickable = canContinue
                        }

                        // The error appears only for non-empty text that fails isValidPromoCode;
                        // passing null clears it.
                        licenseValueContainer.showError(
                            errorMessage = if (isPromoCodeValid || s.isNullOrEmpty()) null
                            else StringsManager.getInstance().stringMap?.get("Ticketing_Detail_Invalid_Ticket_Error")
                        )
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                })
            }

            btnConfirmAddLicense.setDebouncedOnClickListener {
                // Null text becomes "", which is how clearing a code is submitted.
                onPromoCodeConfirm(etLicenseValue.text?.toString().orEmpty())
            }

            etLicenseValue.apply {
                // Posted so focus and the keyboard are requested after the current frame, once the
                // view is attached.
                post {
                    requestFocus()
                    showKeyboard(this)
                }
            }
        }
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // Any exit, whether a pop or another controller pushed on top, hides the keyboard so it
        // does not stay open over the next screen.
        if (!changeType.isEnter) {
            hideKeyboardAndClearFocus()
        }
    }

    /**
     * Pads the header and adds margin to the confirm button from window insets, through the
     * Insetter library.
     */
    override fun setUpUITarget35() {
        binding?.run {
            header.applyInsetter {
                type(false, false, true) {
                    padding(false, true, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
            btnConfirmAddLicense.applyInsetter {
                type(false, true) {
                    margin(false, false, false, true)
                }
                type(false, false, false, false, true) {
                    margin(false, false, false, false, true)
                }
            }
        }
    }

    /**
     * The listener is called before the pop. If the target is missing or not a PromoCodeListener,
     * the code is dropped but the screen still closes.
     */
    private fun onPromoCodeConfirm(promotionalCode: String) {
        (getTargetController() as? PromoCodeListener)?.onPromoCodeSubmitted(promotionalCode)
        router?.popController(this@TicketingPromotionalCodeController)
    }

    companion object {
        val TAG: String = TicketingPromotionalCodeController::class.java.simpleName

        /**
         * The generic bound makes sure the listener is both a Controller and a PromoCodeListener,
         * so onPromoCodeConfirm's cast succeeds for anything set here.
         */
        fun <T> create(model: TicketingPromotionalCodeUiModel, listener: T): TicketingPromotionalCodeController where T : Controller, T : PromoCodeListener =
            TicketingPromotionalCodeController(args = model.toBundle()).apply { targetController = listener }
    }

}
