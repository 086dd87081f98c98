/*
 * Binds the item's single offer-type text view by id and clears it on unbind; a second unbind
 * throws IllegalStateException.
 */
package it.tim.mytim.features.myline.sections.profiledetail.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class TextViewItemView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind.
   */
  public TextViewItemView target;

  public TextViewItemView_ViewBinding(TextViewItemView target, View source) {
    this.target = target;

    target.txtTypeOffer = ViewBinder.findRequiredViewAsType(source, R.id.txt_type_offer, "field 'txtTypeOffer'", TextView.class);
  }

  @Override
  public void unbind() {
    TextViewItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTypeOffer = null;
  }
}
