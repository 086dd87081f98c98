/*
 * Adds the profile-only views of UserPaymentListTabletProfileController (layout, title, divider
 * and add button) to the bindings that the tablet payment-list binding already makes.
 */
package it.tim.mytim.features.profile.sections;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListTabletController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class UserPaymentListTabletProfileController_ViewBinding extends UserPaymentListTabletController_ViewBinding {
  public UserPaymentListTabletProfileController controller;

  public UserPaymentListTabletProfileController_ViewBinding(UserPaymentListTabletProfileController target, View source) {
    // The parent binding sets the inherited payment-list fields first, and the four lookups below
    // add the profile fields.
    super(target, source);

    this.controller = target;

    // The container_layout view is the ConstraintLayout whose guidelines setLeftGuideline and
    // setRightGuideline move.
    target.constraintLayout = ViewBinder.findViewAs(source, R.id.container_layout, "field 'constraintLayout'", ConstraintLayout.class);
    target.profileTitleListPaymentMethod = ViewBinder.findViewAs(source, R.id.profile_title_list_payment_method, "field 'profileTitleListPaymentMethod'", TextView.class);
    // The divider is bound as a plain View, and setTitleVisibility toggles it together with the
    // title.
    target.profilePaymentListMethodDivider = ViewBinder.findView(source, R.id.profile_payment_list_method_divider, "field 'profilePaymentListMethodDivider'");
    // The add button is typed as TimButton, and setupLayout sets its width.
    target.buttonAddMethod = ViewBinder.findViewAs(source, R.id.btn_add_method, "field 'buttonAddMethod'", TimButton.class);
  }
}
