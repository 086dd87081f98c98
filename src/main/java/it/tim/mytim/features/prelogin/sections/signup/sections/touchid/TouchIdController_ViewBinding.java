/*
 * Fills the Touch ID screen's enable button, message text and fingerprint image into its
 * controller, after the toolbar binding has bound the parent's views. It sets no listeners and
 * does not override unbind, so only the parent's unbind runs on cleanup.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.touchid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class TouchIdController_ViewBinding extends ToolbarController_ViewBinding {
  public TouchIdController target;

  public TouchIdController_ViewBinding(TouchIdController target, View source) {
    super(target, source);

    this.target = target;

    target.btnEnable = Utils.findRequiredViewAsType(source, R.id.btn_enable, "field 'btnEnable'", TimButton.class);
    target.tvTouchIdMessage = Utils.findRequiredViewAsType(source, R.id.tv_touch_id_message, "field 'tvTouchIdMessage'", TextView.class);
    target.imgFingerprint = Utils.findRequiredViewAsType(source, R.id.img_fingerprint, "field 'imgFingerprint'", ImageView.class);
  }
}
