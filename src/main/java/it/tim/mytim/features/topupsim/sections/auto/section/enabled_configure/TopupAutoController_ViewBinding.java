/*
 * Binds the auto top-up screen's views into the fields of a TopupAutoController when constructed,
 * and clears them again on unbind. It extends the parent binding, so the super constructor binds
 * the shared toolbar and payment-box views first. Every lookup is a required, type-checked
 * ButterKnife lookup. A layout that lacks one of these ids, or holds a different view type under
 * it, therefore fails when the binding is created instead of leaving a null field.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.rd.PageIndicatorView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.RightIconView;
import it.tim.mytim.shared.controller.WithAddPaymentBoxToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class TopupAutoController_ViewBinding extends WithAddPaymentBoxToolbarController_ViewBinding {
  /**
   * Kept so that unbind can reach the controller; it is set to null on the first unbind.
   */
  public TopupAutoController boundController;

  public TopupAutoController_ViewBinding(TopupAutoController target, View source) {
    // The parent binds its own views before any of the lookups below. Its unbind likewise runs
    // after this class has cleared its own fields.
    super(target, source);
    boundController = target;
    // The declared class must match the layout exactly; for example, btn and
    // disableTopUpEnabledBtn must both be TimButton instances.
    target.boxNumber = Utils.findRequiredViewAsType(source, R.id.box_number, "field 'boxNumber'", RightIconView.class);
    target.firstLabel = Utils.findRequiredViewAsType(source, R.id.first_label, "field 'firstLabel'", TextView.class);
    target.configurationRv = Utils.findRequiredViewAsType(source, R.id.configuration_rv, "field 'configurationRv'", RecyclerView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TimButton.class);
    target.oldServiceTitle = Utils.findRequiredViewAsType(source, R.id.old_service_title, "field 'oldServiceTitle'", TextView.class);
    target.oldServiceMessage = Utils.findRequiredViewAsType(source, R.id.old_service_message, "field 'oldServiceMessage'", TextView.class);
    target.oldServiceContainer = Utils.findRequiredViewAsType(source, R.id.old_service_container, "field 'oldServiceContainer'", LinearLayout.class);
    target.termsAndConditionTv = Utils.findRequiredViewAsType(source, R.id.terms_and_condition_tv, "field 'termsAndConditionTv'", TextView.class);
    // This id comes from the tab-layout library's R class rather than the app's, so the container
    // in the layout must be declared with that id.
    target.container = Utils.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", LinearLayout.class);
    target.topUpAutoCarouselRecyclerView = Utils.findRequiredViewAsType(source, R.id.top_up_auto_carousel_rv, "field 'topUpAutoCarouselRecyclerView'", RecyclerView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicatorView.class);
    target.containerCarousel = Utils.findRequiredViewAsType(source, R.id.container_carousel, "field 'containerCarousel'", FrameLayout.class);
    target.topBannerTxtPromo = Utils.findRequiredViewAsType(source, R.id.top_txt_promo, "field 'topBannerTxtPromo'", TextView.class);
    target.topBannerLinkTxtPromo = Utils.findRequiredViewAsType(source, R.id.top_txt_promo_link, "field 'topBannerLinkTxtPromo'", TextView.class);
    target.topBannerImg = Utils.findRequiredViewAsType(source, R.id.top_banner_img, "field 'topBannerImg'", ImageView.class);
    target.topBannerBoxPromo = Utils.findRequiredViewAsType(source, R.id.top_box_promo_container, "field 'topBannerBoxPromo'", CardView.class);
    target.disableTopUpEnabledBtn = Utils.findRequiredViewAsType(source, R.id.disable_top_up_enabled_btn, "field 'disableTopUpEnabledBtn'", TimButton.class);
  }

  /**
   * Clearing boundController before the fields makes a second call skip the resets here, but the
   * parent's unbind still runs on every call.
   */
  @Override
  public void unbind() {
    TopupAutoController target = boundController;
    if (target != null) {
      boundController = null;
      target.boxNumber = null;
      target.firstLabel = null;
      target.configurationRv = null;
      target.btn = null;
      target.oldServiceTitle = null;
      target.oldServiceMessage = null;
      target.oldServiceContainer = null;
      target.termsAndConditionTv = null;
      target.container = null;
      target.topUpAutoCarouselRecyclerView = null;
      target.indicator = null;
      target.containerCarousel = null;
      target.topBannerTxtPromo = null;
      target.topBannerLinkTxtPromo = null;
      target.topBannerImg = null;
      target.topBannerBoxPromo = null;
      target.disableTopUpEnabledBtn = null;
    }
    super.unbind();
  }
}
