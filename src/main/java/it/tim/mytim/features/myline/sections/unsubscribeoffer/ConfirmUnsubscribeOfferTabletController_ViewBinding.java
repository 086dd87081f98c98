/*
 * Binds the thirteen view fields of ConfirmUnsubscribeOfferTabletController from its inflated
 * layout and clears them again in unbind. Every lookup is required, so the layout must contain
 * each id with the matching type. After unbind has run once, the binding no longer holds the
 * controller, and calling unbind again throws.
 */
package it.tim.mytim.features.myline.sections.unsubscribeoffer;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class ConfirmUnsubscribeOfferTabletController_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    public ConfirmUnsubscribeOfferTabletController target;

    /**
     * Sets the controller's fields directly, so they must be non-private in the controller.
     */
    public ConfirmUnsubscribeOfferTabletController_ViewBinding(ConfirmUnsubscribeOfferTabletController target, View source) {
        this.target = target;
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.layPopup = Utils.findRequiredViewAsType(source, R.id.lay_popup, "field 'layPopup'", RelativeLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.txtCenter = Utils.findRequiredViewAsType(source, R.id.txt_center, "field 'txtCenter'", TextView.class);
        target.txtDeactConfirmMsg = Utils.findRequiredViewAsType(source, R.id.txt_deact_confirm_msg, "field 'txtDeactConfirmMsg'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.first_container, "field 'container'", ConstraintLayout.class);
        target.disambiguationTxt = Utils.findRequiredViewAsType(source, R.id.disambiguation_txt, "field 'disambiguationTxt'", TextView.class);
        target.btnSoftDisambiguation = Utils.findRequiredViewAsType(source, R.id.btn_disambiguation_soft, "field 'btnSoftDisambiguation'", TimButton.class);
        target.btnHardDisambiguation = Utils.findRequiredViewAsType(source, R.id.btn_disambiguation_hard, "field 'btnHardDisambiguation'", TimButton.class);
        target.disambiguationContainer = Utils.findRequiredViewAsType(source, R.id.second_container, "field 'disambiguationContainer'", ConstraintLayout.class);
        target.bntBack = Utils.findRequiredViewAsType(source, R.id.btn_discard, "field 'bntBack'", TimButton.class);
        // The shadow is a plain View, so it is looked up without a type check.
        target.viewShadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow'");
    }

    /**
     * CallSuper requires any override to call this method so that the fields are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local variable and the field is set to null before the views
        // are released, so a second unbind fails fast instead of running twice.
        ConfirmUnsubscribeOfferTabletController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each view reference lets the old view hierarchy be collected once the
        // controller's view is destroyed.
        target.txtTitle = null;
        target.layPopup = null;
        target.root = null;
        target.txtCenter = null;
        target.txtDeactConfirmMsg = null;
        target.btnConfirm = null;
        target.container = null;
        target.disambiguationTxt = null;
        target.btnSoftDisambiguation = null;
        target.btnHardDisambiguation = null;
        target.disambiguationContainer = null;
        target.bntBack = null;
        target.viewShadow = null;
    }
}
