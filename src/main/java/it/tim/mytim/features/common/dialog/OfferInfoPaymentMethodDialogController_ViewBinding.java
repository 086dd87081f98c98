/*
 * Binds OfferInfoPaymentMethodDialogController's views and makes a tap on the background call its
 * dismissDialog. The background view is held in backgroundView as well as in the controller. That
 * way unbind can still remove the click listener after the controller's fields are nulled. All
 * lookups are required; a missing id or a wrong type throws IllegalStateException while binding.
 */
package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OfferInfoPaymentMethodDialogController_ViewBinding implements Unbinder {
  public OfferInfoPaymentMethodDialogController target;

  public View backgroundView;

  public OfferInfoPaymentMethodDialogController_ViewBinding(final OfferInfoPaymentMethodDialogController target, View source) {
    this.target = target;

    View background = Utils.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground' and method 'dismissDialog'");
    target.dialogBackground = background;
    backgroundView = background;
    // DebouncingOnClickListener ignores taps that follow too closely after one it has handled, so
    // a quick double tap does not call dismissDialog twice.
    background.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.dismissDialog();
      }
    });
    target.dialogWindow = Utils.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", ConstraintLayout.class);
    target.txtTitleUpper = Utils.findRequiredViewAsType(source, R.id.txt_title_upper, "field 'txtTitleUpper'", TextView.class);
    target.txMessage = Utils.findRequiredViewAsType(source, R.id.tx_message, "field 'txMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    OfferInfoPaymentMethodDialogController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogBackground = null;
    target.dialogWindow = null;
    target.txtTitleUpper = null;
    target.txMessage = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // controller.
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
