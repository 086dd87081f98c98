/*
 * Binds the dialog controller's views and the background tap handler, and undoes both in unbind.
 * The background view is kept in its own field so unbind can detach its listener after the
 * controller's fields are cleared.
 */
package it.tim.mytim.features.member.section.generate_pin;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class MemberGeneratePinDialogController_ViewBinding implements Unbinder {

  public MemberGeneratePinDialogController target;

  public View dialogBackgroundView;

  public MemberGeneratePinDialogController_ViewBinding(MemberGeneratePinDialogController target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground' and method 'dismissDialog'");
    target.dialogBackground = view;

    this.dialogBackgroundView = view;
    // The debouncing listener blocks further clicks until the current one has been handled on the
    // main thread, so a quick double tap calls dismissDialog once instead of popping twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.dismissDialog();
      }
    });

    target.dialogWindow = Utils.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'",
        ConstraintLayout.class);
    target.txtTitleUpper = Utils.findRequiredViewAsType(source, R.id.txt_title_upper, "field 'txtTitleUpper'",
        TextView.class);
    target.txMessage = Utils.findRequiredViewAsType(source, R.id.tx_message, "field 'txMessage'", TextView.class);
  }

  public void unbind() {
    MemberGeneratePinDialogController target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.dialogBackground = null;
      target.dialogWindow = null;
      target.txtTitleUpper = null;
      target.txMessage = null;

      // Removing the listener drops the anonymous class's reference to the controller.
      this.dialogBackgroundView.setOnClickListener(null);
      this.dialogBackgroundView = null;
    }
  }
}
