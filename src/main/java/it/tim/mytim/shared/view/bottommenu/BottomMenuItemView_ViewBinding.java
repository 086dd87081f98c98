/*
 * Binds and releases the two child views of a BottomMenuItemView by id, filling its image and text
 * fields from the given source view.
 */
package it.tim.mytim.shared.view.bottommenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class BottomMenuItemView_ViewBinding implements Unbinder {
  public BottomMenuItemView target;

  public BottomMenuItemView_ViewBinding(BottomMenuItemView target, View source) {
    this.target = target;

    // Each lookup is keyed by a layout id and passes along the field name.
    target.menuImage = ViewBinder.findRequiredViewAsType(source, R.id.bottom_menu_image, "field 'menuImage'", ImageView.class);
    target.menuText = ViewBinder.findRequiredViewAsType(source, R.id.bottom_menu_text, "field 'menuText'", TextView.class);
  }

  @Override
  public void unbind() {
    BottomMenuItemView target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuImage = null;
    target.menuText = null;
  }
}
