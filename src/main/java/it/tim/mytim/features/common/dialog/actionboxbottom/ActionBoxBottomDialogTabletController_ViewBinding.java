/*
 * Extends the base binding: the base constructor binds and wires the shared views first, then
 * dialogMessageTxt is looked up from the same source view and the tablet target is kept in
 * target7.
 */
package it.tim.mytim.features.common.dialog.actionboxbottom;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ActionBoxBottomDialogTabletController_ViewBinding extends ActionBoxBottomDialogController_ViewBinding {
    public ActionBoxBottomDialogTabletController target7;

    public ActionBoxBottomDialogTabletController_ViewBinding(ActionBoxBottomDialogTabletController target, View source) {
        super(target, source);

        this.target7 = target;

        target.dialogMessageTxt = ViewBinder.findRequiredViewAsType(source, R.id.dialog_message_txt, "field 'dialogMessageTxt'", TextView.class);
    }
}
