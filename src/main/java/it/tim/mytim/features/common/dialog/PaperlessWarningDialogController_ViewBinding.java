/*
 * Binds PaperlessWarningDialogController's seven view fields to views in its layout and nulls them
 * on unbind. Each lookup is required, so a missing id or a view of the wrong class throws
 * IllegalStateException at bind time, naming the field. Click listeners are not set here; the
 * controller attaches them in bindWarning.
 */
package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class PaperlessWarningDialogController_ViewBinding implements Unbinder {
  public PaperlessWarningDialogController target;

  public PaperlessWarningDialogController_ViewBinding(PaperlessWarningDialogController target, View source) {
    this.target = target;

    // dialogBackground comes from bg_dialog as an untyped View.
    target.dialogBackground = Utils.findRequiredView(source, R.id.bg_dialog, "field 'dialogBackground'");
    target.icClose = Utils.findRequiredViewAsType(source, R.id.ic_close, "field 'icClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.icDialog = Utils.findRequiredViewAsType(source, R.id.ic_dialog, "field 'icDialog'", ImageView.class);
    target.tvBody = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tvBody'", TextView.class);
    target.tvSendEmail = Utils.findRequiredViewAsType(source, R.id.tv_send_email, "field 'tvSendEmail'", TextView.class);
    target.btnWarningAction = Utils.findRequiredViewAsType(source, R.id.btn_warning_action, "field 'btnWarningAction'", TimButton.class);
  }

  @Override
  public void unbind() {
    PaperlessWarningDialogController target = this.target;
    // A second unbind call throws, because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogBackground = null;
    target.icClose = null;
    target.tvTitle = null;
    target.icDialog = null;
    target.tvBody = null;
    target.tvSendEmail = null;
    target.btnWarningAction = null;
  }
}
