/*
 * Shows a screen where the user types a contact phone number and confirms it to start
 * verification. The controller reads its model from the "DATA" entry of its arguments and gives
 * that model to the presenter. The confirm button stays disabled until the presenter judges the
 * typed text a valid mobile number. Pressing confirm logs a tracking event and asks the presenter
 * for a one-time code. On success the presenter calls openOtpScreen, which writes the number into
 * the model and pushes the code-entry screen. The view binding exists only between onCreateView
 * and onDestroyView.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data.sections.insert_number

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.profile.contractData.ContractDataUiModel
import it.tim.mytim.core.BaseController
import it.tim.mytim.databinding.ControllerContactNumberDetailsBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.profile.sections.account.sections.contract_data.sections.insert_otp.ContractDataInsertOtpController
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import java.util.HashMap

class ContractDataInsertNumberController(args: Bundle? = null) : BaseController<ContractDataInsertNumberContract.Presenter, ContractDataUiModel>(args),
        ContractDataInsertNumberContract.View {

    private var binding: ControllerContactNumberDetailsBinding? = null

    companion object {
        val TAG = "ContractDataInsertNumberController"

        fun newInstance(
                model: ContractDataUiModel
        ) = ContractDataInsertNumberController(model.toBundle())
    }

    /**
     * Hides the keyboard once a transition that takes this screen away has finished, so it does
     * not stay open over the next screen.
     */
    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        if (!changeType.isEnter) {
            hideKeyboard()
        }
    }

    override fun createPresenter(args: Bundle?): ContractDataInsertNumberContract.Presenter {
        // A missing bundle or a missing "DATA" entry falls back to a default model, so the
        // presenter never gets a null model. The value stored in uiModel is the one handed to the
        // presenter.
        val model = args?.getParcelableCompat("DATA", ContractDataUiModel::class.java) ?: ContractDataUiModel()
        uiModel = model
        return ContractDataInsertNumberPresenter(this, uiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerContactNumberDetailsBinding.inflate(inflater, container, false)

        TrackingManager.trackStateWithSubsectionData(
            "inserisci numero di contatto",
            "Profilo",
            "Verifica numero contatto"
        )
        setUpToolbar()
        showData()
        setUpInsets()
        // The non-null assertion holds because binding was assigned at the start of this method.
        return binding!!.root
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)

        // Clearing the binding lets the view hierarchy be freed while the controller itself lives
        // on. After this, the null-safe binding?.apply blocks do nothing.
        binding = null
    }

    fun showData() {
        binding?.apply {
            // The button starts disabled because the field starts empty. The text watcher below is
            // what enables it.
            btnConfirm.isEnabled = false

            btnConfirm.setDebouncedOnClickListener {
                val map = HashMap<String, String>()
                if(uiModel.editAction){
                    map["subsect1"]= "Verifica numero contatto"
                    map["buttonName"]= "conferma inserisci numero di contatto"
                    TrackingManager.dispatchAction( "ClickButton",  "Profilo", map)
                }else{
                    map["subsect1"]= "Verifica numero contatto"
                    map["buttonName"]= "conferma inserisci numero di contatto"
                    TrackingManager.dispatchAction( "ClickButton",  "Profilo", map)
                }
                // Sends the field text as typed, without trimming. The loading indicator and the
                // navigation that follow are driven by the presenter's callbacks.
                presenter.requestOtp(valueEt.text.toString())
            }

            titleTv.text = StringsManager.get("Profile_Contactinfo_Insert_Number")
            btnConfirm.text = StringsManager.get("Profile_Contactinfo_contactNumber_confirm")

            labelTv.text = StringsManager.get("Profile_Contactinfo_contactNumber_testo")
            valueTip.hint = StringsManager.get("Profile_Contactinfo_contactNumber_number")

            valueEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Runs after every edit, so the button always follows the current text. A null
                    // Editable is passed to the validator as null.
                    btnConfirm.isEnabled = presenter.isValidNumber(s?.toString())
                }
            })

            messageTv.visibility = View.GONE
        }
    }

    private fun setUpToolbar() {
        binding?.apply {
            toolbar?.apply {
                title = StringsManager.get("Profile_Contactinfo_contactNumber_title") ?: ""
                setNavigationOnClickListener {
                    goBack()
                }
            }
        }
    }

    fun goBack() {
        // Pops only this controller from the home controller's router. If getHomeController
        // returns null, the back tap does nothing.
        getHomeController()?.router?.popController(this@ContractDataInsertNumberController)
    }

    private fun setUpInsets() {
        binding?.apply {

            // The header gets top padding for the status bar and side padding for gesture areas.
            // The container gets bottom padding for the navigation bar. This keeps content clear
            // of system bars when the layout is drawn edge to edge.
            header.applyInsetter {
                this.type(statusBars = true) {
                    padding(top = true, horizontal = true)
                }
                this.type(mandatorySystemGestures = true) {
                    padding(horizontal = true)
                }
            }

            container.applyInsetter {
                this.type(navigationBars = true) {
                    padding(bottom = true)
                }
                this.type(mandatorySystemGestures = true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    /**
     * Called by the presenter after the verification request succeeds. The confirmed number goes
     * into the model with onlyVerify set to false, and the model is turned into arguments through
     * createArgs for the code-entry screen.
     */
    override fun openOtpScreen(line: String) {
        uiModel.line = line
        uiModel.onlyVerify = false
        getHomeController()?.pushHorizontal(ContractDataInsertOtpController(createArgs(uiModel)))
    }

}
