/*
 * Binds the root, more-info text and variable-content container of a CreditsDetailItemView by id.
 * unbind throws IllegalStateException if it already ran, and otherwise drops the reference and
 * nulls the target's moreInfoView and itemsContainer fields.
 */
package it.tim.mytim.features.movements.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class CreditsDetailItemView_ViewBinding implements Unbinder {
  public CreditsDetailItemView target;

  public CreditsDetailItemView_ViewBinding(CreditsDetailItemView target, View source) {
    this.target = target;

    target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.txtMoreInfo = ViewBinder.findRequiredViewAsType(source, R.id.txt_more_info, "field 'txtMoreInfo'", TextView.class);
    target.llVariableContent = ViewBinder.findRequiredViewAsType(source, R.id.ll_variable_content, "field 'llVariableContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the view reachable for the two field writes after this.target is set to
    // null.
    CreditsDetailItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreInfoView = null;
    target.itemsContainer = null;
  }
}
