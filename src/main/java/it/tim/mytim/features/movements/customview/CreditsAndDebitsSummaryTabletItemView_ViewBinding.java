/*
 * Binds seven child views of a CreditsAndDebitsSummaryTabletItemView by id, the selector included,
 * matching the ids the view declares with @BindView. unbind only releases this binding's
 * reference, leaving the view's fields populated, and throws IllegalStateException on a second
 * call.
 */
package it.tim.mytim.features.movements.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class CreditsAndDebitsSummaryTabletItemView_ViewBinding implements Unbinder {
  public CreditsAndDebitsSummaryTabletItemView target;

  public CreditsAndDebitsSummaryTabletItemView_ViewBinding(CreditsAndDebitsSummaryTabletItemView target,
      View source) {
    this.target = target;

    // Each line writes a public field of the target directly, so a field renamed in the view needs
    // its line here changed as well.
    target.imgLeft = ViewBinder.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.txtLeft = ViewBinder.findRequiredViewAsType(source, R.id.txt_left, "field 'txtLeft'", TextView.class);
    target.imgRight = ViewBinder.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.txtRight = ViewBinder.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.txtNoEvent = ViewBinder.findRequiredViewAsType(source, R.id.txt_no_event, "field 'txtNoEvent'", TextView.class);
    target.selector = ViewBinder.findRequiredViewAsType(source, R.id.selector, "field 'selector'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
