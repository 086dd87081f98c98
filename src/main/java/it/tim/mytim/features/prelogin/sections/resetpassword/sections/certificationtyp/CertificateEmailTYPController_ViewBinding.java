/*
 * Fills three fields of CertificateEmailTYPController from its layout after the parent binding
 * runs. It uses findViewAsType, which does not require the views, so a missing id leaves that
 * field null instead of throwing. No unbind is defined here.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.certificationtyp;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public final class CertificateEmailTYPController_ViewBinding extends ToolbarController_ViewBinding {
  public CertificateEmailTYPController target;

  public CertificateEmailTYPController_ViewBinding(CertificateEmailTYPController target,
      View source) {
    super(target, source);

    this.target = target;

    target.btnEnter = Utils.findViewAsType(source, R.id.btn_enter, "field 'btnEnter'", TimButton.class);
    target.message = Utils.findViewAsType(source, R.id.tv_reset_confirm_message, "field 'message'", TextView.class);
    target.btnOpenEmail = Utils.findViewAsType(source, R.id.btn_open_email, "field 'btnOpenEmail'", TimButton.class);
  }
}
