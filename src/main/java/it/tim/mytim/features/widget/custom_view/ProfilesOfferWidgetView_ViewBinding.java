package it.tim.mytim.features.widget.custom_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

/**
 * Fills iconView and labelView of the offer view from iv_icon and tv_label under source. Renaming
 * either field or id needs the matching change here.
 */
public class ProfilesOfferWidgetView_ViewBinding implements Unbinder {
    public ProfilesOfferWidgetView target;

    public ProfilesOfferWidgetView_ViewBinding(ProfilesOfferWidgetView target, View source) {
        this.target = target;

        target.iconView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconView'", ImageView.class);
        target.labelView = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'labelView'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfilesOfferWidgetView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconView = null;
        target.labelView = null;
    }
}
