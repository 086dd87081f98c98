/*
 * Connects the edit-contact-line controller to the views of its inflated layout and sends each
 * edit of the contact-line field to the controller's onUsernameChanged. The constructor looks up
 * each required view and stores it in a controller field. It keeps the edit field and its
 * TextWatcher in this object so that unbind can detach exactly that watcher later. Unbind reads
 * target without checking it, so it depends on the constructor having run.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_contact_line;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class EditContactLineController_ViewBinding extends ToolbarController_ViewBinding {
    public EditContactLineController target;
    public View viewEtContactLine;
    public TextWatcher viewEtContactLineTextWatcher;

    public EditContactLineController_ViewBinding(final EditContactLineController target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // If the layout has no view with this id, ButterKnife throws, and the message names the
        // field and the method that need it.
        view = Utils.findRequiredView(source, R.id.et_contact_line, "field 'etContactLine' and method 'onUsernameChanged'");
        target.etContactLine = Utils.castView(view, R.id.et_contact_line, "field 'etContactLine'", EditText.class);
        viewEtContactLine = view;
        viewEtContactLineTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs on every edit, deletions down to an empty field included, so
                // the controller sees each keystroke; castParam hands the text on as the Editable
                // the method expects.
                target.onUsernameChanged(Utils.castParam(s, "onTextChanged", 0, "onUsernameChanged", 0, Editable.class));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(viewEtContactLineTextWatcher);
        target.tilContactLine = Utils.findRequiredViewAsType(source, R.id.til_contact_line, "field 'tilContactLine'", TextInputLayout.class);
        target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btnUpdate'", TimButton.class);
        target.tvNewContactLine = Utils.findRequiredViewAsType(source, R.id.tv_new_contact_line, "field 'tvNewContactLine'", TextView.class);
    }

    @Override
    public void unbind() {
        EditContactLineController target = this.target;
        // The local copy is used to clear the views, and clearing the field marks this binding as
        // released.
        this.target = null;

        target.etContactLine = null;
        target.tilContactLine = null;
        target.btnUpdate = null;
        target.tvNewContactLine = null;

        ((TextView) viewEtContactLine).removeTextChangedListener(viewEtContactLineTextWatcher);
        viewEtContactLineTextWatcher = null;
        viewEtContactLine = null;

        // The superclass bindings are released last, after this class has dropped its own views
        // and listener.
        super.unbind();
    }
}
