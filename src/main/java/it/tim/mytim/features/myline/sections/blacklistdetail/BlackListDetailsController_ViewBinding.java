/*
 * Fills the blacklist controller's parent layout, recycler and save button from the inflated root
 * view. The toolbar binding it extends sets its own fields first.
 * BlacklistDetailsTabletController_ViewBinding extends this class, so these three fields are bound
 * for both the phone and the tablet screen.
 */
package it.tim.mytim.features.myline.sections.blacklistdetail;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class BlackListDetailsController_ViewBinding extends ToolbarController_ViewBinding {

    public BlackListDetailsController controller;

    public BlackListDetailsController_ViewBinding(BlackListDetailsController target, View view) {
        super(target, view);
        // Keeps the same controller instance that the three fields below are written into.
        controller = target;
        target.parentLayout = ViewBinder.findRequiredViewAsType(view, R.id.blacklist_parent_lay, "field 'parentLayout'", ConstraintLayout.class);
        target.recycler = ViewBinder.findRequiredViewAsType(view, R.id.blacklist_recycler, "field 'recycler'", RecyclerView.class);
        target.btnSave = ViewBinder.findRequiredViewAsType(view, R.id.blacklist_btn_save, "field 'btnSave'", TimButton.class);
    }

}
