/*
 * Binds a TypeOfferItemTabletView by finding txt_type_offer in the given root and assigning it to
 * txtTypeOffer. unbind clears only the binding's own target reference and throws
 * IllegalStateException on a second call. The view's txtTypeOffer field keeps its reference.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class TypeOfferItemTabletView_ViewBinding implements Unbinder {
    public TypeOfferItemTabletView target;

    public TypeOfferItemTabletView_ViewBinding(TypeOfferItemTabletView typeOfferItemTabletView, View view) {
        this.target = typeOfferItemTabletView;
        typeOfferItemTabletView.txtTypeOffer = ViewBinder.findViewAsType(view, R.id.txt_type_offer, "field 'txtTypeOffer'", TextView.class);
    }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
