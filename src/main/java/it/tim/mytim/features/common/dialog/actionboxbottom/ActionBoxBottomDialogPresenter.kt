/*
 * Feeds the model's actions and title to the view when asked.
 */
package it.tim.mytim.features.common.dialog.actionboxbottom

import it.tim.mytim.core.BasePresenter

class ActionBoxBottomDialogPresenter(
    view: ActionBoxBottomDialogContract.View,
    model: ActionBoxBottomDialogUiModel
) : BasePresenter<ActionBoxBottomDialogContract.View, ActionBoxBottomDialogUiModel>(view, model),
    ActionBoxBottomDialogContract.Presenter {

    override fun onDismiss() {
        // Null actions become an empty list, so the view always receives a list.
        view?.showActions(model.btnActions ?: listOf(), model.title)
    }
}
