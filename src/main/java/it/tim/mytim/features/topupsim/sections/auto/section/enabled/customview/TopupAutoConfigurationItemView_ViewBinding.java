package it.tim.mytim.features.topupsim.sections.auto.section.enabled.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

/**
 * Binds and releases the five view fields of a configuration list item view. Each id is looked up
 * in the source view and cast to the field's type. unbind clears the binding's reference, then
 * nulls every field, and throws if it runs a second time.
 */
public class TopupAutoConfigurationItemView_ViewBinding implements Unbinder {
  public TopupAutoConfigurationItemView target;

  public TopupAutoConfigurationItemView_ViewBinding(TopupAutoConfigurationItemView target, View source) {
    this.target = target;

    // These lookups resolve ids through several imported R classes, and each id must exist in the
    // inflated item layout for the lookup to succeed.
    target.leftIcon = ViewBinder.findViewAsType(source, R.id.left_icon, "field 'leftIcon'", ImageView.class);
    target.text = ViewBinder.findViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
    target.rightIcon = ViewBinder.findViewAsType(source, butterknife.R.id.right_icon, "field 'rightIcon'", ImageView.class);
    target.link = ViewBinder.findViewAsType(source, R.id.link, "field 'link'", TextView.class);
    target.container = ViewBinder.findViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TopupAutoConfigurationItemView target = this.target;
    // Guards against a second unbind, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftIcon = null;
    target.text = null;
    target.rightIcon = null;
    target.link = null;
    target.container = null;
  }
}
