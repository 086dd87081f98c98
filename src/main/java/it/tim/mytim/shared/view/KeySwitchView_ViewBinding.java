/*
 * Fills KeySwitchView's txtKey and switchValue from the views with ids txt_key and switch_value
 * under a root view, failing at once if either is absent or of another type. unbind() clears both
 * references once; calling it again throws.
 */
package it.tim.mytim.shared.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class KeySwitchView_ViewBinding implements Unbinder {
  public KeySwitchView target;

  public KeySwitchView_ViewBinding(KeySwitchView target, View source) {
    this.target = target;

    target.txtKey = Utils.findRequiredViewAsType(source, R.id.txt_key, "field 'txtKey'", TextView.class);
    // The switch must be a SwitchCompat for the type check to pass.
    target.switchValue = Utils.findRequiredViewAsType(source, R.id.switch_value, "field 'switchValue'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    KeySwitchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtKey = null;
    target.switchValue = null;
  }
}
