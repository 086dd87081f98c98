/*
 * Shows the contract contact-data screen as a list of phone and email items, and sends each tap to
 * the presenter, which answers by calling back one of the show methods to push the next screen.
 * One ContractDataUiModel is built in createPresenter and shared with the presenter. It is changed
 * here before each push (onlyVerify, editAction, the deep-link fields), so the next controller
 * gets the current flags. bindView builds the list and toolbar before telling the presenter it is
 * attached, and afterBindView then asks it to load the data.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.profile.contractData.ContractDataUiModel
import it.tim.domain.models.user.paperless.InvoiceDeliveryUiModel
import it.tim.domain.models.user.paperless.PaperLessUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerDataContractBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.extensions.pushController
import it.tim.mytim.features.myline.sections.paperless.sections.editemail.EditEmailConfirmControllerNew
import it.tim.mytim.features.myline.sections.paperless.sections.editemail.EditEmailConfirmUiModel
import it.tim.mytim.features.myline.sections.paperless.sections.ip2cli.PaperLessNoIp2CliController
import it.tim.mytim.features.profile.sections.account.sections.contract_data.adapter.ContractDataListHandler
import it.tim.mytim.features.profile.sections.account.sections.contract_data.sections.insert_number.ContractDataInsertNumberController
import it.tim.mytim.features.profile.sections.account.sections.contract_data.sections.insert_otp.ContractDataInsertOtpController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class ContractDataController(args: Bundle? = null) :
        MyTIMController<ContractDataContract.Presenter, ContractDataUiModel, ControllerDataContractBinding>(args),
        ContractDataContract.View,
        ContractDataListHandler.ContractDataCallbacks {

    /**
     * Created in setUpRecyclerView; until then it is null, and showContractDataItems drops any
     * list it is given.
     */
    var listHandler: ContractDataListHandler? = null

    companion object {

        internal val TAG: String = ContractDataController::class.java.simpleName

        /**
         * Packs the model into the args Bundle that createPresenter reads back.
         */
        fun newInstance(contractDataUiModel: ContractDataUiModel): ContractDataController {
            return ContractDataController(contractDataUiModel.toBundle())
        }
    }

    private fun setUpToolbar() {
        binding?.apply {

            toolbar.apply {

                setNavigationOnClickListener {
                    // The back arrow pops only this controller from its router.
                    router?.popController(this@ContractDataController)
                }

                // Falls back to an empty title when the string key has no value.
                title = StringsManager.get("Profile_Contactinfo") ?: ""
            }
        }
    }

    /**
     * contract pass the data to the adapter
     */
    override fun showContractDataItems(contractDataItemUiModels: ArrayList<ContractDataItemUiModel>) {
        listHandler?.setContractDataUiModelList(contractDataItemUiModels)
    }

    /**
     * Fa il push del controller della verifica della OTP
     */
    override fun showInsertOtp() {
        // The shared model is reused across pushes, so this flag is set here and reset to false in
        // showInsertNumber; the OTP screen sees true only on this path.
        uiModel.onlyVerify = true
        homeController?.pushHorizontal(ContractDataInsertOtpController.newInstance(uiModel))
    }

    /**
     * Fa il push del controller di conferma email
     */
    override fun showEditEmailConfirm(editEmailUiModel: EditEmailConfirmUiModel) {
        homeController?.pushHorizontal(EditEmailConfirmControllerNew(createArgs(editEmailUiModel)))
    }

    /**
     * We receive the click from the view and we check which button is and then call the presenter
     */
    override fun onContractItemClicked(profileType: ContractDataItemType) {

        // editAction is true only for the two EDIT types. For example, EDITNUMBER leads to
        // onItemSelected(true, EDITNUMBER), while the VERIFY and INSERT types pass false. Only the
        // three number types send a tracking event.
        when (profileType) {
            ContractDataItemType.VERIFYNUMBER -> {
                TrackingManager.dispatchAction("ClickButton","Profilo", hashMapOf(
                        Pair("subsect1","Verifica numero contatto"),
                        Pair ("buttonName","verifica numero di contatto")))
               presenter.onItemSelected(false, profileType)
            }
            ContractDataItemType.EDITNUMBER -> {
                TrackingManager.dispatchAction("ClickButton","Profilo", hashMapOf(
                        Pair("subsect1","Verifica numero contatto"),
                        Pair ("buttonName","modifica numero di contatto")))
                presenter.onItemSelected(true, profileType)
            }
            ContractDataItemType.INSERTNUMBER -> {
                TrackingManager.dispatchAction("ClickButton","Profilo", hashMapOf(
                        Pair("subsect1","Verifica numero contatto"),
                        Pair ("buttonName","modifica numero di contatto")))
                presenter.onItemSelected(false, profileType)
            }
            ContractDataItemType.VERIFYEMAIL -> presenter.onItemSelected(false, profileType)
            ContractDataItemType.EDITEMAIL -> presenter.onItemSelected(true, profileType)
            ContractDataItemType.INSERTEMAIL -> presenter.onItemSelected(false, profileType)
        }
    }

    /**
     * Fa il push del controller del Thank you
     */
    override fun showDisableEditThankYou(uiModel: DisableEditThankYouUiModel) {
        val disableEditThankYouController = DisableEditThankYouController(createArgs(uiModel)).apply {
            // Hands on this controller's target, so the thank-you screen reports to the same
            // target this one had.
            setTargetController(this@ContractDataController.getTargetController())
        }
        // removeView = false keeps this view in place under the pushed one.
        homeController?.pushController(disableEditThankYouController, removeView = false)
        // Replaces this controller's pop animation with a plain swap for when it is later popped.
        overridePopHandler(SimpleSwapChangeHandler())
    }

    override fun showPaperLessNotice(isNumber: Boolean, isVerify: Boolean) {
        val paperLessUiModel = PaperLessUiModel(section = PaperLessUiModel.PaperLessSection.CONTACT_DATA).apply {
            // Tells the notice whether it came from the number flow. The email is taken from the
            // profile info and may be null.
            isFromDataContract = isNumber
            this.isVerify = isVerify
            emailDelivery = InvoiceDeliveryUiModel(address = uiModel.profileInfoUiModel?.email)
        }

        homeController?.pushHorizontal(PaperLessNoIp2CliController.newInstance(paperLessUiModel))
    }

    /**
     * Fa show del controller dell'inserimento del nuovo numero
     */
    override fun showInsertNumber(editAction: Boolean) {
        // Reset so that a true left by showInsertOtp does not carry into the insert-number flow;
        // editAction carries the tap's choice.
        uiModel.onlyVerify = false
        uiModel.editAction = editAction
        homeController?.pushHorizontal(ContractDataInsertNumberController.newInstance(uiModel))
    }

    override fun hideError() {
        super.hideError()
        uiModel.apply {
            // Dismissing the error also drops any pending deep link from the shared model, so
            // later reads of uiModel find none.
            deepLinkUri = null
            isFromDeeplink = false
            deeplinkSubSection = null
        }
    }

    override fun afterBindView() {
        super.afterBindView()
        // Runs after bindView, so the list handler and the attach call are already in place when
        // loading starts.
        presenter.loadContractData()
    }

    override fun bindView(view: android.view.View) {

        TrackingManager.trackStateWithSubsectionData("dati contratto", "Profilo", "Verifica numero contatto")
        // The list handler must exist before the presenter is notified, in case it sends items
        // straight away.
        setUpRecyclerView()
        setUpToolbar()
        presenter.onContractDataAttached()
    }

    override fun setUpUITarget35() {

        binding?.apply {

            // Window insets are applied as padding on the header and on the list.
            header.applyInsetter {
                type(false, false, true, false, false, false, false, false) {
                    padding(false, true, false, false, true)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true)
                }
            }

            profileRecyclerView.applyInsetter {
                type(false, true, false, false, false, false, false, false) {
                    padding(false, false, false, true)
                }
                type(false, false, false, false, true, false, false, false) {
                    padding(false, false, false, false, true)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): android.view.View {
        val binding = ControllerDataContractBinding.inflate(inflater, container, false)
        // Kept so that the binding?.apply blocks elsewhere act on this view; before inflation they
        // do nothing.
        this.binding = binding
        return binding.root
    }

    override fun createPresenter(args: Bundle?): ContractDataContract.Presenter {
        // Without args or the key, a fresh model is built by reflection, which needs a no-arg
        // constructor. The same object goes to the presenter, so both see later changes.
        uiModel = args?.getParcelableCompat("DATA", ContractDataUiModel::class.java) ?: ContractDataUiModel::class.java.newInstance()
        return ContractDataPresenter(this, uiModel as ContractDataUiModel)
    }

    // Set up for the recycler view adapter
    internal fun setUpRecyclerView() {
        // The handler gets this controller as its click callback, so taps arrive in
        // onContractItemClicked.
        listHandler = ContractDataListHandler(this)

        binding?.apply {

            // A default LinearLayoutManager lays the items out vertically.
            profileRecyclerView.layoutManager = LinearLayoutManager(activity)
            profileRecyclerView.adapter = listHandler?.adapter
        }
    }
}
