/*
 * Fills six child views of a CreditsAndDebitsSummaryItemView from a source view by id: the left
 * icon and text, the right icon and text, the root and the no-event label. unbind works only once:
 * it throws IllegalStateException if already cleared, and otherwise drops the reference and nulls
 * six fields on the target.
 */
package it.tim.mytim.features.movements.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class CreditsAndDebitsSummaryItemView_ViewBinding implements Unbinder {
  public CreditsAndDebitsSummaryItemView target;

  public CreditsAndDebitsSummaryItemView_ViewBinding(CreditsAndDebitsSummaryItemView target,
      View source) {
    this.target = target;

    // These are the tablet summary row's ids minus the selector, which this binding never looks
    // up.
    target.imgLeft = ViewBinder.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.txtLeft = ViewBinder.findRequiredViewAsType(source, R.id.txt_left, "field 'txtLeft'", TextView.class);
    target.imgRight = ViewBinder.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.txtRight = ViewBinder.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.txtNoEvent = ViewBinder.findRequiredViewAsType(source, R.id.txt_no_event, "field 'txtNoEvent'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditsAndDebitsSummaryItemView target = this.target;
    // The check runs before this.target is nulled, so the first call passes and every later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIcon = null;
    target.leftText = null;
    target.rightIcon = null;
    target.rightText = null;
    target.root = null;
    target.noEventText = null;
  }
}
