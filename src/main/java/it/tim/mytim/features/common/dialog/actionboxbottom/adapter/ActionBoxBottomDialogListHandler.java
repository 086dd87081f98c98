/*
 * Builds the dialog's button list with Epoxy: setBtnActions stores a new action list and triggers
 * buildModels, which adds one button model per action. Each button forwards its action's operation
 * string to the ButtonClickListener given at construction.
 */
package it.tim.mytim.features.common.dialog.actionboxbottom.adapter;

import android.view.View;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import epoxymodels.ActionBoxButtonModel_;

import it.tim.mytim.features.common.dialog.actionboxbottom.ActionBoxBottomDialogUiModel;

import java.util.ArrayList;
import java.util.List;

public class ActionBoxBottomDialogListHandler extends EpoxyController {
    private ButtonClickListener callbackClickListener;
    public List<ActionBoxBottomDialogUiModel.BtnAction> btnActions = new ArrayList<>();

    public ActionBoxBottomDialogListHandler(ButtonClickListener callbackClickListener) {
        this.callbackClickListener = callbackClickListener;
    }

    public interface ButtonClickListener {void onButtonClick(String operation);}

    @Override
    public void buildModels() {
        // Each model's id is its list index, and every button after the first gets removeMargin;
        // with three actions, only index 0 keeps its margin.
        for (int i = 0; i < btnActions.size(); i++) {
            add(createButtonItemView(btnActions.get(i), i, i != 0));
        }
    }

    public EpoxyModel<?> createButtonItemView(ActionBoxBottomDialogUiModel.BtnAction btn, int id, boolean removeMargin) {
        return new ActionBoxButtonModel_()
                .btnLabel(btn.getBtnLabel())
                .clickListener(getBtnClickListener(btn.getOperation()))
                .removeMargin(removeMargin)
                .whiteBlueOutline(btn.isWhiteBlueOutline())
                .id(id);
    }

    /**
     * Keeps the given list by reference rather than copying it; requestModelBuild schedules
     * buildModels to run over it.
     */
    public void setBtnActions(List<ActionBoxBottomDialogUiModel.BtnAction> btnActions) {
        this.btnActions = btnActions;
        requestModelBuild();
    }

    private View.OnClickListener getBtnClickListener(final String method) {
        return new ViewClickListener(v -> callbackClickListener.onButtonClick(method));
    }
}
