/*
 * Binds an OtpNativeController to its layout in the same way as the OTP screen binding, but with
 * fewer views: the message text, the OTP input with its layout, the next button and the
 * resend-code text. The OTP input gets a watcher that calls onOtpChanged on every text change.
 * unbind nulls the fields, removes that watcher and then lets the parent unbind.
 */
package it.tim.mytim.features.prelogin.sections.otp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class OtpNativeController_ViewBinding extends ToolbarController_ViewBinding {
  public OtpNativeController target;

  /**
   * Held separately so the watcher can still be removed after unbind has nulled target.etOtp.
   */
  public View etOtpView;

  public TextWatcher otpTextWatcher;

  public OtpNativeController_ViewBinding(final OtpNativeController target, View source) {
    super(target, source);

    this.target = target;

    target.tvOtpMessage = Utils.findRequiredViewAsType(source, R.id.tv_otp_message, "field 'tvOtpMessage'", TextView.class);
    View view;
    // The message names both the field and the method, so a missing et_otp view is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.et_otp, "field 'etOtp' and method 'onOtpChanged'");
    target.etOtp = Utils.castView(view, R.id.et_otp, "field 'etOtp'", TextInputEditText.class);
    etOtpView = view;
    otpTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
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
    target.tvSendNewCode = Utils.findRequiredViewAsType(source, R.id.tv_send_new_code, "field 'tvSendNewCode'", TextView.class);
  }

  @Override
  public void unbind() {
    OtpNativeController target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOtpMessage = null;
    target.etOtp = null;
    target.tilOtp = null;
    target.btnNext = null;
    target.tvSendNewCode = null;

    ((TextView) etOtpView).removeTextChangedListener(otpTextWatcher);
    otpTextWatcher = null;
    etOtpView = null;

    super.unbind();
  }
}
