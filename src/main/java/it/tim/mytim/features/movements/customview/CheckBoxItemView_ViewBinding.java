/*
 * Binds the checkbox with id cb from a source view into the target's cb field, and keeps the
 * target until unbind drops that reference and clears the target's checkBox field.
 */
package it.tim.mytim.features.movements.customview;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class CheckBoxItemView_ViewBinding implements Unbinder {
  public CheckBoxItemView target;

  public CheckBoxItemView_ViewBinding(CheckBoxItemView target, View source) {
    this.target = target;

    target.cb = ViewBinder.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // This.target is read and nulled before the clearing, so a second unbind finds null and
    // returns without touching any view.
    CheckBoxItemView target = this.target;
    this.target = null;
    if (target != null) {
      target.checkBox = null;
    }
  }
}
