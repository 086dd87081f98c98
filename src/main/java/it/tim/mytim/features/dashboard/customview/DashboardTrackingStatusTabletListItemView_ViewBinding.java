/*
 * Binds the thirteen view fields of DashboardTrackingStatusTabletListItemView to views under
 * source, each by resource id through ViewBinder, and sets them back to null in unbind. Twelve
 * lookups are typed; viewBottom is taken as a plain View.
 */
package it.tim.mytim.features.dashboard.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class DashboardTrackingStatusTabletListItemView_ViewBinding implements Unbinder {
    /**
     * View whose fields this binding fills. unbind sets it to null, which marks the binding as
     * cleared.
     */
    public DashboardTrackingStatusTabletListItemView target;

    /**
     * source must hold every listed id, since each lookup is of the required kind; the field's
     * name goes into the description passed with its id.
     */
    public DashboardTrackingStatusTabletListItemView_ViewBinding(DashboardTrackingStatusTabletListItemView target, View source) {
        this.target = target;

        target.descriptionTvStepFooter = ViewBinder.findRequiredViewAsType(source, R.id.descriptionTvStepFooter, "field 'descriptionTvStepFooter'", TextView.class);
        target.tvTitleStep1 = ViewBinder.findRequiredViewAsType(source, R.id.titleTvStep1, "field 'tvTitleStep1'", TextView.class);
        target.tvTitleStep2 = ViewBinder.findRequiredViewAsType(source, R.id.titleTvStep2, "field 'tvTitleStep2'", TextView.class);
        target.tvTitleStep3 = ViewBinder.findRequiredViewAsType(source, R.id.titleTvStep3, "field 'tvTitleStep3'", TextView.class);
        target.tvDescriptionStep1 = ViewBinder.findRequiredViewAsType(source, R.id.descriptionTvStep1, "field 'tvDescriptionStep1'", TextView.class);
        target.tvDescriptionStep2 = ViewBinder.findRequiredViewAsType(source, R.id.descriptionTvStep2, "field 'tvDescriptionStep2'", TextView.class);
        target.iconStep2 = ViewBinder.findRequiredViewAsType(source, R.id.icon_step2, "field 'iconStep2'", ImageView.class);
        // viewBottom is bound to the id statusBottom_step1, not to an id named after the field.
        target.viewBottom = ViewBinder.findRequiredView(source, R.id.statusBottom_step1, "field 'viewBottom'");
        // The container id comes from com.flyco.tablayout's R class, not the app's R.
        target.container = ViewBinder.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
        target.secondTv = ViewBinder.findRequiredViewAsType(source, R.id.second_textview, "field 'secondTv'", TextView.class);
        target.firstTv = ViewBinder.findRequiredViewAsType(source, R.id.first_textview, "field 'firstTv'", TextView.class);
        target.orderNumberTv = ViewBinder.findRequiredViewAsType(source, R.id.order_number_textview, "field 'orderNumberTv'", TextView.class);
        target.statusTv = ViewBinder.findRequiredViewAsType(source, R.id.status_textview, "field 'statusTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields are, so a second unbind finds null and throws
        // IllegalStateException.
        DashboardTrackingStatusTabletListItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the fields the constructor set.
        target.descriptionTvStepFooter = null;
        target.tvTitleStep1 = null;
        target.tvTitleStep2 = null;
        target.tvTitleStep3 = null;
        target.tvDescriptionStep1 = null;
        target.tvDescriptionStep2 = null;
        target.iconStep2 = null;
        target.viewBottom = null;
        target.container = null;
        target.secondTv = null;
        target.firstTv = null;
        target.orderNumberTv = null;
        target.statusTv = null;
    }
}
