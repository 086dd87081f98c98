/*
 * Binds a FilterView's selector view, three text views and ConstraintLayout content container by
 * id, and unbind nulls the same five fields it assigned. A second unbind throws
 * IllegalStateException, because the first call cleared the reference.
 */
package it.tim.mytim.features.movements.customview;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class FilterView_ViewBinding implements Unbinder {
  public FilterView target;

  public FilterView_ViewBinding(FilterView target, View source) {
    this.target = target;

    // Looked up without a class argument, unlike the four lookups after it, which name TextView or
    // ConstraintLayout.
    target.selectorView = ViewBinder.findRequiredView(source, R.id.selector_view, "field 'selectorView'");
    target.tvThird = ViewBinder.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    target.tvSecond = ViewBinder.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvFirst = ViewBinder.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.clContent = ViewBinder.findRequiredViewAsType(source, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FilterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectorView = null;
    target.tvThird = null;
    target.tvSecond = null;
    target.tvFirst = null;
    target.clContent = null;
  }
}
