/*
 * Binds ShopCuscinettoItemView's title, subtitle, link and top image from a source view, and
 * clears them on unbind. It uses the same four ids as the info banner binding: title_tv,
 * subtitle_tv, link_tv and img_top.
 */
package it.tim.mytim.features.shop.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ShopCuscinettoItemView_ViewBinding implements Unbinder {
    public ShopCuscinettoItemView target;


    public ShopCuscinettoItemView_ViewBinding(ShopCuscinettoItemView target, View source) {
        this.target = target;

        target.titleTv = ViewBinder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.subTitleTv = ViewBinder.findRequiredViewAsType(source, R.id.subtitle_tv, "field 'subTitleTv'", TextView.class);
        target.linkTv = ViewBinder.findRequiredViewAsType(source, R.id.link_tv, "field 'linkTv'", TextView.class);
        // The image is looked up as an ImageView at img_top and stored in imgTop.
        target.imgTop = ViewBinder.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);

    }


    @Override
    public void unbind() {
        ShopCuscinettoItemView target = this.target;
        // A second unbind throws because the target reference was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.subTitleTv = null;
        target.linkTv = null;
        target.imgTop = null;

    }
}
