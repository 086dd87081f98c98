/*
 * Binds the card-entry payment screen to its controller. After the toolbar bindings, each view is
 * found by id and stored in a controller field: the card form, the photo and confirm buttons, the
 * terms text, the alternative-method list and a separate pay box. Binding happens once, in the
 * constructor, and no listeners are attached here, so any reaction to input lives in the
 * controller.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.EditTextAndError;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class AddPaymentMethodController_ViewBinding extends ToolbarController_ViewBinding {
  public AddPaymentMethodController target;

  public AddPaymentMethodController_ViewBinding(AddPaymentMethodController target, View source) {
    super(target, source);

    this.target = target;

    // Bound as a plain View. The tablet binding looks up the same cl_container id again as a
    // ConstraintLayout.
    target.container = ViewBinder.findRequiredView(source, R.id.cl_container, "field 'container'");
    target.cartContainer = ViewBinder.findRequiredViewAsType(source, R.id.fl_cart_container, "field 'cartContainer'", FrameLayout.class);
    target.btnPhoto = ViewBinder.findRequiredViewAsType(source, R.id.btn_photo, "field 'btnPhoto'", TimButton.class);
    // All four card inputs are EditTextAndError views, not plain EditTexts.
    target.etCardNumber = ViewBinder.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditTextAndError.class);
    target.etDueDate = ViewBinder.findRequiredViewAsType(source, R.id.et_due_date, "field 'etDueDate'", EditTextAndError.class);
    target.etCvv = ViewBinder.findRequiredViewAsType(source, R.id.et_cvv, "field 'etCvv'", EditTextAndError.class);
    target.etCardHolder = ViewBinder.findRequiredViewAsType(source, R.id.et_card_holder, "field 'etCardHolder'", EditTextAndError.class);
    target.cbUseAccountName = ViewBinder.findRequiredViewAsType(source, R.id.cb_use_account_name, "field 'cbUseAccountName'", CheckBox.class);
    target.btnConfirm = ViewBinder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
    target.termsAndConditions = ViewBinder.findRequiredViewAsType(source, R.id.tv_terms_and_conditions, "field 'termsAndConditions'", TextView.class);
    // tvOr and the list below are two of the views the tablet controller hides once card data is
    // submitted.
    target.tvOr = ViewBinder.findRequiredViewAsType(source, R.id.tv_or, "field 'tvOr'", TextView.class);
    target.altPaymentMethodRv = ViewBinder.findRequiredViewAsType(source, R.id.recycler_methods, "field 'altPaymentMethodRv'", RecyclerView.class);
    target.tvTimPay = ViewBinder.findRequiredViewAsType(source, R.id.txt_tim_pay, "field 'tvTimPay'", TextView.class);
    target.imgTimPay = ViewBinder.findRequiredViewAsType(source, R.id.img_tim_pay, "field 'imgTimPay'", ImageView.class);
    // The text, the image and the RelativeLayout box around them are bound as three separate
    // fields.
    target.boxTimPay = ViewBinder.findRequiredViewAsType(source, R.id.box_tim_pay, "field 'boxTimPay'", RelativeLayout.class);
  }
}
