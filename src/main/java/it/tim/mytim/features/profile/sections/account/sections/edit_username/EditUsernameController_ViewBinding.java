/*
 * Connects the username controller's fields to its layout and sends each change of the e-mail
 * field to onUsernameChanged through a TextWatcher. The edit view and the watcher are kept in this
 * object so that unbind can remove that same watcher. Unbind then clears the view fields and hands
 * off to the superclass.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_username;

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

public class EditUsernameController_ViewBinding extends ToolbarController_ViewBinding {
    public EditUsernameController target;
    public View viewEtEmail;
    public TextWatcher viewEtEmailTextWatcher;

    public EditUsernameController_ViewBinding(final EditUsernameController target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // If et_email is missing, the exception message names the email field and the
        // onUsernameChanged method.
        view = Utils.findRequiredView(source, R.id.et_email, "field 'email' and method 'onUsernameChanged'");
        target.email = Utils.castView(view, R.id.et_email, "field 'email'", TextInputEditText.class);
        viewEtEmail = view;
        viewEtEmailTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The controller uses this call to enable or disable its update button as each
                // character is typed.
                target.onUsernameChanged(Utils.castParam(s, "onTextChanged", 0, "onUsernameChanged", 0, Editable.class));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(viewEtEmailTextWatcher);
        target.updateButton = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'updateButton'", TimButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tilEmail = Utils.findRequiredViewAsType(source, R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    }

    @Override
    public void unbind() {
        EditUsernameController target = this.target;
        // From here on this binding holds no reference to the controller, and the local copy is
        // used to clear its view fields.
        this.target = null;
        target.email = null;
        target.updateButton = null;
        target.tvTitle = null;
        target.tilEmail = null;

        ((TextView) viewEtEmail).removeTextChangedListener(viewEtEmailTextWatcher);
        viewEtEmailTextWatcher = null;
        viewEtEmail = null;

        // The superclass unbind runs only after this class has released its own fields and
        // watcher.
        super.unbind();
    }
}
