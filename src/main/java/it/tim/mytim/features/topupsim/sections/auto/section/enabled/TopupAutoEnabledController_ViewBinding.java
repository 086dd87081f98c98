/*
 * Assigns the three views this controller adds to the base payment-box bindings. The superclass
 * constructor runs first, so the base class fields are bound before these three are set. Each
 * lookup searches the inflated source view for the id and casts the result to the given type, and
 * the quoted text names the field.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.RightIconView;
import it.tim.mytim.shared.controller.WithAddPaymentBoxController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class TopupAutoEnabledController_ViewBinding
    extends WithAddPaymentBoxController_ViewBinding {
  public TopupAutoEnabledController target;

  public TopupAutoEnabledController_ViewBinding(TopupAutoEnabledController target, View source) {
    super(target,source);
    this.target = target;

    // The target's fields are written directly here, so they must stay non-private for this
    // binding to compile.
    target.boxNumber=ViewBinder.findViewAsType(source,R.id.box_number,"field 'boxNumber'", RightIconView.class);
    target.firstLabel=ViewBinder.findViewAsType(source,R.id.first_label,"field 'firstLabel'",TextView.class);
    target.configurationRv=ViewBinder.findViewAsType(source,R.id.configuration_rv,"field 'configurationRv'" , RecyclerView.class);
  }
}
