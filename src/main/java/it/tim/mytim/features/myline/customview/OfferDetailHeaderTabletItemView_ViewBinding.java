/*
 * Looks up the child views of an OfferDetailHeaderTabletItemView by resource id inside source and
 * assigns them to the component's public fields. unbind then lets that link be released once.
 * Compared with the phone header binding, this one also fills tvPrice and tvMese, and it requests
 * every row container as a LinearLayout. The only state is target, which is set in the constructor
 * and cleared by unbind.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class OfferDetailHeaderTabletItemView_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind. Null is what marks the binding as already cleared, and a second
     * unbind call relies on it.
     */
    public OfferDetailHeaderTabletItemView target;

    /**
     * Each lookup pairs an id with the widget class expected there. The assignments do not depend
     * on one another, so their order does not matter. All of the ids must be present in source's
     * inflated layout.
     */
    public OfferDetailHeaderTabletItemView_ViewBinding(OfferDetailHeaderTabletItemView target, View source) {
        this.target = target;
        target.tvSubTitle = ViewBinder.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'tvSubTitle'", TextView.class);
        target.tvGfFixedNumber = ViewBinder.findRequiredViewAsType(source, R.id.tv_gf_fixed_number, "field 'tvGfFixedNumber'", TextView.class);
        target.tvTitle = ViewBinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvLabelActivationDate = ViewBinder.findRequiredViewAsType(source, R.id.tv_label_activation_date, "field 'tvLabelActivationDate'", TextView.class);
        target.tvValueActivationDate = ViewBinder.findRequiredViewAsType(source, R.id.tv_value_activation_date, "field 'tvValueActivationDate'", TextView.class);
        // tvPrice and tvMese are bound here. The component's setTvPrice and bindStaticLabels write
        // to them, so those methods need this binding to have run.
        target.tvPrice = ViewBinder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvMese = ViewBinder.findRequiredViewAsType(source, R.id.tv_mese, "field 'tvMese'", TextView.class);
        target.flActivationDate = ViewBinder.findRequiredViewAsType(source, R.id.fl_activation_date, "field 'flActivationDate'", LinearLayout.class);
        target.tvLabelExpiryDate = ViewBinder.findRequiredViewAsType(source, R.id.tv_label_expiry_date, "field 'tvLabelExpiryDate'", TextView.class);
        target.tvValueExpiryDate = ViewBinder.findRequiredViewAsType(source, R.id.tv_value_expiry_date, "field 'tvValueExpiryDate'", TextView.class);
        target.flExpiryDate = ViewBinder.findRequiredViewAsType(source, R.id.fl_expiry_date, "field 'flExpiryDate'", LinearLayout.class);
        target.tvLabelExpiryLimitDate = ViewBinder.findRequiredViewAsType(source, R.id.tv_label_expiry_limit_date, "field 'tvLabelExpiryLimitDate'", TextView.class);
        target.tvValueExpiryLimitDate = ViewBinder.findRequiredViewAsType(source, R.id.tv_value_expiry_limit_date, "field 'tvValueExpiryLimitDate'", TextView.class);
        target.flExpiryLimitDate = ViewBinder.findRequiredViewAsType(source, R.id.fl_expiry_limit_date, "field 'flExpiryLimitDate'", LinearLayout.class);
        // The field names do not follow the ids here: iv_icon_info is stored as ivSmallGrayInfo,
        // and imgStatus as imageStatus.
        target.ivSmallGrayInfo = ViewBinder.findRequiredViewAsType(source, R.id.iv_icon_info, "field 'ivSmallGrayInfo'", ImageView.class);
        target.flDeliveryDate = ViewBinder.findRequiredViewAsType(source, R.id.fl_delivery_date, "field 'flDeliveryDate'", LinearLayout.class);
        target.tvLabelDeliveryDate = ViewBinder.findRequiredViewAsType(source, R.id.tv_label_delivery_date, "field 'tvLabelDeliveryDate'", TextView.class);
        target.tvValueDeliveryDate = ViewBinder.findRequiredViewAsType(source, R.id.tv_value_delivery_date, "field 'tvValueDeliveryDate'", TextView.class);
        target.imageStatus = ViewBinder.findRequiredViewAsType(source, R.id.imgStatus, "field 'imageStatus'", ImageView.class);
        target.flRenewalCost = ViewBinder.findRequiredViewAsType(source, R.id.fl_renewal_cost, "field 'flRenewalCost'", LinearLayout.class);
        target.tvLabelRenewalCost = ViewBinder.findRequiredViewAsType(source, R.id.tv_label_renewal_cost, "field 'tvLabelRenewalCost'", TextView.class);
        target.tvValueRenewalCost = ViewBinder.findRequiredViewAsType(source, R.id.tv_value_renewal_cost, "field 'tvValueRenewalCost'", TextView.class);
        target.flStatus = ViewBinder.findRequiredViewAsType(source, R.id.fl_status, "field 'flStatus'", LinearLayout.class);
        target.tvLabelStatus = ViewBinder.findRequiredViewAsType(source, R.id.tv_label_status, "field 'tvLabelStatus'", TextView.class);
        target.tvValueStatus = ViewBinder.findRequiredViewAsType(source, R.id.tv_value_status, "field 'tvValueStatus'", TextView.class);
        // This is the single container that both setRegistrationStatusColor and
        // setRegistrationStatusText hide when given null.
        target.flRegistrationStatus = ViewBinder.findRequiredViewAsType(source, R.id.fl_registration_status, "field 'flRegistrationStatus'", LinearLayout.class);
        target.ivRegistrationStatus = ViewBinder.findRequiredViewAsType(source, R.id.iv_registration_status, "field 'ivRegistrationStatus'", ImageView.class);
        target.tvRegistrationStatus = ViewBinder.findRequiredViewAsType(source, R.id.tv_registration_status, "field 'tvRegistrationStatus'", TextView.class);
    }

  /**
   * Only drops the reference to target, and a second call throws IllegalStateException. The
   * component's view fields are not touched here, so they keep pointing at their views after
   * unbind.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
