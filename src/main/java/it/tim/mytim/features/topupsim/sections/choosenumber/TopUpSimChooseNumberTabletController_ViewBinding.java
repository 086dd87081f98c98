/*
 * Extends the phone binding with the tablet title view; the superclass constructor binds the three
 * inherited fields first.
 */
package it.tim.mytim.features.topupsim.sections.choosenumber;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class TopUpSimChooseNumberTabletController_ViewBinding extends TopUpSimChooseNumberController_ViewBinding {
  public TopUpSimChooseNumberTabletController target;

  public TopUpSimChooseNumberTabletController_ViewBinding(TopUpSimChooseNumberTabletController target, View source) {
    super(target, source);
    this.target = target;

    target.titleTv = ViewBinder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }
}
