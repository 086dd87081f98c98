/*
 * Fills eight view fields of a ConsumptionItemView from a source view by id. These are the same
 * ids as the tablet row, without the selector. unbind releases the held reference and then nulls
 * eight fields of the target, from leftIcon through noEventText.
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

public class ConsumptionItemView_ViewBinding implements Unbinder {
  public ConsumptionItemView target;

  public ConsumptionItemView_ViewBinding(ConsumptionItemView target, View source) {
    this.target = target;

    // Each line writes a public field on the target directly, so renaming one of these fields in
    // the view means changing the matching line here.
    target.imgLeft = ViewBinder.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.txtLeft = ViewBinder.findRequiredViewAsType(source, R.id.txt_left, "field 'txtLeft'", TextView.class);
    target.imgRight = ViewBinder.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.txtRight = ViewBinder.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.txtRightBottom = ViewBinder.findRequiredViewAsType(source, R.id.txt_right_bottom, "field 'txtRightBottom'", TextView.class);
    target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.layoutRight = ViewBinder.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.txtNoEvent = ViewBinder.findRequiredViewAsType(source, R.id.txt_no_event, "field 'txtNoEvent'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the view reachable for the writes below after this.target is nulled.
    // There is no null guard, so a second call throws NullPointerException at the first field
    // write.
    ConsumptionItemView target = this.target;
    this.target = null;

    target.leftIcon = null;
    target.leftText = null;
    target.rightIcon = null;
    target.rightTopText = null;
    target.rightBottomText = null;
    target.rootLayout = null;
    target.rightLayout = null;
    target.noEventText = null;
  }
}
