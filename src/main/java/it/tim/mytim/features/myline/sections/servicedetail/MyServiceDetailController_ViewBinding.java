/*
 * Adds the service detail card list, four action buttons and their LinearLayout container to the
 * toolbar bindings of the superclass, storing each view found by id on the controller.
 */
package it.tim.mytim.features.myline.sections.servicedetail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

/**
 * Shared toolbar views are bound by the superclass first. btnDisableService is bound from the
 * generic R.id.btn id. unbind clears the views bound here, then unbinds through the superclass.
 */
public class MyServiceDetailController_ViewBinding extends ToolbarController_ViewBinding {
    /**
     * Nulled by unbind, so a later unbind skips the field clearing in this class.
     */
    public MyServiceDetailController target;

    public MyServiceDetailController_ViewBinding(MyServiceDetailController target, View source) {
        super(target, source);
        this.target = target;

        target.cardsRv = ViewBinder.findRequiredViewAsType(source, R.id.cards_rv, "field 'cardsRv'", RecyclerView.class);
        target.btnDisableService = ViewBinder.findRequiredViewAsType(source, R.id.btn, "field 'btnDisableService'", TimButton.class);
        target.btnGoToApp = ViewBinder.findRequiredViewAsType(source, R.id.btn_goToApp, "field 'btnGoToApp'", TimButton.class);
        target.btnAssistance = ViewBinder.findRequiredViewAsType(source, R.id.btn_assistance, "field 'btnAssistance'", TimButton.class);
        target.btnManage = ViewBinder.findRequiredViewAsType(source, R.id.btn_manage, "field 'btnManage'", TimButton.class);
        target.btnContainer = ViewBinder.findRequiredViewAsType(source, R.id.btn_container, "field 'btnContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MyServiceDetailController target = this.target;
        // A repeated call does not throw here: with target already null it skips the clearing and
        // still calls super.unbind, so whether a second call fails depends on the superclass.
        if (target != null) {
            target.cardsRv = null;
            target.btnDisableService = null;
            target.btnGoToApp = null;
            target.btnAssistance = null;
            target.btnManage = null;
            target.btnContainer = null;
        }
        this.target = null;
        super.unbind();
    }

}
