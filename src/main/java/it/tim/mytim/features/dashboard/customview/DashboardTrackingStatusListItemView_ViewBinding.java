/*
 * Binds the twelve view fields of DashboardTrackingStatusListItemView to views under source, each
 * by resource id through ViewBinder, and clears them again in unbind. Ten lookups are typed; the
 * divider and the bottom view are taken as plain View.
 */
package it.tim.mytim.features.dashboard.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class DashboardTrackingStatusListItemView_ViewBinding implements Unbinder {
    /**
     * View whose fields this binding fills. It becomes null after the first unbind.
     */
    public DashboardTrackingStatusListItemView target;

    /**
     * Each field's name goes into the description passed to ViewBinder together with its id.
     */
    public DashboardTrackingStatusListItemView_ViewBinding(DashboardTrackingStatusListItemView target, View source) {
        this.target = target;

        target.tvTitle = ViewBinder.findRequiredViewAsType(source, R.id.titleTv, "field 'tvTitle'", TextView.class);
        target.descriptionTvStepFooter = ViewBinder.findRequiredViewAsType(source, R.id.descriptionTvStepFooter, "field 'descriptionTvStepFooter'", TextView.class);
        target.tvTitleStep1 = ViewBinder.findRequiredViewAsType(source, R.id.titleTvStep1, "field 'tvTitleStep1'", TextView.class);
        target.tvTitleStep2 = ViewBinder.findRequiredViewAsType(source, R.id.titleTvStep2, "field 'tvTitleStep2'", TextView.class);
        target.tvTitleStep3 = ViewBinder.findRequiredViewAsType(source, R.id.titleTvStep3, "field 'tvTitleStep3'", TextView.class);
        target.tvDescription = ViewBinder.findRequiredViewAsType(source, R.id.descriptionTv, "field 'tvDescription'", TextView.class);
        target.tvDescriptionStep1 = ViewBinder.findRequiredViewAsType(source, R.id.descriptionTvStep1, "field 'tvDescriptionStep1'", TextView.class);
        target.tvDescriptionStep2 = ViewBinder.findRequiredViewAsType(source, R.id.descriptionTvStep2, "field 'tvDescriptionStep2'", TextView.class);
        target.iconStep2 = ViewBinder.findRequiredViewAsType(source, R.id.icon_step2, "field 'iconStep2'", ImageView.class);
        target.dividerBottom = ViewBinder.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
        // viewBottom is bound to the id statusBottom_step1, not to an id named after the field.
        target.viewBottom = ViewBinder.findRequiredView(source, R.id.statusBottom_step1, "field 'viewBottom'");
        // The container id comes from com.flyco.tablayout's R class rather than the app's R, so
        // the layout must use that id.
        target.container = ViewBinder.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        DashboardTrackingStatusListItemView target = this.target;
        // Once target is cleared, a repeated unbind returns quietly here instead of throwing.
        if (target == null) return;
        this.target = null;

        // Clears exactly the fields the constructor set.
        target.tvTitle = null;
        target.descriptionTvStepFooter = null;
        target.tvTitleStep1 = null;
        target.tvTitleStep2 = null;
        target.tvTitleStep3 = null;
        target.tvDescription = null;
        target.tvDescriptionStep1 = null;
        target.tvDescriptionStep2 = null;
        target.iconStep2 = null;
        target.dividerBottom = null;
        target.viewBottom = null;
        target.container = null;
    }
}
