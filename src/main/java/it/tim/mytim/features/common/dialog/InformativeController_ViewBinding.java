/*
 * Connects InformativeController's six view fields to views in a layout and clears them again on
 * unbind. Each lookup is optional, so a layout without one of these ids leaves that field null
 * instead of failing, and code that uses the fields must check them for null. unbind may run only
 * once per binding: target is cleared first, so a second call throws IllegalStateException.
 */
package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class InformativeController_ViewBinding implements Unbinder {
  public InformativeController target;

  public InformativeController_ViewBinding(InformativeController target, View source) {
    this.target = target;

    target.imageViewTop = Utils.findOptionalViewAsType(source, R.id.image_view_top, "field 'imageViewTop'", ImageView.class);
    target.btnCenter = Utils.findOptionalViewAsType(source, R.id.btn_center, "field 'btnCenter'", TimButton.class);
    target.btnEnter = Utils.findOptionalViewAsType(source, R.id.btn_enter, "field 'btnEnter'", TimButton.class);
    target.txtTitle = Utils.findOptionalViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtMessage = Utils.findOptionalViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.txtFooter = Utils.findOptionalViewAsType(source, R.id.text_footer, "field 'txtFooter'", TextView.class);
  }

  @Override
  public void unbind() {
    InformativeController target = this.target;
    // Because target is nulled before the fields, this guard catches any repeated unbind on the
    // same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewTop = null;
    target.btnCenter = null;
    target.btnEnter = null;
    target.txtTitle = null;
    target.txtMessage = null;
    target.txtFooter = null;
  }
}
