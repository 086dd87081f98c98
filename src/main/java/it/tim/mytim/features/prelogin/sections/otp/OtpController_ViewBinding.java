/*
 * Wires an OtpController to its inflated layout: the constructor looks up each required view by
 * id, stores it in the controller's fields, and attaches a text watcher to the OTP field that
 * forwards every text change to onOtpChanged. The parent binding runs first, so the toolbar-level
 * views are set before these. unbind reverses the work by nulling the same fields, detaching the
 * watcher and then handing off to the parent, and it may run only once per binding.
 */
package it.tim.mytim.features.prelogin.sections.otp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.prelogin.sections.signup.customview.ProgressStepView;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class OtpController_ViewBinding extends ToolbarController_ViewBinding {
  public OtpController target;

  /**
   * Kept apart from target.etOtp because unbind nulls that field before it detaches the watcher,
   * and at that point it still needs the view.
   */
  public View etOtpView;

  public TextWatcher otpTextWatcher;

  public OtpController_ViewBinding(final OtpController target, View source) {
    super(target, source);

    this.target = target;

    target.tvOtpMessage = Utils.findRequiredViewAsType(source, R.id.tv_otp_message, "field 'tvOtpMessage'", TextView.class);
    View view;
    // Each required lookup throws when the id is absent from source, so a layout without et_otp
    // cannot be bound.
    view = Utils.findRequiredView(source, R.id.et_otp, "field 'etOtp' and method 'onOtpChanged'");
    target.etOtp = Utils.castView(view, R.id.et_otp, "field 'etOtp'", TextInputEditText.class);
    etOtpView = view;
    otpTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards, so onOtpChanged runs after every edit, including edits made
        // through setText; castParam hands the CharSequence over as the Editable the method takes.
        target.onOtpChanged(Utils.castParam(p0, "onTextChanged", 0, "onOtpChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(otpTextWatcher);
    target.tilOtp = Utils.findRequiredViewAsType(source, R.id.til_otp, "field 'tilOtp'", TextInputLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TimButton.class);
    target.psvProgressSteps = Utils.findRequiredViewAsType(source, R.id.psv_progress_steps, "field 'psvProgressSteps'", ProgressStepView.class);
    target.tvSendNewCode = Utils.findRequiredViewAsType(source, R.id.tv_send_new_code, "field 'tvSendNewCode'", TextView.class);
    target.wcbFloatingBanner = Utils.findRequiredViewAsType(source, R.id.wcb_banner, "field 'wcbFloatingBanner'", CardView.class);
    target.tvBsnnerTitle = Utils.findRequiredViewAsType(source, R.id.banner_txt_promo, "field 'tvBsnnerTitle'", TextView.class);
    target.tvBannerDesc = Utils.findRequiredViewAsType(source, R.id.banner_txt_desc, "field 'tvBannerDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    OtpController target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOtpMessage = null;
    target.etOtp = null;
    target.tilOtp = null;
    target.btnNext = null;
    target.psvProgressSteps = null;
    target.tvSendNewCode = null;
    target.wcbFloatingBanner = null;
    target.tvBsnnerTitle = null;
    target.tvBannerDesc = null;

    ((TextView) etOtpView).removeTextChangedListener(otpTextWatcher);
    otpTextWatcher = null;
    etOtpView = null;

    // Runs last, so the parent clears its own bindings only after this level is torn down.
    super.unbind();
  }
}
