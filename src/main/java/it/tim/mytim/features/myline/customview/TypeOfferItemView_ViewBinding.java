/*
 * Binds a TypeOfferItemView by finding the TextView with id txt_type_offer in the given root and
 * storing it in the view's txtTypeOffer field.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class TypeOfferItemView_ViewBinding implements Unbinder {
    public TypeOfferItemView target;

    public TypeOfferItemView_ViewBinding(TypeOfferItemView typeOfferItemView, View view) {
        this.target = typeOfferItemView;
        typeOfferItemView.txtTypeOffer = ViewBinder.findViewAsType(view, R.id.txt_type_offer, "field 'txtTypeOffer'", TextView.class);
    }
}
