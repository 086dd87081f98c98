/*
 * Connects the OTP controller to the views of its layout, which are the message text, the code
 * field, its layout wrapper, the field container, the next button and the resend text. Each change
 * to the code field is passed to the controller's onOtpChanged through a TextWatcher. This object
 * keeps that watcher and its view so that unbind can remove the same listener. Unbind clears the
 * controller's view fields, detaches the watcher and then delegates to the superclass.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_contact_line.otp_contact_number;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.TimTextInputEditText;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class OtpContactNumberController_ViewBinding extends ToolbarController_ViewBinding {
    public OtpContactNumberController target;
    public View viewEtOtp;
    public TextWatcher viewEtOtpTextWatcher;

    public OtpContactNumberController_ViewBinding(final OtpContactNumberController target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvOtpMessage = Utils.findRequiredViewAsType(source, R.id.tv_otp_message, "field 'tvOtpMessage'", TextView.class);
        // The description string appears in the exception thrown when et_otp is missing, and it
        // names both the field and the method that rely on the view.
        view = Utils.findRequiredView(source, R.id.et_otp, "field 'etOtp' and method 'onOtpChanged'");
        // castView fails if et_otp in the layout is not a TimTextInputEditText.
        target.etOtp = Utils.castView(view, R.id.et_otp, "field 'etOtp'", TimTextInputEditText.class);
        viewEtOtp = view;
        viewEtOtpTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every insertion or deletion, including the one that empties the
                // field, before afterTextChanged runs, so onOtpChanged always receives the current
                // code text.
                target.onOtpChanged(Utils.castParam(s, "onTextChanged", 0, "onOtpChanged", 0, Editable.class));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(viewEtOtpTextWatcher);
        target.tilOtp = Utils.findRequiredViewAsType(source, R.id.til_otp, "field 'tilOtp'", TextInputLayout.class);
        target.llFields = Utils.findRequiredViewAsType(source, R.id.ll_fields, "field 'llFields'", LinearLayout.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TimButton.class);
        target.tvSendNewCode = Utils.findRequiredViewAsType(source, R.id.tv_send_new_code, "field 'tvSendNewCode'", TextView.class);
    }

    @Override
    public void unbind() {
        OtpContactNumberController target = this.target;
        // Once target is null the binding no longer refers to the controller, and the local
        // variable is used for the clearing that follows.
        this.target = null;

        target.tvOtpMessage = null;
        target.etOtp = null;
        target.tilOtp = null;
        target.llFields = null;
        target.btnNext = null;
        target.tvSendNewCode = null;

        ((TextView) viewEtOtp).removeTextChangedListener(viewEtOtpTextWatcher);
        viewEtOtpTextWatcher = null;
        viewEtOtp = null;

        // The superclass unbind runs only after this class has released all of its own views and
        // listeners.
        super.unbind();
    }
}
