/*
 * Connects an OfferDetailHeaderItemView to the child views of an already inflated view tree, and
 * later lets that link be released once. The constructor looks up each child by resource id inside
 * source and stores it in a public field of target, so the layout holding those ids must already
 * be part of source. unbind drops the reference to target and nulls the listed fields on the old
 * target. The object's only state is target, which is non-null from construction until the first
 * unbind call.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class OfferDetailHeaderItemView_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; unbind treats null here as the sign that the
     * bindings were already cleared.
     */
    public OfferDetailHeaderItemView target;

    /**
     * Each lookup pairs an id with the widget class expected there and a quoted field name. The
     * assignments do not depend on one another, so their order carries no meaning.
     */
    public OfferDetailHeaderItemView_ViewBinding(OfferDetailHeaderItemView target, View source) {
        this.target = target;
        target.tvSubTitle = ViewBinder.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'tvSubTitle'", TextView.class);
        target.tvGfFixedNumber = ViewBinder.findRequiredViewAsType(source, R.id.tv_gf_fixed_number, "field 'tvGfFixedNumber'", TextView.class);
        target.tvTitle = ViewBinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLabelActivationDate = ViewBinder.findRequiredViewAsType(source, R.id.tv_label_activation_date, "field 'tvLabelActivationDate'", TextView.class);
        target.tvValueActivationDate = ViewBinder.findRequiredViewAsType(source, R.id.tv_value_activation_date, "field 'tvValueActivationDate'", TextView.class);
        // The row containers for the dates, renewal cost and status are requested as FrameLayout,
        // while the label and value inside each row are TextViews.
        target.flActivationDate = ViewBinder.findRequiredViewAsType(source, R.id.fl_activation_date, "field 'flActivationDate'", FrameLayout.class);
        target.tvLabelExpiryDate = ViewBinder.findRequiredViewAsType(source, R.id.tv_label_expiry_date, "field 'tvLabelExpiryDate'", TextView.class);
        target.tvValueExpiryDate = ViewBinder.findRequiredViewAsType(source, R.id.tv_value_expiry_date, "field 'tvValueExpiryDate'", TextView.class);
        target.flExpiryDate = ViewBinder.findRequiredViewAsType(source, R.id.fl_expiry_date, "field 'flExpiryDate'", FrameLayout.class);
        target.tvLabelExpiryLimitDate = ViewBinder.findRequiredViewAsType(source, R.id.tv_label_expiry_limit_date, "field 'tvLabelExpiryLimitDate'", TextView.class);
        target.tvValueExpiryLimitDate = ViewBinder.findRequiredViewAsType(source, R.id.tv_value_expiry_limit_date, "field 'tvValueExpiryLimitDate'", TextView.class);
        target.flExpiryLimitDate = ViewBinder.findRequiredViewAsType(source, R.id.fl_expiry_limit_date, "field 'flExpiryLimitDate'", FrameLayout.class);
        target.flRenewalCost = ViewBinder.findRequiredViewAsType(source, R.id.fl_renewal_cost, "field 'flRenewalCost'", FrameLayout.class);
        target.tvLabelRenewalCost = ViewBinder.findRequiredViewAsType(source, R.id.tv_label_renewal_cost, "field 'tvLabelRenewalCost'", TextView.class);
        target.tvValueRenewalCost = ViewBinder.findRequiredViewAsType(source, R.id.tv_value_renewal_cost, "field 'tvValueRenewalCost'", TextView.class);
        target.flDeliveryDate = ViewBinder.findRequiredViewAsType(source, R.id.fl_delivery_date, "field 'flDeliveryDate'", FrameLayout.class);
        target.tvLabelDeliveryDate = ViewBinder.findRequiredViewAsType(source, R.id.tv_label_delivery_date, "field 'tvLabelDeliveryDate'", TextView.class);
        target.tvValueDeliveryDate = ViewBinder.findRequiredViewAsType(source, R.id.tv_value_delivery_date, "field 'tvValueDeliveryDate'", TextView.class);
        target.flStatus = ViewBinder.findRequiredViewAsType(source, R.id.fl_status, "field 'flStatus'", FrameLayout.class);
        target.tvLabelStatus = ViewBinder.findRequiredViewAsType(source, R.id.tv_label_status, "field 'tvLabelStatus'", TextView.class);
        target.tvValueStatus = ViewBinder.findRequiredViewAsType(source, R.id.tv_value_status, "field 'tvValueStatus'", TextView.class);
        // Field names do not follow the ids here: iv_icon_info is stored as ivSmallGrayInfo and
        // imgStatus as imageStatus. Search by id when tracing one of these views back to the
        // layout.
        target.ivSmallGrayInfo = ViewBinder.findRequiredViewAsType(source, R.id.iv_icon_info, "field 'ivSmallGrayInfo'", ImageView.class);
        target.imageStatus = ViewBinder.findRequiredViewAsType(source, R.id.imgStatus, "field 'imageStatus'", ImageView.class);
        // The id linearLayout6 is stored in the field linear.
        target.linear = ViewBinder.findRequiredViewAsType(source, R.id.linearLayout6, "field 'linear'", LinearLayout.class);
        // Unlike the other row containers, fl_registration_status is requested as a LinearLayout.
        target.flRegistrationStatus = ViewBinder.findRequiredViewAsType(source, R.id.fl_registration_status, "field 'flRegistrationStatus'", LinearLayout.class);
        target.ivRegistrationStatus = ViewBinder.findRequiredViewAsType(source, R.id.iv_registration_status, "field 'ivRegistrationStatus'", ImageView.class);
        target.tvRegistrationStatus = ViewBinder.findRequiredViewAsType(source, R.id.tv_registration_status, "field 'tvRegistrationStatus'", TextView.class);
    }

    /**
     * Clears the binding exactly once. A second call finds target already null and throws
     * IllegalStateException instead of passing silently.
     */
    @Override
    public void unbind() {
        // The local copy keeps the old target reachable, so its fields can still be nulled after
        // this.target is cleared just below.
        OfferDetailHeaderItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulls each listed field on the old target, so the component no longer holds these
        // references once unbind returns.
        target.subTitle = null;
        target.gfFixedNumber = null;
        target.title = null;
        target.activationDateLabel = null;
        target.activationDateValue = null;
        target.activationDateContainer = null;
        target.expiryDateLabel = null;
        target.expiryDateValue = null;
        target.expiryDateContainer = null;
        target.expiryLimitDateLabel = null;
        target.expiryLimitDateValue = null;
        target.expiryLimitDateContainer = null;
        target.renewalCostContainer = null;
        target.renewalCostLabel = null;
        target.renewalCostValue = null;
        target.deliveryDateContainer = null;
        target.deliveryDateLabel = null;
        target.deliveryDateValue = null;
        target.statusContainer = null;
        target.statusLabel = null;
        target.statusValue = null;
        target.infoIcon = null;
        target.statusImage = null;
        target.detailsContainer = null;
        target.registrationStatusContainer = null;
        target.registrationStatusIcon = null;
        target.registrationStatusText = null;
    }
}
