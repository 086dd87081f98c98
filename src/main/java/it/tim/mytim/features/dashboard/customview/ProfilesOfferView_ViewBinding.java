/*
 * Binds ProfilesOfferView's icon and label fields to views under source by resource id through
 * ViewBinder, and clears both in unbind. A second unbind throws IllegalStateException because the
 * target has already been set to null.
 */
package it.tim.mytim.features.dashboard.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ProfilesOfferView_ViewBinding implements Unbinder {
    public ProfilesOfferView target;

    public ProfilesOfferView_ViewBinding(ProfilesOfferView target, View source) {
        this.target = target;

        // These ids are the same ones named in the view's BindView annotations.
        target.ivIcon = ViewBinder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvLabel = ViewBinder.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfilesOfferView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvLabel = null;
    }
}
