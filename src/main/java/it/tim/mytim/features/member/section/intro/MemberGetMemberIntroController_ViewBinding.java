/*
 * Binds the intro controller's five views by id and type, and clears them again when unbind is
 * called.
 */
package it.tim.mytim.features.member.section.intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class MemberGetMemberIntroController_ViewBinding implements Unbinder {

  public MemberGetMemberIntroController target;

  public MemberGetMemberIntroController_ViewBinding(MemberGetMemberIntroController target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // provide all five views.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imageView'",
        AppCompatImageView.class);
  }

  /**
   * Unbinding twice throws: the target is dropped first, so a second call sees null. Each bound
   * field is then set to null.
   */
  public void unbind() {
    MemberGetMemberIntroController target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.btnConfirm = null;
      target.btnClose = null;
      target.tvTitle = null;
      target.tvMessage = null;
      target.imageView = null;
    }
  }
}
