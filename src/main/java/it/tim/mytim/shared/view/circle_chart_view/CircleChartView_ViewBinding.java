/*
 * Binds and releases the seek bar, icon and both labels of a CircleChartView by id.
 */
package it.tim.mytim.shared.view.circle_chart_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import circle_view.CircularSeekBar;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class CircleChartView_ViewBinding implements Unbinder {
  public CircleChartView target;

  public CircleChartView_ViewBinding(CircleChartView target, View source) {
    this.target = target;

    // Each view is looked up by its layout id and cast to the field's class, with the field name
    // passed along.
    target.csb = ViewBinder.findRequiredViewAsType(source, R.id.csb, "field 'csb'", CircularSeekBar.class);
    target.ivIcon = ViewBinder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvFirstValue = ViewBinder.findRequiredViewAsType(source, R.id.tv_first_value, "field 'tvFirstValue'", TextView.class);
    target.tvSecondValue = ViewBinder.findRequiredViewAsType(source, R.id.tv_second_value, "field 'tvSecondValue'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleChartView target = this.target;
    // Unbinding twice throws, as target is cleared before the four fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.csb = null;
    target.ivIcon = null;
    target.tvFirstValue = null;
    target.tvSecondValue = null;
  }
}
