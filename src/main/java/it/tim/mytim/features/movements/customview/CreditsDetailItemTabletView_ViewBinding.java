/*
 * Assigns the root, more-info text, item container and both dividers of a
 * CreditsDetailItemTabletView from a source view by id. unbind drops only this object's reference,
 * leaving the view's fields set, and throws IllegalStateException on a second call.
 */
package it.tim.mytim.features.movements.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class CreditsDetailItemTabletView_ViewBinding implements Unbinder {
  public CreditsDetailItemTabletView target;

  public CreditsDetailItemTabletView_ViewBinding(CreditsDetailItemTabletView target, View source) {
    this.target = target;

    target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.txtMoreInfo = ViewBinder.findRequiredViewAsType(source, R.id.txt_more_info, "field 'txtMoreInfo'", TextView.class);
    target.llVariableContent = ViewBinder.findRequiredViewAsType(source, R.id.ll_variable_content, "field 'llVariableContent'", LinearLayout.class);
    // The two dividers are looked up without a class argument because their fields are plain View.
    target.bottomDivider = ViewBinder.findRequiredView(source, R.id.dividerBottom, "field 'bottomDivider'");
    target.topDivider = ViewBinder.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
