/*
 * Binds the row's title, selector, divider and root layout from the source view into the view's
 * public fields, and nulls all four on unbind.
 */
package it.tim.mytim.features.settings.customview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class SettingsKeyItemView_ViewBinding implements Unbinder {
  public SettingsKeyItemView target;

  public SettingsKeyItemView_ViewBinding(SettingsKeyItemView target, View source) {
    this.target = target;

    target.itemTitleTV = ViewBinder.findRequiredViewAsType(source, R.id.key_item_title_tv, "field 'itemTitleTV'", TextView.class);
    target.selectorView = ViewBinder.findRequiredViewAsType(source, R.id.selector, "field 'selectorView'", RelativeLayout.class);
    // The divider is bound as a plain View without a type cast, because the row only changes its
    // visibility.
    target.divider = ViewBinder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SettingsKeyItemView target = this.target;
    // A second unbind throws because the first call has already cleared target, so each binding
    // can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitleTV = null;
    target.selectorView = null;
    target.divider = null;
    target.root = null;
  }
}
