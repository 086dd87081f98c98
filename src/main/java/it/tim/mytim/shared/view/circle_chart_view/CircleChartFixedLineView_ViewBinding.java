/*
 * Binds and releases the seek bar, icon, label and container of a CircleChartFixedLineView by id.
 */
package it.tim.mytim.shared.view.circle_chart_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import circle_view.CircularSeekBar;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class CircleChartFixedLineView_ViewBinding implements Unbinder {
  public CircleChartFixedLineView target;

  public CircleChartFixedLineView_ViewBinding(CircleChartFixedLineView target, View source) {
    this.target = target;

    // Each view is looked up by its layout id and cast to the field's class.
    target.csb = ViewBinder.findRequiredViewAsType(source, R.id.csb, "field 'csb'", CircularSeekBar.class);
    target.ivIcon = ViewBinder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvFirstValue = ViewBinder.findRequiredViewAsType(source, R.id.tv_first_value, "field 'tvFirstValue'", TextView.class);
    // The cointainer field is filled from the circleChartContainer id.
    target.cointainer = ViewBinder.findRequiredViewAsType(source, R.id.circleChartContainer, "field 'cointainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CircleChartFixedLineView target = this.target;
    // Unbinding twice throws, since target is cleared before the four fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.csb = null;
    target.ivIcon = null;
    target.tvFirstValue = null;
    target.cointainer = null;
  }
}
