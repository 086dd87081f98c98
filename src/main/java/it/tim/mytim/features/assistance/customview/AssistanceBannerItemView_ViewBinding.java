/*
 * Fills the public view fields of an AssistanceBannerItemView by finding each view by id under
 * root, with ViewBinder checking that it has the field's type. The constructor does all the work.
 * unbind only drops the reference to the target.
 */
package it.tim.mytim.features.assistance.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import it.tim.mytim.shared.binding.ViewBinder;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

public class AssistanceBannerItemView_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can clear it; the view fields set in the constructor stay assigned.
     */
    public AssistanceBannerItemView target;

    public AssistanceBannerItemView_ViewBinding(AssistanceBannerItemView assistanceBanner, View root) {
        this.target = assistanceBanner;

        assistanceBanner.suggestion = ViewBinder.findRequiredViewAsType(root, R.id.assistance_banner_suggestion_tv, "field 'suggestion'", TextView.class);
        assistanceBanner.title = ViewBinder.findRequiredViewAsType(root, R.id.assistance_banner_title_tv, "field 'title'", TextView.class);
        assistanceBanner.subtitle = ViewBinder.findRequiredViewAsType(root, R.id.assistance_banner_subtitle_tv, "field 'subtitle'", TextView.class);
        assistanceBanner.layout = ViewBinder.findRequiredViewAsType(root, R.id.assistance_banner_layout, "field 'layout'", CardView.class);
        // The icon is the only view here whose id lacks the assistance_banner prefix.
        assistanceBanner.bannerIcon = ViewBinder.findRequiredViewAsType(root, R.id.bannerIcon, "field 'bannerIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
