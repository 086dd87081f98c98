/*
 * Binds the info banner's title, subtitle, link and image from a source view. unbind nulls those
 * fields and the target reference.
 */
package it.tim.mytim.features.shop.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ShopInfoBannerTopItemView_ViewBinding implements Unbinder {
    public ShopInfoBannerTopItemView target;


    public ShopInfoBannerTopItemView_ViewBinding(ShopInfoBannerTopItemView target, View source) {
        this.target = target;

        target.titleTv = ViewBinder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.subTitleTv = ViewBinder.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subTitleTv'", TextView.class);
        target.linkTv = ViewBinder.findRequiredViewAsType(source, R.id.link_tv, "field 'linkTv'", TextView.class);
        // The img_top view is stored in the field imgOffer, which has a different name from the
        // cuscinetto binding's imgTop.
        target.imgOffer = ViewBinder.findRequiredViewAsType(source, R.id.img_top, "field 'imgOffer'", ImageView.class);

    }


    @Override
    public void unbind() {
        ShopInfoBannerTopItemView target = this.target;
        // Clearing the target makes unbind a one-time call; a repeat throws IllegalStateException.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.subTitleTv = null;
        target.linkTv = null;
        target.imgOffer = null;

    }
}
