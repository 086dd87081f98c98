/*
 * Decides what the screen shows from the model's status code and call-to-action data, and turns
 * the user's picks into view commands. handleStatusCode is the entry point. Code "003" publishes
 * the list in its accepted form and hides the button, while "000" and "007" publish it in its
 * active form and build the button actions. btnActions is filled by buildActionButtons and read by
 * onManageClicked, so the action box lists whatever was collected. Picks from the button or from
 * the action box arrive in onAction.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.enabled

import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationListUiModel
import it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest.DomiciliationIbanNewRequestUiModel
import it.tim.mytim.features.common.dialog.actionboxbottom.ActionBoxBottomDialogUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class DomiciliationEnabledPresenter(
    view: DomiciliationEnabledContract.View,
    model: DomiciliationEnabledUiModel
) :
    BasePresenter<DomiciliationEnabledContract.View, DomiciliationEnabledUiModel>(view, model),
    DomiciliationEnabledContract.Presenter {

    /**
     * Entries shown in the action box. buildActionButtons sets the third BtnAction argument to
     * true only for the "REVOCA" operation.
     */
    private val btnActions: MutableList<ActionBoxBottomDialogUiModel.BtnAction> = mutableListOf()

    // region - METHODS

    override fun onManageClicked() {
        TrackingManager.trackAction("domiciliazioneGestisci", "domiciliazione")
        view.showActionBox(ActionBoxBottomDialogUiModel(btnActions, null, null))
    }

    override fun onAction(actionMethod: String) {
        // Any operation other than these two is ignored.
        when (actionMethod) {
            "REVOCA" -> {
                view.showRevokeConfirm()
            }
            "MODIFICA" -> {
                // Opens the edit form with an empty iban and bic. The toolbar title falls back to
                // an empty string if the key is missing.
                view.showIbanRequest(
                    DomiciliationIbanNewRequestUiModel(
                        isShowToolbar = true,
                        isEdit = true,
                        isAbroadIban = false,
                        toolbarTitle = StringsManager.get("Domiciliation_Modify_title") ?: "",
                        iban = "",
                        bic = ""
                    )
                )
            }
        }
    }

    override fun handleStatusCode() {
        // Any other code leads to no view call at all.
        when (model.code) {
            "003" -> {
                // domiciliazione accettata dal sistema
                TrackingManager.trackState("domiciliazione accettata dal sistema", "domiciliazione")
                // Accepted state: the info line, if any, carries the waiting message and gets no
                // tap handler, and the manage button is hidden.
                publishDomiciliationList(true)
                view.hideManageButton()
            }
            "000", "007" -> {
                // domiciliazione attiva
                TrackingManager.trackState("domiciliazione attiva", "domiciliazione")
                // Active state: the info line, if any, carries the how-to-revoke title, and the
                // button is set up from cta.
                publishDomiciliationList(false)
                buildActionButtons()
            }
        }
    }

    override fun showRevokeHowTo() {
        var title = ""
        var message = ""
        // When isPIVA is true, its own texts are used whatever the type. Otherwise only the types
        // "Cc", "Cdc" and "Dip" have texts.
        if (model.isPIVA) {
            title = StringsManager.get("Domiciliation_show_how_to_revoke_piva_Title") ?: ""
            message = StringsManager.get("Domiciliation_show_how_to_revoke_piva_Message") ?: ""
        } else {
            when (model.type) {
                "Cc" -> {
                    title = StringsManager.get("Domiciliation_show_how_to_revoke_cc_Title") ?: ""
                    message =
                        StringsManager.get("Domiciliation_show_how_to_revoke_cc_Message") ?: ""
                }
                "Cdc" -> {
                    title = StringsManager.get("Domiciliation_show_how_to_revoke_cdc_Title") ?: ""
                    message =
                        StringsManager.get("Domiciliation_show_how_to_revoke_cdc_Message") ?: ""
                }
                "Dip" -> {
                    title = StringsManager.get("Domiciliation_show_how_to_revoke_payslip_Title")
                        ?: ""
                    message =
                        StringsManager.get("Domiciliation_show_how_to_revoke_payslip_Message")
                            ?: ""
                }
            }
        }
        // An unknown type or a missing string leaves a text empty, and then no dialog opens.
        if (listOf(title, message).any { it.isEmpty() }) {
            return
        }
        view.showMoreInfoDialog(title, message)
    }

    // A single action is bound directly to the button; several open the action box.
    fun buildActionButtons() {
        // The button is hidden if cta is null, if its action list is null or empty, or if its
        // label is null. Each of these checks returns before btnActions is touched.
        val ctaModel = model.cta ?: run {
            view.hideManageButton()
            return
        }
        val actions = ctaModel.actions
        if (actions.isNullOrEmpty()) {
            view.hideManageButton()
            return
        }
        if (ctaModel.label == null) {
            view.hideManageButton()
            return
        }
        actions.forEach { action ->
            btnActions.add(
                ActionBoxBottomDialogUiModel.BtnAction(
                    action.label,
                    action.operation,
                    "REVOCA" == action.operation
                )
            )
            // The button is set again on every pass of the loop, so the last pass decides. With
            // two actions, the first pass binds the first action directly, and the second pass
            // switches the button to the cta label and the action box.
            when {
                btnActions.size > 1 -> {
                    view.setManageButton(ctaModel.label, false, "")
                }
                // With exactly one entry, the button shows that action's own label rather than the
                // cta label, and a tap runs its operation. A missing label or operation becomes an
                // empty string.
                btnActions.size == 1 -> {
                    view.setManageButton(
                        actions[0].label ?: "",
                        true,
                        actions[0].operation ?: ""
                    )
                }
            }
        }
    }

    fun publishDomiciliationList(isAccepted: Boolean) {
        // Each field becomes a row with its label, value and isCdc flag. A null field list gives
        // an empty list.
        val fieldMap = model.fields?.map {
            DomiciliationListUiModel.DomiciliationKeyValueUiModel(it.label, it.value, it.isCdc)
        }?.toMutableList() ?: mutableListOf()

        // The info text exists only when isShowRevocationInfoPopup is set. Without it the text
        // stays null, and the controller hides the info line.
        val info = if (model.isShowRevocationInfoPopup) {
            if (isAccepted) {
                StringsManager.get("Domiciliation_waitingRequest_message") ?: ""
            } else {
                StringsManager.get("Domiciliation_show_how_to_revoke_buttonTitle") ?: ""
            }
        } else {
            null
        }

        // The last argument is !isAccepted, which is true only for the active codes "000" and
        // "007".
        view.showDomiciliationList(
            DomiciliationListUiModel(
                fieldMap,
                null,
                info,
                !isAccepted
            )
        )
    }
    // endregion
}
