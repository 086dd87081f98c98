/*
 * Extends the payment list binding with the tablet-only container layout. The parent fills the
 * shared fields first, then containerLayout is looked up by id in the same source view.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class UserPaymentListTabletController_ViewBinding extends UserPaymentListController_ViewBinding {
  public UserPaymentListTabletController tabletTarget;

  public UserPaymentListTabletController_ViewBinding(UserPaymentListTabletController target,
      View source) {
    super(target, source);

    this.tabletTarget = target;

    target.containerLayout = ViewBinder.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'", ConstraintLayout.class);
  }
}
