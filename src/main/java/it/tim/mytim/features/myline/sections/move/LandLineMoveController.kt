/*
 * Drives the landline contract-data screen, where the user can move, take over or deactivate the
 * line. createPresenter builds the UI model from the "DATA" argument, and bindView attaches the
 * list adapter and asks the presenter to load data. The presenter answers through the
 * LandLineContract.View callbacks (showContractData, showLinkOption, showError and the dialogs).
 * Card clicks come back from LandLineContractDataListHandler through ContractDataClickListener.
 * Move and deactivate go to the presenter, while takeover opens the web view directly. Dialog
 * actions are routed through handleErrorAction by their event string.
 */
package it.tim.mytim.features.myline.sections.move

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dev.chrisbanes.insetter.applyInsetter
import it.tim.domain.models.line.contractdata.LandLineContractDataUiModel
import it.tim.domain.models.line.contractdata.LandLineMoveUIModel
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerLandlineMoveBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushController
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.myline.sections.move.adapter.LandLineContractDataListHandler
import it.tim.mytim.features.myline.sections.move.webview.ContractDataWebViewController
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class LandLineMoveController(args: Bundle? = null) :
    MyTIMController<LandLineMovePresenter, LandLineMoveUIModel, ControllerLandlineMoveBinding>(args),
    LandLineContract.View,
    LandLineContractDataListHandler.ContractDataClickListener {

    /**
     * Passes this controller as the click listener; the handler's adapter is attached to the cards
     * list in bindView.
     */
    private val contractDataListHandler = LandLineContractDataListHandler(this)

    override fun showContractDataError() {
        showInfoDialog(
            StringsManager.get("MyLine_Manage_ContractData_Error_UpperTitle"),
            StringsManager.get("MyLine_Manage_ContractData_Error_Title"),
            StringsManager.get("MyLine_Manage_ContractData_Error_Message"),
            StringsManager.get("MyLine_Manage_ContractData_Error_Button")
        )
    }

    override fun showNoContactNumberAlert() {
        // The last argument is an event string rather than localized text, and it matches the case
        // in handleErrorAction that opens the contact-data section.
        showInfoDialog(
            StringsManager.get("MyLine_Manage_ContractData_NoNumber_Alert_Title"),
            StringsManager.get("MyLine_Manage_ContractData_NoNumber_Alert_Message"),
            StringsManager.get("MyLine_Manage_ContractData_NoNumber_Alert_CTA"),
            "Trasloco_Numero_Contatto_Error"
        )
    }

    override fun showContractData(landLineContractDataUiModel: LandLineContractDataUiModel) = contractDataListHandler.populateList(landLineContractDataUiModel)

    override fun showLinkOption(label: String, url: String) = showDocumentLink(label, url)

    override fun onMoveClicked(label: String, url: String) {
        Timber.tag(TAG).e("Move clicked")
        TrackingManager.trackActionWithData(
            "ClickButton",
            "La mia linea",
            "Gestisci",
            mutableMapOf("buttonName" to "La_mia_linea_Trasloco")
        )
        // Unlike takeover, move does not open the link here: label and url are handed to the
        // presenter together with a profile-info request.
        presenter?.getProfileInfo(label, url)
    }

    /**
     * Returns true only for the contact-number event, after navigating. "FOL006" restores the
     * content but still returns false, as does every other event, null included.
     */
    override fun handleErrorAction(event: String?, url: String?, title: String?): Boolean {
        when (event) {
            "FOL006" -> {
                showContent()
                return false
            }
            "Trasloco_Numero_Contatto_Error" -> {
                // Only the first element of the deeplink pair is used, as the section name.
                // Without a home controller nothing opens, but true is still returned.
                getHomeController()?.openSectionByName(DeeplinkCreatorHelper.contactDataDeeplink().first)
                return true
            }
            else -> return false
        }
    }


    /**
     * Session errors are deliberately ignored on this screen.
     */
    override fun handleSessionError(message: String) {
        // NO OP
    }

    override fun showDocumentLink(label: String, url: String) {
        val contractWebView = ContractDataWebViewController.newInstance(url, label)
        // Hands on this screen's target controller, so the web view reports to the same target.
        contractWebView.setTargetController(getTargetController())
        pushController(contractWebView, tag = "MYLINECONTRACTDATACHANGE")
    }

    override fun onTakeoverClicked(label: String, url: String) {
        Timber.tag(TAG).e("Takeover clicked")
        TrackingManager.trackActionWithData(
            "ClickButton",
            "La mia linea",
            "Gestisci",
            mutableMapOf("buttonName" to "La_mia_linea_Subentro")
        )

        showDocumentLink(label, url)
    }

    override fun onDeactivateClicked(label: String, url: String) {
        Timber.tag(TAG).e("Deactivate clicked")

        TrackingManager.trackActionWithData(
            "ClickButton",
            "La mia linea",
            "Gestisci",
            mutableMapOf("buttonName" to "disattiva linea")
        )

        // Deactivation is not opened directly; the presenter checks the line first. On the
        // interactor side this maps to confirming contract data for the selected line.
        presenter?.checkCeasingLine(label, url)
    }

    override fun showError(errorCode: String) {
        // Blank codes skip tracking, but the error dialog below is still shown.
        if (errorCode.isNotBlank())
            TrackingManager.dispatchState(
                "modale errore disattivazione",
                "La mia linea",
                mutableMapOf("errorCode" to errorCode, "subsect1" to "Gestisci")
            )

        showError(StringsManager.getInstance().getErrorStrings(errorCode), errorCode)
    }

    /**
     * Does nothing when no router is attached.
     */
    override fun navigateBack() {
        router?.popController(this)
    }

    /**
     * ---------------------
     * Controller Lifecycle
     * ---------------------
     */
    override fun createPresenter(args: Bundle?): LandLineMovePresenter {
        // Falls back to a reflectively created default model when "DATA" is missing.
        // Class.newInstance needs an accessible no-arg constructor and throws otherwise.
        uiModel = args?.getParcelableCompat("DATA", LandLineMoveUIModel::class.java)
            ?: LandLineMoveUIModel::class.java.newInstance()
        return LandLineMovePresenter(this, uiModel as LandLineMoveUIModel)
    }

    override fun bindView(view: View) {
        binding?.landlineMoveCardsContainer?.adapter = contractDataListHandler.adapter
        // Runs on every bind, so data is reloaded each time the view is recreated.
        presenter?.loadData()
        TrackingManager.trackStateWithSubsectionData("dati_contratto", "La mia linea", "Gestisci")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val inflated = ControllerLandlineMoveBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun afterBindView() {
        binding?.let {
            // A null model or null title leaves the toolbar title empty.
            it.toolbar.title = uiModel?.title ?: ""
            it.toolbar.setNavigationOnClickListener { navigateBack() }
            // The header takes the status-bar inset as top padding, and the list below takes the
            // navigation-bar inset as bottom padding. Both also pad their sides for the inset type
            // chosen by the positional flags.
            it.header.applyInsetter {
                type(statusBars = true) {
                    padding(top = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }

            it.landlineMoveCardsContainer.applyInsetter {
                type(navigationBars = true) {
                    padding(bottom = true)
                }
                type(false, false, false, false, true) {
                    padding(horizontal = true)
                }
            }
        }
    }

    /**
     * ------------------------------------------------
     * Companion Object
     * ------------------------------------------------
     */
    companion object {

        val TAG: String = LandLineMoveController::class.java.simpleName

        /**
         * A null title becomes an empty string. The model travels in the constructor's args
         * bundle, which createPresenter reads back.
         */
        fun create(title: String?) = LandLineMoveController(LandLineMoveUIModel(title.orEmpty()).toBundle())
    }
}
