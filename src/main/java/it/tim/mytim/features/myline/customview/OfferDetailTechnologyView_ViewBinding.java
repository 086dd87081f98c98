/*
 * Binds the technology icon, the technology label and the info icon of an
 * OfferDetailTechnologyView by id inside source. unbind releases the binding once.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class OfferDetailTechnologyView_ViewBinding implements Unbinder {
    public OfferDetailTechnologyView target;

    public OfferDetailTechnologyView_ViewBinding(OfferDetailTechnologyView target, View source) {
        this.target = target;
        target.iconTechnology = ViewBinder.findRequiredViewAsType(source, R.id.icon_technology, "field 'iconTechnology'", ImageView.class);
        // The resource id is spelled tecnology_label, while the field it fills is labelTechnology.
        target.labelTechnology = ViewBinder.findRequiredViewAsType(source, R.id.tecnology_label, "field 'labelTechnology'", TextView.class);
        target.iconInfo = ViewBinder.findRequiredViewAsType(source, R.id.icon_info, "field 'iconInfo'", ImageView.class);
    }

    /**
     * A second call throws IllegalStateException because target is already null. The local copy
     * lets the fields below be nulled after the reference is dropped.
     */
    @Override
    public void unbind() {
        OfferDetailTechnologyView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.technologyIcon = null;
        target.technologyLabel = null;
    }
}
