/*
 * Binds WorkInProgressDialog's six view fields to its layout and clears them on unbind. They are
 * the background, the symbol image, the title, the body text, the alert button and a FrameLayout
 * window. Each lookup is required and typed, so a missing or mismatched view throws
 * IllegalStateException while binding. No listeners are attached here, not even on btnAlert.
 */
package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class WorkInProgressDialog_ViewBinding implements Unbinder {
  public WorkInProgressDialog target;

  public WorkInProgressDialog_ViewBinding(WorkInProgressDialog target, View source) {
    this.target = target;

    // dialogBackground is read as a plain View with no type check.
    target.dialogBackground = Utils.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
    target.imgSymbol = Utils.findRequiredViewAsType(source, R.id.img_symbol, "field 'imgSymbol'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtBody = Utils.findRequiredViewAsType(source, R.id.txt_body, "field 'txtBody'", TextView.class);
    target.btnAlert = Utils.findRequiredViewAsType(source, R.id.btn_alert, "field 'btnAlert'", TimButton.class);
    target.dialogWindow = Utils.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WorkInProgressDialog target = this.target;
    // Calling unbind a second time throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogBackground = null;
    target.imgSymbol = null;
    target.txtTitle = null;
    target.txtBody = null;
    target.btnAlert = null;
    target.dialogWindow = null;
  }
}
