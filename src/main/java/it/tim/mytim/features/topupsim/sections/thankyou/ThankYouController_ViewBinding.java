/*
 * Binds the views of the thank-you screen layout into the public fields of a ThankYouController
 * and later releases them. The constructor looks up each of twenty-six views by resource id in the
 * given source view and assigns it, typed, to the matching controller field. unbind clears those
 * same fields and the stored target. The binding must be created after the layout is inflated and
 * before the controller reads any of these fields. unbind belongs after the view is torn down, so
 * the controller stops holding the old view tree.
 */
package it.tim.mytim.features.topupsim.sections.thankyou;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.TimToolbarView;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class ThankYouController_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind; a null value marks the bindings as already
   * released.
   */
  public ThankYouController target;

  /**
   * Every lookup reads from source, not from the controller, so source must be the root of an
   * inflated layout that contains all of these ids. The third argument describes the field being
   * bound and is passed through to ViewBinder.
   */
  public ThankYouController_ViewBinding(ThankYouController target, View source) {
    this.target = target;

    target.txtNotification = ViewBinder.findRequiredViewAsType(source, R.id.txt_notification, "field 'txtNotification'", TextView.class);
    target.btnHomepage = ViewBinder.findRequiredViewAsType(source, R.id.btn_homepage, "field 'btnHomepage'", TimButton.class);
    target.btnActivate = ViewBinder.findRequiredViewAsType(source, R.id.btn_activate, "field 'btnActivate'", TimButton.class);
    target.layoutBottomBox = ViewBinder.findRequiredViewAsType(source, R.id.layout_bottom_box, "field 'layoutBottomBox'", LinearLayout.class);
    target.txtDisabledCenter = ViewBinder.findRequiredViewAsType(source, R.id.txt_disabled_center, "field 'txtDisabledCenter'", TextView.class);
    target.layoutRoot = ViewBinder.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ScrollView.class);
    target.avLoader = ViewBinder.findRequiredViewAsType(source, R.id.av_loader, "field 'avLoader'", LottieAnimationView.class);
    target.recyclerValues = ViewBinder.findRequiredViewAsType(source, R.id.recycler_values, "field 'recyclerValues'", RecyclerView.class);
    target.boxBottom = ViewBinder.findRequiredViewAsType(source, R.id.box_bottom, "field 'boxBottom'", LinearLayout.class);
    target.tvTimAutotopup = ViewBinder.findRequiredViewAsType(source, R.id.tv_tim_autotopup, "field 'tvTimAutotopup'", TextView.class);
    target.tvLackOfCreditBye = ViewBinder.findRequiredViewAsType(source, R.id.tv_lack_of_credit_bye, "field 'tvLackOfCreditBye'", TextView.class);
    target.barCodeContainer = ViewBinder.findRequiredViewAsType(source, R.id.bar_code_container, "field 'barCodeContainer'", ImageView.class);
    target.txtCode = ViewBinder.findRequiredViewAsType(source, R.id.txt_code, "field 'txtCode'", TextView.class);
    target.txtCodeExplenation = ViewBinder.findRequiredViewAsType(source, R.id.txt_code_explenation, "field 'txtCodeExplenation'", TextView.class);
    target.barcodeImg = ViewBinder.findRequiredViewAsType(source, R.id.barcode_img, "field 'barcodeImg'", ImageView.class);
    target.barcodeTxt = ViewBinder.findRequiredViewAsType(source, R.id.barcode_txt, "field 'barcodeTxt'", TextView.class);
    target.clBarcodeContainer = ViewBinder.findRequiredViewAsType(source, R.id.cl_barcode_container, "field 'clBarcodeContainer'", ConstraintLayout.class);
    target.rlTypContainer = ViewBinder.findRequiredViewAsType(source, R.id.rl_typ_container, "field 'rlTypContainer'", LinearLayout.class);
    target.shopsImg = ViewBinder.findRequiredViewAsType(source, R.id.shops_img, "field 'shopsImg'", ImageView.class);
    // From here on several field names differ from their ids: autoTopupInfoLayout uses
    // layout_auto_topup_activated, btnAutoToupLink uses btn_auto_topup_go_detail and
    // lblAutoTopupLink uses label_auto_topup_activated. A rename on either side must keep the pair
    // in step.
    target.autoTopupInfoLayout = ViewBinder.findRequiredViewAsType(source, R.id.layout_auto_topup_activated, "field 'autoTopupInfoLayout'", LinearLayout.class);
    target.btnAutoToupLink = ViewBinder.findRequiredViewAsType(source, R.id.btn_auto_topup_go_detail, "field 'btnAutoToupLink'", TextView.class);
    target.lblAutoTopupLink = ViewBinder.findRequiredViewAsType(source, R.id.label_auto_topup_activated, "field 'lblAutoTopupLink'", TextView.class);
    target.toolbar = ViewBinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TimToolbarView.class);
    target.llRootContainer = ViewBinder.findRequiredViewAsType(source, R.id.ll_root_container, "field 'llRootContainer'", LinearLayout.class);
    target.btnLink = ViewBinder.findRequiredViewAsType(source, R.id.btn_link, "field 'btnLink'", TextView.class);
    // The id here is the camel-case imageBanner, while the field is imgBanner.
    target.imgBanner = ViewBinder.findRequiredViewAsType(source, R.id.imageBanner, "field 'imgBanner'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still has
    // a reference to work on.
    ThankYouController target = this.target;
    // A second call finds target null and returns quietly instead of failing, so unbind can safely
    // be reached more than once.
    if (target == null) return;
    this.target = null;

    // Dropping every view reference lets the old view hierarchy be garbage collected while the
    // controller object itself may live on.
    target.txtNotification = null;
    target.btnHomepage = null;
    target.btnActivate = null;
    target.layoutBottomBox = null;
    target.txtDisabledCenter = null;
    target.layoutRoot = null;
    target.avLoader = null;
    target.recyclerValues = null;
    target.boxBottom = null;
    target.tvTimAutotopup = null;
    target.tvLackOfCreditBye = null;
    target.barCodeContainer = null;
    target.txtCode = null;
    target.txtCodeExplenation = null;
    target.barcodeImg = null;
    target.barcodeTxt = null;
    target.clBarcodeContainer = null;
    target.rlTypContainer = null;
    target.shopsImg = null;
    target.autoTopupInfoLayout = null;
    target.btnAutoToupLink = null;
    target.lblAutoTopupLink = null;
    target.toolbar = null;
    target.llRootContainer = null;
    target.btnLink = null;
    target.imgBanner = null;
  }
}
