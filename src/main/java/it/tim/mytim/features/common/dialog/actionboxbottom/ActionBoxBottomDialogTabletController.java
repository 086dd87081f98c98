/*
 * A tablet variant of the bottom action dialog that reuses the base controller's setup but lays
 * the actions out in a two-column grid and can add a message line. Its presenter is a tablet
 * presenter built over the same ui model, which is read from the "DATA" bundle entry or replaced
 * by an empty model.
 */
package it.tim.mytim.features.common.dialog.actionboxbottom;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import it.tim.mytim.features.common.dialog.actionboxbottom.ActionBoxBottomDialogPresenter;
import actionbox.ActionBoxBottomDialogTabletPresenter;

import butterknife.BindView;

import java.util.List;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.common.ObjectUtils;

public class ActionBoxBottomDialogTabletController extends ActionBoxBottomDialogController implements ActionBoxBottomDialogView {

    @BindView
    public TextView dialogMessageTxt;

    public ActionBoxBottomDialogTabletController(Bundle args) {
        super(args);
    }

    public ActionBoxBottomDialogTabletController(Bundle args, ActionBoxBottomDialogController.DialogCallback callback) {
        super(args, callback);
    }

    public ActionBoxBottomDialogTabletController() {
    }

    @Override
    public ActionBoxBottomDialogPresenter createPresenter(Bundle args) {
        if (args != null)
            uiModel = BundleUtils.fromBundle(args, "DATA", ActionBoxBottomDialogUiModel.class);
        if (uiModel == null) {
            uiModel = new ActionBoxBottomDialogUiModel();
        }
        return new ActionBoxBottomDialogTabletPresenter(this, uiModel);
    }

    @Override
    public void populateDialog(List<ActionBoxBottomDialogUiModel.BtnAction> btnActionList, String dialogTitle, String dialogMessage) {
        super.setupActions(btnActionList, dialogTitle);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        if (ObjectUtils.isNotEmpty(dialogMessage))
            dialogMessageTxt.setText(dialogMessage);
    }
}
