/*
 * Binds four views of a consent item, two text rows, a switch and a read-more text, from the
 * source view onto the item's fields. unbind() detaches the binding once and fails on a second
 * call.
 */
package it.tim.mytim.features.myline.sections.consentdetail.customview;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class KeySwitchMoreItemView_ViewBinding implements Unbinder {
  public KeySwitchMoreItemView target;

  public KeySwitchMoreItemView_ViewBinding(KeySwitchMoreItemView target, View source) {
    this.target = target;

    target.tvText = ViewBinder.findRequiredViewAs(source, R.id.txt_key, "field 'tvText'", TextView.class);
    target.switchValue = ViewBinder.findRequiredViewAs(source, R.id.switch_value, "field 'switchValue'", SwitchCompat.class);
    target.txtTitle = ViewBinder.findRequiredViewAs(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtShowMore = ViewBinder.findRequiredViewAs(source, R.id.txt_read_more, "field 'txtShowMore'", TextView.class);
  }

  @Override
  public void unbind() {
    KeySwitchMoreItemView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyView = null;
    target.switchView = null;
    target.titleView = null;
    target.readMoreView = null;
  }
}
