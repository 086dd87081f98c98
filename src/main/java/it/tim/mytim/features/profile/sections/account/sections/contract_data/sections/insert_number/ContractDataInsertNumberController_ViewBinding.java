/*
 * Fills the insert-number controller's message, label, input field, confirm button and root from
 * the inflated view, after the superclass binds the toolbar.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data.sections.insert_number;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class ContractDataInsertNumberController_ViewBinding extends ToolbarController_ViewBinding {

    public ContractDataInsertNumberController controller;

    public ContractDataInsertNumberController_ViewBinding(ContractDataInsertNumberController controller, View source) {
        super(controller, source);

        this.controller = controller;
        // Every lookup here is optional: an id absent from the layout leaves that field null
        // instead of throwing, while a found view of the wrong type still throws
        // IllegalStateException.
        controller.messageTv = Utils.findOptionalViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
        controller.btnConfirm = Utils.findOptionalViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
        controller.labelTv = Utils.findOptionalViewAsType(source, R.id.label_tv, "field 'labelTv'", TextView.class);
        controller.valueEt = Utils.findOptionalViewAsType(source, R.id.value_et, "field 'valueEt'", TextInputEditText.class);
        controller.root = Utils.findOptionalViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    }
}
