package it.tim.mytim.features.widget.custom_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

/**
 * Fills ivIcon and tvLabel of the offer view from iv_icon and tv_label under source. Renaming
 * either field or id needs the matching change here.
 */
public class ProfilesOfferWidgetView_ViewBinding implements Unbinder {
    public ProfilesOfferWidgetView target;

    public ProfilesOfferWidgetView_ViewBinding(ProfilesOfferWidgetView target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    }
}
