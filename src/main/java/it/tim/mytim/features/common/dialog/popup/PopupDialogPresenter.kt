/*
 * Presenter that only ties the popup view to its model through the shared base presenter.
 */
package it.tim.mytim.features.common.dialog.popup

import it.tim.mytim.core.BasePresenter

class PopupDialogPresenter(
    view: PopupDialogContract.View,
    model: PopupDialogUiModel
) : BasePresenter<PopupDialogContract.View, PopupDialogUiModel>(view, model),
    PopupDialogContract.Presenter
