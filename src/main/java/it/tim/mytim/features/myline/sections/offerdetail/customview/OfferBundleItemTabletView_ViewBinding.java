/*
 * Fills the seven child-view fields of the tablet bundle row from a given root view, each lookup
 * being required.
 */
package it.tim.mytim.features.myline.sections.offerdetail.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class OfferBundleItemTabletView_ViewBinding implements Unbinder {
    public OfferBundleItemTabletView target;

    public OfferBundleItemTabletView_ViewBinding(OfferBundleItemTabletView target, View root) {
        this.target = target;
        target.progressMinutes = ViewBinder.findRequiredViewAsType(root, R.id.progress_minutes, "field 'progressMinutes'", ProgressBar.class);
        target.titleGroup = ViewBinder.findRequiredViewAsType(root, R.id.title_group, "field 'titleGroup'", Group.class);
        target.tvDescription = ViewBinder.findRequiredViewAsType(root, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.imgTitle = ViewBinder.findRequiredViewAsType(root, R.id.img_title, "field 'imgTitle'", ImageView.class);
        target.tvTitle = ViewBinder.findRequiredViewAsType(root, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.percentageContainer = ViewBinder.findRequiredViewAsType(root, R.id.container_percentage, "field 'percentageContainer'", ConstraintLayout.class);
        // emptyView is looked up as a plain View, with no type check.
        target.emptyView = ViewBinder.findRequiredView(root, R.id.empty_view, "field 'emptyView'");

    }

    /**
     * unbind leaves both the target reference and its view fields unchanged.
     */
    @Override
    public void unbind() {

    }
}
