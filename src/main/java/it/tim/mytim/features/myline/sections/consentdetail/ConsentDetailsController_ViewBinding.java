/*
 * Binds the consent controller's parent layout, recycler and confirm button from the root view,
 * after the toolbar binding it extends has set its own fields.
 * ConsentDetailsTabletController_ViewBinding extends this class to add the tablet page title.
 */
package it.tim.mytim.features.myline.sections.consentdetail;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class ConsentDetailsController_ViewBinding extends ToolbarController_ViewBinding {

    public ConsentDetailsController controller;

    public ConsentDetailsController_ViewBinding(ConsentDetailsController target, View view) {
        super(target, view);
        this.controller = target;
        target.parentLayout = ViewBinder.findRequiredViewAsType(view, R.id.consent_list_parent_lay, "field 'parentLayout'", ConstraintLayout.class);
        // The ids here (consent_list_parent_lay, recycler, btn_confirm) differ from the blacklist
        // screen's ids, even though the field names parentLayout and recycler are the same.
        target.recycler = ViewBinder.findRequiredViewAsType(view, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.btnConfirm = ViewBinder.findRequiredViewAsType(view, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
    }
}
