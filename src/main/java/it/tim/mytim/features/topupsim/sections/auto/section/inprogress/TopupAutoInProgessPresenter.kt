/*
 * Picks the in-progress texts and sends them to the view. loadData subscribes to the selected line
 * and adds the subscription to disposables. It chooses between the activation and modifying string
 * sets based on the model's status, and it passes any error to handleError.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.inprogress

import it.tim.mytim.core.BasePresenter
import it.tim.mytim.utils.StringsManager

class TopupAutoInProgessPresenter(
    view: TopupAutoInProgessContract.View,
    model: TopupAutoInProgessUiModel
) : BasePresenter<TopupAutoInProgessContract.View, TopupAutoInProgessUiModel>(view, model),
    TopupAutoInProgessContract.Presenter {

    /**
     * Both string sets are read once, when the presenter is created.
     */
    private val inActivationPage = StringsManager.instance.automaticRechargeStrings.inActivationPageDefault
    private val inModifyingPage = StringsManager.instance.automaticRechargeStrings.inModifyingPageDefault

    override fun loadData() {
        disposables.add(
            sessionInteractor.getSelectedLineSingle().subscribe({ lineModel ->
                val lineNumber = lineModel.lineNumber
                // Example: the status "AR_STATUS_3" takes the activation branch. A null status,
                // any other value or a missing model takes the modifying branch.
                val isStatus3 = (model as TopupAutoInProgessUiModel?)?.inProgressStatus == "AR_STATUS_3"

                val message: String
                val subMessage: String

                // Activation texts carry the line number in place of "%1"
                if (isStatus3) {
                    message = (inActivationPage.text ?: "").replace("%1", lineNumber)
                    subMessage = inActivationPage.subText ?: ""
                } else {
                    // Missing texts become empty strings, so showMessage always gets non-null
                    // values.
                    message = inModifyingPage.text ?: ""
                    subMessage = inModifyingPage.subText ?: ""
                }
                (view as TopupAutoInProgessContract.View?)?.showMessage(message, subMessage)
            }, this::handleError))
    }
}
