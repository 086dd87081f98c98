/*
 * Fills the progress bar, title group, description, title icon and title fields of an
 * OfferBundleItemView from a given root view. Each lookup is required and typed.
 */
package it.tim.mytim.features.myline.sections.offerdetail.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class OfferBundleItemView_ViewBinding implements Unbinder {
    public OfferBundleItemView target;

    public OfferBundleItemView_ViewBinding(OfferBundleItemView target, View root) {
        this.target = target;
        target.progressMinutes = ViewBinder.findRequiredViewAsType(root, R.id.progress_minutes, "field 'progressMinutes'", ProgressBar.class);
        target.titleGroup = ViewBinder.findRequiredViewAsType(root, R.id.title_group, "field 'titleGroup'", Group.class);
        target.tvDescription = ViewBinder.findRequiredViewAsType(root, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.imgTitle = ViewBinder.findRequiredViewAsType(root, R.id.img_title, "field 'imgTitle'", ImageView.class);
        target.tvTitle = ViewBinder.findRequiredViewAsType(root, R.id.tv_title, "field 'tvTitle'", TextView.class);

    }

    /**
     * unbind does nothing, so target and the five fields keep their references.
     */
    @Override
    public void unbind() {

    }
}
