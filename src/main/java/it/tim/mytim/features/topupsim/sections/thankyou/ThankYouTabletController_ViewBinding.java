/*
 * Binding for the tablet thank-you controller. It runs the parent binding first, which fills every
 * shared thank-you field, then looks up the six tablet-only views in the same source tree. It
 * keeps its own typed reference to the target in tabletTarget, alongside the parent's target
 * field.
 */
package it.tim.mytim.features.topupsim.sections.thankyou;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ThankYouTabletController_ViewBinding extends ThankYouController_ViewBinding {
  public ThankYouTabletController tabletTarget;

  public ThankYouTabletController_ViewBinding(ThankYouTabletController target, View source) {
    super(target, source);

    this.tabletTarget = target;

    target.title_typ = ViewBinder.findRequiredViewAsType(source, R.id.title_typ, "field 'title_typ'", TextView.class);
    target.closeIv = ViewBinder.findRequiredViewAsType(source, R.id.icon_close, "field 'closeIv'", ImageView.class);
    target.shareIv = ViewBinder.findRequiredViewAsType(source, R.id.icon_share, "field 'shareIv'", ImageView.class);
    // viewBackground and dialogBackground are bound with plain findRequiredView and no type,
    // matching their View-typed fields.
    target.viewBackground = ViewBinder.findRequiredView(source, R.id.view_background, "field 'viewBackground'");
    target.titleAndCloseIcon = ViewBinder.findRequiredViewAsType(source, R.id.title_and_close_icon, "field 'titleAndCloseIcon'", ConstraintLayout.class);
    target.dialogBackground = ViewBinder.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
  }
}
