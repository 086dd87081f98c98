/*
 * Drives the screen where the user types a one-time code to verify a contact number.
 * createPresenter unpacks a ContractDataUiModel from the arguments and hands that instance to
 * ContractDataInsertOtpPresenter, so view and presenter share one mutable model. onCreateView then
 * builds the binding, toolbar, texts and listeners, and in verify-only mode it asks for a code at
 * once. Each edit is re-validated through the presenter to enable the confirm button. The confirm
 * tap copies the code into the model and submits it, and showThankYou swaps this screen for the
 * thank-you controller.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data.sections.insert_otp

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.profile.contractData.ContractDataUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerContactNumberDetailsBinding
import it.tim.mytim.extensions.appendWithSpans
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

/**
 * uiModel and presenter are inherited from BaseController. uiModel is assigned in createPresenter,
 * so every method here reads the same model the presenter received.
 */
class ContractDataInsertOtpController(args: Bundle? = null) :
    BaseController<ContractDataInsertOtpContract.Presenter, ContractDataUiModel>(args),
    ContractDataInsertOtpContract.View {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // The binding lives in a nullable field so the helpers can reach its views. They all go
        // through binding?. and do nothing once onDestroyView has cleared it.
        binding = ControllerContactNumberDetailsBinding.inflate(inflater, container, false)

        TrackingManager.trackStateWithSubsectionData(
            "verifica numero di contatto",
            "Profilo",
            "Verifica numero contatto"
        )

        // showData needs the inflated binding, since it wires listeners on its views. Only in
        // verify-only mode is a code requested here; otherwise a request comes from the resend
        // link.
        setUpToolbar()
        showData()
        if (uiModel.onlyVerify)
            presenter?.requestNewCode(uiModel)
        setUpInsets()

        // binding was assigned above, so the !! does not throw at this point.
        return binding?.root!!
    }

    override fun createPresenter(args: Bundle?): ContractDataInsertOtpContract.Presenter {
        // If args is null or holds nothing under "DATA", a blank model is built by reflection
        // through its no-argument constructor. In that case onlyVerify and the other flags keep
        // that constructor's defaults.
        uiModel = args?.getParcelableCompat("DATA", ContractDataUiModel::class.java)
            ?: ContractDataUiModel::class.java.newInstance()

        // The presenter gets the same instance that the view later mutates, for example through
        // otp. Each side therefore sees the other's changes.
        return ContractDataInsertOtpPresenter(this, uiModel)
    }

    private var binding: ControllerContactNumberDetailsBinding? = null

    /**
     * Adds padding from window insets to the header and the content container via Insetter, with
     * separate inset types and sides for each view.
     */
    private fun setUpInsets() {
        binding?.apply {
            header.applyInsetter {
                type(false, false, true) {
                    padding(false, true, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
            container.applyInsetter {
                type(false, true) {
                    padding(false, false, false, true)
                }
                type(false, false, false, false, true) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }

    private fun setUpToolbar() {
        binding?.apply {
            toolbar?.apply {
                // Falls back to an empty title when the string key is not found.
                title = StringsManager.get("Profile_Contactinfo_verifynumber_title") ?: ""
                setNavigationOnClickListener {
                    goBack()
                }
            }
        }
    }

    /**
     * Hides the keyboard before leaving so it does not stay open over the next screen. The tracked
     * state differs only by onlyVerify.
     */
    override fun showThankYou() {
        hideKeyboardAndClearFocus()
        if (uiModel.onlyVerify) {
            TrackingManager.trackStateWithSubsectionData(
                "presa in carico verifica numero di contatto",
                "Profilo",
                "Verifica numero contatto"
            )
        } else
            TrackingManager.trackStateWithSubsectionData(
                "presa in carico inserisci numero di contatto",
                "Profilo",
                "Verifica numero contatto"
            )

        val thankYouUiModel = DisableEditThankYouUiModel().apply {
            actionType = 36
        }

        // runOnUiThread puts the replacement on the main thread even when this method is called
        // from another thread. When the controller has no activity, nothing is replaced.
        activity?.runOnUiThread {
            replaceWithFade(DisableEditThankYouController.newInstance(thankYouUiModel))
        }
    }

    fun goBack() {
        // If homeController or its router is null, the pop is skipped and the screen stays.
        homeController?.router?.popController(this)
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // Whenever a transition takes this controller off screen, the keyboard is hidden so it
        // does not linger over the next one.
        if (!changeType.isEnter)
            hideKeyboardAndClearFocus()
    }

    fun showData() {
        binding?.apply {

            // The button starts disabled. Only the text watcher below enables it, and only when
            // the presenter accepts the typed code.
            btnConfirm.isEnabled = false
            btnConfirm.setDebouncedOnClickListener {
                val trackMap: MutableMap<String, String> = HashMap()

                // The branches differ only in the tracked button name; editAction and the default
                // case send the same values.
                when {
                    uiModel.onlyVerify -> {
                        trackMap["subsect1"] = "Verifica numero contatto"
                        trackMap["buttonName"] = "avanti verifica numero di contatto"
                        TrackingManager.dispatchAction("ClickButton", "Profilo", trackMap)
                    }
                    uiModel.editAction -> {
                        trackMap["subsect1"] = "Verifica numero contatto"
                        trackMap["buttonName"] = "avanti inserisci numero di contatto"
                        TrackingManager.dispatchAction("ClickButton", "Profilo", trackMap)
                    }
                    else -> {
                        trackMap["subsect1"] = "Verifica numero contatto"
                        trackMap["buttonName"] = "avanti inserisci numero di contatto"
                        TrackingManager.dispatchAction("ClickButton", "Profilo", trackMap)
                    }
                }
                // The code is written into the shared model before confirmNumber is called, so the
                // model passed to it carries what the user typed.
                uiModel.otp = valueEt.text.toString()
                presenter.confirmNumber(uiModel)
            }

            titleTv.text = StringsManager.get("Profile_Contactinfo_Insert_Otp")
            btnConfirm.text = StringsManager.get("Profile_Contactinfo_verifynumber_CTA")

            var numberToVerify: String? = null
            // Verify-only mode shows the number from the profile info, which can be null. Other
            // modes show the line held in the model, and the chosen value fills the formatted
            // label.
            if (uiModel.onlyVerify) {
                numberToVerify = uiModel.profileInfoUiModel?.number
            } else
                numberToVerify = uiModel.line

            labelTv.text = StringsManager.getInstance().getFormatted(
                "Profile_Contactinfo_verifynumber_text",
                numberToVerify
            )
            valueTip.hint = StringsManager.get("Profile_Contactinfo_verifynumber_placeholder")
            messageTv.apply {
                // The text is the prompt followed by a space and the action label. Only the action
                // part gets the primary colour and the click handler, which tracks the tap and
                // asks the presenter for a new code.
                text = SpannableStringBuilder(StringsManager.get("Profile_Contactinfo_verifynumber_buttontext"))
                    .appendWithSpans(
                        " ${StringsManager.get("Profile_Contactinfo_verifynumber_buttonaction")}",
                        ForegroundColorSpan(ContextCompat.getColor(messageTv.context, R.color.colorPrimaryVariant)),
                        object : ClickableSpan() {
                            override fun onClick(view: View) {
                                val trackMap: MutableMap<String, String> = HashMap()

                                when {
                                    uiModel.onlyVerify -> {
                                        trackMap["subsect1"] = "Verifica numero contatto"
                                        trackMap["buttonName"] = "richiedi nuovo codice verifica numero di contatto"
                                        TrackingManager.dispatchAction("ClickButton", "Profilo", trackMap)
                                    }
                                    uiModel.editAction -> {
                                        trackMap["subsect1"] = "Verifica numero contatto"
                                        trackMap["buttonName"] = "richiedi nuovo codice inserisci numero di contatto"
                                        TrackingManager.dispatchAction("ClickButton", "Profilo", trackMap)
                                    }
                                    else -> {
                                        trackMap["subsect1"] = "Verifica numero contatto"
                                        trackMap["buttonName"] = "richiedi nuovo codice inserisci numero di contatto"
                                        TrackingManager.dispatchAction("ClickButton", "Profilo", trackMap)
                                    }
                                }
                                presenter.requestNewCode(uiModel)
                            }

                            // Leaves the link text unstyled (no underline, no link color)
                            override fun updateDrawState(ds: TextPaint) {
                            }
                        }
                    )
                // Without LinkMovementMethod, the TextView would not pass taps on to the
                // ClickableSpan.
                movementMethod = LinkMovementMethod.getInstance()
            }

            valueEt.apply {
                // Numeric input restricts the keyboard to digits.
                inputType = InputType.TYPE_CLASS_NUMBER
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // This runs after every edit, deletions included, so clearing the field
                        // disables the button again. A null Editable is passed to the presenter as
                        // null.
                        btnConfirm.isEnabled = presenter.isPhoneNumberValid(s?.toString())
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
            }
        }
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Drops the binding so the destroyed views are not kept. After this, every binding?. use
        // is a no-op until onCreateView runs again.
        binding = null
    }

    companion object {
        val TAG: String = ContractDataInsertOtpController::class.java.simpleName

        fun newInstance(uiModel: ContractDataUiModel): ContractDataInsertOtpController {
            // createPresenter reads the model back under the "DATA" key. The bundle from toBundle
            // must hold it there, or the screen starts with a blank model.
            return ContractDataInsertOtpController(uiModel.toBundle())
        }
    }
}
