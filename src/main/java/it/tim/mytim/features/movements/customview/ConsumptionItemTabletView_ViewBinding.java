/*
 * Looks up the nine child views of a ConsumptionItemTabletView by id in a source view, assigns
 * them to the target's public fields, and keeps the target until unbind. Unbind only drops this
 * reference, so the target's fields stay assigned.
 */
package it.tim.mytim.features.movements.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ConsumptionItemTabletView_ViewBinding implements Unbinder {
  public ConsumptionItemTabletView target;

  public ConsumptionItemTabletView_ViewBinding(ConsumptionItemTabletView target, View source) {
    this.target = target;

    // Each lookup uses the same id as the matching @BindView on the view, and the assignments are
    // independent of one another, so their order does not matter.
    target.imgLeft = ViewBinder.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.txtLeft = ViewBinder.findRequiredViewAsType(source, R.id.txt_left, "field 'txtLeft'", TextView.class);
    target.imgRight = ViewBinder.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.txtRight = ViewBinder.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.txtRightBottom = ViewBinder.findRequiredViewAsType(source, R.id.txt_right_bottom, "field 'txtRightBottom'", TextView.class);
    target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.layoutRight = ViewBinder.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.txtNoEvent = ViewBinder.findRequiredViewAsType(source, R.id.txt_no_event, "field 'txtNoEvent'", TextView.class);
    target.selector = ViewBinder.findRequiredViewAsType(source, R.id.selector, "field 'selector'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The null check makes unbind single-use: the first call clears target and any later call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
