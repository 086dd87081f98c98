/*
 * Connects the password-change controller to its layout, which has the update button, the
 * current-password and new-password fields with their layout wrappers, the rules list and its
 * title. Text changes in the current-password field go to onCurrentPasswordChanged. The
 * new-password field feeds two callbacks, focus changes to onPasswordFocusChange and text changes
 * to onNewPasswordChanged. The edit views and watchers are kept in this object so that unbind can
 * detach exactly those listeners before it delegates to the superclass.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_password;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class EditPasswordController_ViewBinding extends ToolbarController_ViewBinding {
    public EditPasswordController target;
    public View viewEtCurrentPassword;
    public TextWatcher viewEtCurrentPasswordTextWatcher;
    public View viewEtNewPassword;
    public TextWatcher viewEtNewPasswordTextWatcher;

    public EditPasswordController_ViewBinding(final EditPasswordController target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.updateButton = Utils.findRequiredViewAsType(source, R.id.btn_update_pwd, "field 'updateButton'", TimButton.class);
        // The view is looked up as a plain View first, so the same reference can be cast for the
        // field and also used to attach the listener.
        view = Utils.findRequiredView(source, R.id.et_current_password, "field 'etCurrentPassword' and method 'onCurrentPasswordChanged'");
        target.etCurrentPassword = Utils.castView(view, R.id.et_current_password, "field 'etCurrentPassword'", TextInputEditText.class);
        viewEtCurrentPassword = view;
        viewEtCurrentPasswordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit of the current password, including the one that clears
                // the field, and passes the live text as an Editable.
                target.onCurrentPasswordChanged(Utils.castParam(s, "onTextChanged", 0, "onCurrentPasswordChanged", 0, Editable.class));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(viewEtCurrentPasswordTextWatcher);
        target.tilCurrentPassword = Utils.findRequiredViewAsType(source, R.id.til_current_password, "field 'tilCurrentPassword'", TextInputLayout.class);
        // A single lookup serves the field, the focus callback and the text callback, which is why
        // the description names one field and two methods.
        view = Utils.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword', method 'onPasswordFocusChange', and method 'onNewPasswordChanged'");
        target.etNewPassword = Utils.castView(view, R.id.et_new_password, "field 'etNewPassword'", TextInputEditText.class);
        viewEtNewPassword = view;
        // The focus listener is not stored, so unbind removes it by setting the listener to null
        // rather than by passing a reference.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                // p0 is the new-password view and p1 is true when the view gains focus and false
                // when it loses focus.
                target.onPasswordFocusChange(p0, p1);
            }
        });
        // This watcher is a separate instance from the current-password watcher, so each field can
        // be detached on its own.
        viewEtNewPasswordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onNewPasswordChanged(Utils.castParam(s, "onTextChanged", 0, "onNewPasswordChanged", 0, Editable.class));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(viewEtNewPasswordTextWatcher);
        target.tilNewPassword = Utils.findRequiredViewAsType(source, R.id.til_new_password, "field 'tilNewPassword'", TextInputLayout.class);
        target.rulesPasswordRv = Utils.findRequiredViewAsType(source, R.id.rules_password_rv, "field 'rulesPasswordRv'", RecyclerView.class);
        target.titleRulesPasswordTv = Utils.findRequiredViewAsType(source, R.id.title_rules_password_tv, "field 'titleRulesPasswordTv'", TextView.class);
    }

    @Override
    public void unbind() {
        EditPasswordController target = this.target;
        // The target reference is cleared first, and the view fields are then cleared through the
        // local copy.
        this.target = null;

        target.updateButton = null;
        target.etCurrentPassword = null;
        target.tilCurrentPassword = null;
        target.etNewPassword = null;
        target.tilNewPassword = null;
        target.rulesPasswordRv = null;
        target.titleRulesPasswordTv = null;

        ((TextView) viewEtCurrentPassword).removeTextChangedListener(viewEtCurrentPasswordTextWatcher);
        viewEtCurrentPasswordTextWatcher = null;
        viewEtCurrentPassword = null;
        // Passing null removes any focus listener from the view, including one set by code other
        // than this binding.
        viewEtNewPassword.setOnFocusChangeListener(null);
        ((TextView) viewEtNewPassword).removeTextChangedListener(viewEtNewPasswordTextWatcher);
        viewEtNewPasswordTextWatcher = null;
        viewEtNewPassword = null;

        // The superclass unbind runs last, after all listeners of this class are detached.
        super.unbind();
    }
}
