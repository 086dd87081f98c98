/*
 * Binds TermsAndConditionDialogController's background, window, title and message views, and makes
 * a background tap call its dismissDialog. The background is also kept in backgroundView, so
 * unbind can still remove its listener once the controller's fields are null. Every lookup is
 * required; a missing id or a wrong type throws IllegalStateException during binding.
 */
package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TermsAndConditionDialogController_ViewBinding implements Unbinder {
  public TermsAndConditionDialogController target;

  public View backgroundView;

  public TermsAndConditionDialogController_ViewBinding(final TermsAndConditionDialogController target, View source) {
    this.target = target;

    View background = Utils.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground' and method 'dismissDialog'");
    target.dialogBackground = background;
    backgroundView = background;
    // The debounced listener lets a quick double tap on the background call dismissDialog only
    // once.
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
    TermsAndConditionDialogController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogBackground = null;
    target.dialogWindow = null;
    target.txtTitleUpper = null;
    target.txMessage = null;

    // This runs after target's fields are cleared, which is why the view is read from
    // backgroundView.
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
