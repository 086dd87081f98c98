/*
 * Fills and clears the two child views of KeySwitchPaperLessSettingsTabletView: the constructor
 * looks them up in source, and unbind nulls them again.
 */
package it.tim.mytim.features.myline.sections.paperless.customview;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class KeySwitchPaperLessSettingsTabletView_ViewBinding implements Unbinder {
  public KeySwitchPaperLessSettingsTabletView target;

  public KeySwitchPaperLessSettingsTabletView_ViewBinding(KeySwitchPaperLessSettingsTabletView target, View source) {
    this.target = target;

    // Required lookups throw IllegalStateException if the id is absent or the view has a different
    // type.
    target.txtKey = Utils.findRequiredViewAsType(source, R.id.txt_key, "field 'txtKey'", TextView.class);
    target.switchValue = Utils.findRequiredViewAsType(source, R.id.switch_value, "field 'switchValue'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    KeySwitchPaperLessSettingsTabletView target = this.target;
    // target is nulled by the first unbind, so a second call fails here and the binding can be
    // used only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtKey = null;
    target.switchValue = null;
  }
}
