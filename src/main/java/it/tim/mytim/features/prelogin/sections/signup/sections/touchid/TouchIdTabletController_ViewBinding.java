/*
 * Extends the phone Touch ID binding: the parent constructor binds the shared views first, then
 * this one fills the tablet-only title and close icon. Its target field hides the parent's field
 * of the same name, and both refer to the same controller.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.touchid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class TouchIdTabletController_ViewBinding extends TouchIdController_ViewBinding {
  public TouchIdTabletController target;

  public TouchIdTabletController_ViewBinding(TouchIdTabletController target, View source) {
    super(target, source);

    this.target = target;

    target.tvTouchIdTitle = Utils.findRequiredViewAsType(source, R.id.tv_touch_id_title, "field 'tvTouchIdTitle'", TextView.class);
    target.iconClose = Utils.findRequiredViewAsType(source, R.id.icon_close, "field 'iconClose'", ImageView.class);
  }
}
