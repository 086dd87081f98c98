/*
 * Binds the text and image views of one alternative-method item to its custom view, and implements
 * Unbinder to clear them again. unbind nulls its own target before the view fields, so a second
 * call finds no target and throws.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class AltPaymentMethodItemView_ViewBinding implements Unbinder {
  public AltPaymentMethodItemView target;

  public AltPaymentMethodItemView_ViewBinding(AltPaymentMethodItemView target, View source) {
    this.target = target;

    target.altPayMethodText = ViewBinder.findRequiredViewAsType(source, R.id.payment_method_item_text, "field 'altPayMethodText'", TextView.class);
    target.altPayMethodImg = ViewBinder.findRequiredViewAsType(source, R.id.payment_method_item_image, "field 'altPayMethodImg'", ImageView.class);
  }

  @Override
  public final void unbind() {
    AltPaymentMethodItemView target = this.target;
    // A null target means unbind has already run; a second clear is reported as an error instead
    // of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.altPayMethodText = null;
    target.altPayMethodImg = null;
  }
}
