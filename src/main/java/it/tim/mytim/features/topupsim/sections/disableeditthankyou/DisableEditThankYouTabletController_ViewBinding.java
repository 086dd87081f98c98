/*
 * Adds the tablet title and close icon bindings on top of the eight views bound by the parent
 * binding.
 */
package it.tim.mytim.features.topupsim.sections.disableeditthankyou;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class DisableEditThankYouTabletController_ViewBinding extends DisableEditThankYouController_ViewBinding {
  public DisableEditThankYouTabletController target;

  public DisableEditThankYouTabletController_ViewBinding(DisableEditThankYouTabletController target, View source) {
    super(target, source);
    this.target = target;

    target.titleTyp = ViewBinder.findRequiredViewAsType(source, R.id.title_typ, "field 'titleTyp'", TextView.class);
    target.closeIv = ViewBinder.findRequiredViewAsType(source, R.id.icon_close, "field 'closeIv'", ImageView.class);
  }
}
