/*
 * Extends the parent binding, so a tablet bind fills the toolbar views and btnEnter first and then
 * looks up subtitle_tv.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.resetthankyou;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class ResetThankYouTabletController_ViewBinding extends ResetThankYouController_ViewBinding {
  /**
   * Hides the parent's target field with the narrower tablet type; both hold the same controller.
   */
  public ResetThankYouTabletController target;

  public ResetThankYouTabletController_ViewBinding(ResetThankYouTabletController target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if subtitle_tv is missing or is not a TextView.
    target.subtitleTv = Utils.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subtitleTv'", TextView.class);
  }
}
