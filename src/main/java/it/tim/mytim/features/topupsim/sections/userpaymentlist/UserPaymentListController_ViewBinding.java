/*
 * Binds the payment method list screen. After the parent's toolbar binding, it fills the recycler,
 * the add-method button, the list title and the root layout of a UserPaymentListController, and
 * wires taps on the add button to the controller's addPaymentMethod. The button's raw view is also
 * kept in btnAddMethodView.
 */
package it.tim.mytim.features.topupsim.sections.userpaymentlist;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.DebouncingOnClickListener;
import it.tim.mytim.shared.binding.ViewBinder;

public class UserPaymentListController_ViewBinding extends ToolbarController_ViewBinding {
  public UserPaymentListController paymentListTarget;

  public View btnAddMethodView;

  public UserPaymentListController_ViewBinding(final UserPaymentListController target,
      View source) {
    super(target, source);

    this.paymentListTarget = target;

    target.recyclerPayments = ViewBinder.findRequiredViewAsType(source, R.id.recycler_payments, "field 'recyclerPayments'", RecyclerView.class);
    View view;
    // The button is found once as a plain View and then cast for the field, so the same view
    // object fills the typed field and receives the click listener.
    view = ViewBinder.findRequiredView(source, R.id.btn_add_method, "field 'btnAddMethod' and method 'addPaymentMethod'");
    target.btnAddMethod = ViewBinder.castView(view, R.id.btn_add_method, "field 'btnAddMethod'", TimButton.class);
    btnAddMethodView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps into one call to
    // addPaymentMethod.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addPaymentMethod();
      }
    });
    target.profileTitleListPaymentMethod = ViewBinder.findRequiredViewAsType(source, R.id.profile_title_list_payment_method, "field 'profileTitleListPaymentMethod'", TextView.class);
    target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }
}
