/*
 * Adds the tablet-only views on top of the card-entry binding. The parent constructor binds every
 * shared field first, then the container, as a ConstraintLayout, and the spacer are stored on the
 * tablet controller.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class AddPaymentMethodTabletController_ViewBinding extends AddPaymentMethodController_ViewBinding {
  public AddPaymentMethodTabletController tabletTarget;

  public AddPaymentMethodTabletController_ViewBinding(AddPaymentMethodTabletController target,
      View source) {
    super(target, source);

    this.tabletTarget = target;

    // This is the same cl_container id the parent binds as the plain container, cast here to
    // ConstraintLayout so ConstraintSet can modify it.
    target.containerConstraint = ViewBinder.findRequiredViewAsType(source, R.id.cl_container, "field 'containerConstraint'", ConstraintLayout.class);
    target.viewSpace = ViewBinder.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
  }
}
