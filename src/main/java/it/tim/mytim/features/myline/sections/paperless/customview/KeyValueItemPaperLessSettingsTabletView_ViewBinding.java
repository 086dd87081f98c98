/*
 * Fills and clears the key, value and modify-label TextViews of
 * KeyValueItemPaperLessSettingsTabletView: the constructor looks them up in source, and unbind
 * nulls them.
 */
package it.tim.mytim.features.myline.sections.paperless.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class KeyValueItemPaperLessSettingsTabletView_ViewBinding implements Unbinder {
  public KeyValueItemPaperLessSettingsTabletView target;

  public KeyValueItemPaperLessSettingsTabletView_ViewBinding(KeyValueItemPaperLessSettingsTabletView target, View source) {
    this.target = target;

    // All three lookups are required, so a layout lacking any of these ids, or holding a
    // non-TextView under one of them, throws IllegalStateException.
    target.keyTv = Utils.findRequiredViewAsType(source, R.id.key_tv, "field 'keyTv'", TextView.class);
    target.valueTv = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
    target.modifyLabel = Utils.findRequiredViewAsType(source, R.id.modify_address_label, "field 'modifyLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    KeyValueItemPaperLessSettingsTabletView target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references, so the setters would throw
    // NullPointerException if called after unbind.
    target.keyTv = null;
    target.valueTv = null;
    target.modifyLabel = null;
  }
}
