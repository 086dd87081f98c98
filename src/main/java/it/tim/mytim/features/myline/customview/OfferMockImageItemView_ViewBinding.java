/*
 * Connects OfferMockImageItemView's cardIv and labelTv to their views by id inside source. unbind
 * releases them once.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class OfferMockImageItemView_ViewBinding implements Unbinder {
    public OfferMockImageItemView target;

    public OfferMockImageItemView_ViewBinding(OfferMockImageItemView target, View source) {
        this.target = target;
        target.cardIv = ViewBinder.findRequiredViewAsType(source, R.id.card_iv, "field 'cardIv'", ImageView.class);
        target.labelTv = ViewBinder.findRequiredViewAsType(source, R.id.offer_title_tv, "field 'labelTv'", TextView.class);
    }

    /**
     * Throws IllegalStateException on a second call. Otherwise it drops target and nulls both view
     * fields, so neither the binding nor the component keeps the two views.
     */
    @Override
    public void unbind() {
        OfferMockImageItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardIv = null;
        target.labelTv = null;
    }
}
