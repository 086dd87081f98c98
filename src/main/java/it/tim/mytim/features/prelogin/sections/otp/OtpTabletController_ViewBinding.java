/*
 * Binds the tablet-only views of an OtpTabletController after the OTP binding it extends has bound
 * the shared ones, and clears them before handing back to that parent.
 */
package it.tim.mytim.features.prelogin.sections.otp;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class OtpTabletController_ViewBinding extends OtpController_ViewBinding {
  /**
   * Shadows the parent's target, so this level and the parent each track and clear their own
   * reference.
   */
  public OtpTabletController target;

  public OtpTabletController_ViewBinding(OtpTabletController target, View source) {
    super(target, source);

    this.target = target;

    target.buttonRecoverEmailOrCf = Utils.findRequiredViewAsType(source, R.id.btn_mail_or_cf, "field 'buttonRecoverEmailOrCf'", TimButton.class);
    target.tvNoSMS = Utils.findRequiredViewAsType(source, R.id.tv_no_sms, "field 'tvNoSMS'", TextView.class);
    // The tablet controller redeclares the banner fields, so these assignments fill its copies,
    // while the parent binding fills the ones seen through OtpController.
    target.wcbFloatingBanner = Utils.findRequiredViewAsType(source, R.id.wcb_banner, "field 'wcbFloatingBanner'", CardView.class);
    target.tvBsnnerTitle = Utils.findRequiredViewAsType(source, R.id.banner_txt_promo, "field 'tvBsnnerTitle'", TextView.class);
    target.tvBannerDesc = Utils.findRequiredViewAsType(source, R.id.banner_txt_desc, "field 'tvBannerDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    OtpTabletController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonRecoverEmailOrCf = null;
    target.tvNoSMS = null;
    target.wcbFloatingBanner = null;
    target.tvBsnnerTitle = null;
    target.tvBannerDesc = null;

    super.unbind();
  }
}
