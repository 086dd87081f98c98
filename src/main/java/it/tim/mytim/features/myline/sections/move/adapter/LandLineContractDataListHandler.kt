/*
 * Builds the Epoxy rows of the contract data list from a single LandLineContractDataUiModel: an
 * owner row, a line site row and a line state row. The owner and site rows appear only when their
 * text is non-empty, and the line state row is always added. populateList swaps in a new model and
 * requests a rebuild. Taps on a row's label forward that label and the part's url to
 * ContractDataClickListener.
 */
package it.tim.mytim.features.myline.sections.move.adapter

import android.text.TextUtils
import com.airbnb.epoxy.EpoxyController
import it.tim.domain.models.line.contractdata.LandLineContractDataUiModel
import it.tim.mytim.common.listcomponent.KeyValueLabelViewModel_
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class LandLineContractDataListHandler(private val contractDataClickListener: ContractDataClickListener) : EpoxyController() {

    /**
     * Starts from default parts, so buildModels has a model to read before the first populateList
     * call.
     */
    private var contractDataUiModel = LandLineContractDataUiModel(LandLineContractDataUiModel.Owner(),LandLineContractDataUiModel.LineData(), LandLineContractDataUiModel.LineState())

    companion object {
        private val TAG = LandLineContractDataListHandler::class.java.simpleName
    }

    override fun buildModels() {
        if (!TextUtils.isEmpty(contractDataUiModel.owner.name)) {
            // The label is read once and reused in the click, so the listener receives the same
            // text the row displays; a missing string becomes empty.
            val takeoverLabel = StringsManager.get("MyLine_Manage_ContractData_TakeOverLink") ?: ""
            // Each row's id comes from the hashCode of the part it shows. The value joins name and
            // surname with one space after dropping blank parts, so name "A" with surname " "
            // yields "A".
            KeyValueLabelViewModel_()
                    .ids(contractDataUiModel.owner.hashCode())
                    .setKey(StringsManager.get("MyLine_Manage_ContractData_LineOwner"))
                    .setValue(arrayListOf(contractDataUiModel.owner.name, contractDataUiModel.owner.surname)
                                            .filterNot { it.isBlank() }
                                            .joinToString(separator = " "))
                    .setLabel(takeoverLabel)
                    .setShowLabel(contractDataUiModel.owner.canNavigate)
                    .setClickListener {
                Timber.tag(TAG).e("Takeover clicked")
                // The lambda reads contractDataUiModel when tapped, not when built, so it sees the
                // model from the latest populateList.
                contractDataClickListener.onTakeoverClicked(
                        takeoverLabel,
                        contractDataUiModel.owner.url)
            }.addTo(this)
        }

        // Built only when the address is non-empty; the move label is visible only when
        // line.canNavigate is true.
        if (!TextUtils.isEmpty(contractDataUiModel.line.address)) {
            val moveLabel = StringsManager.get("MyLine_Manage_ContractData_MoveLink") ?: ""
            KeyValueLabelViewModel_()
                    .ids(contractDataUiModel.line.hashCode())
                    .setKey(StringsManager.get("MyLine_Manage_ContractData_LineSite"))
                    .setValue(contractDataUiModel.line.address)
                    .setLabel(moveLabel)
                    .setShowLabel(contractDataUiModel.line.canNavigate)
                    .setClickListener {
                        Timber.tag(TAG).e("Move clicked")
                        contractDataClickListener.onMoveClicked(
                                moveLabel,
                                contractDataUiModel.line.url)
                    }.addTo(this)
        }

        // Added unconditionally, with the fixed "Active" string and an active image whatever the
        // data; only the label's visibility depends on lineState.canNavigate.
        val deactivateLabel = StringsManager.get("MyLine_Manage_ContractData_LineState_Button") ?: ""
        KeyValueLabelViewModel_()
                .ids(contractDataUiModel.lineState.hashCode())
                .setKey(StringsManager.get("MyLine_Manage_ContractData_LineState"))
                .setValue(StringsManager.get("MyLine_Manage_ContractData_LineState_Active"))
                .setImageActive(true)
                .setLabel(deactivateLabel)
                .setShowLabel(contractDataUiModel.lineState.canNavigate)
                .setClickListener {
                    Timber.tag(TAG).e("Deactivate clicked")
                    contractDataClickListener.onDeactivateClicked(
                            deactivateLabel,
                            contractDataUiModel.lineState.url)
                }.addTo(this)
    }


    /**
     * Replaces the whole model and asks Epoxy to rebuild, so buildModels runs again against the
     * new data.
     */
    fun populateList(contractDataUiModel: LandLineContractDataUiModel) {
        this.contractDataUiModel = contractDataUiModel
        requestModelBuild()
    }

    /**
     * Each callback receives the tapped row's label text and the url of the part that row shows.
     */
    interface ContractDataClickListener {

        fun onMoveClicked(label: String, url: String)

        fun onTakeoverClicked(label: String, url: String)

        fun onDeactivateClicked(label: String, url: String)

    }
}
