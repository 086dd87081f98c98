/*
 * Connects the edit-email layout to EditEmailController. It fills the controller's view fields and
 * forwards text changes in et_username to onUsernameChanged through a TextWatcher. unbind reverses
 * this: it clears the fields, detaches the watcher and then lets the parent binding release its
 * own views. Calling unbind a second time throws.
 */
package it.tim.mytim.features.profile.sections.contacts.sections.edit_email;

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

public class EditEmailController_ViewBinding extends ToolbarController_ViewBinding {

    public EditEmailController boundController;
    public View usernameView;
    public TextWatcher usernameWatcher;

    public EditEmailController_ViewBinding(final EditEmailController controller, View source) {
        // The parent binding runs first, so the toolbar views it handles are bound before this
        // controller's fields.
        super(controller, source);
        boundController = controller;
        // findRequiredView throws if the id is absent. The message names both the field and the
        // method that depend on it.
        View view = Utils.findRequiredView(source, R.id.et_username, "field 'etUsername' and method 'onUsernameChanged'");
        controller.etUsername = Utils.castView(view, R.id.et_username, "field 'etUsername'", EditText.class);
        // The view and the watcher are kept so unbind can remove exactly this listener.
        usernameView = view;
        // Only onTextChanged does work. The before and after callbacks are empty.
        usernameWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // castParam converts the CharSequence into the Editable that onUsernameChanged
                // expects, and fails if the text is not one.
                controller.onUsernameChanged(Utils.castParam(s, "onTextChanged", 0, "onUsernameChanged", 0, Editable.class));
            }
        };
        ((TextView) view).addTextChangedListener(usernameWatcher);
        controller.tilUsername = Utils.findRequiredViewAsType(source, R.id.til_username, "field 'tilUsername'", TextInputLayout.class);
        controller.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btnUpdate'", TimButton.class);
        controller.newUserName = Utils.findRequiredViewAsType(source, R.id.newUserName, "field 'newUserName'", TextView.class);
    }

    @Override
    public void unbind() {
        EditEmailController controller = boundController;
        // A null boundController marks the binding as already released, which turns a repeated
        // unbind into an error.
        if (controller == null) throw new IllegalStateException("Bindings already cleared.");
        boundController = null;

        // Clearing the fields leaves the controller with no references to the detached views. The
        // watcher is removed next so that old view stops calling onUsernameChanged.
        controller.etUsername = null;
        controller.tilUsername = null;
        controller.btnUpdate = null;
        controller.newUserName = null;

        ((TextView) usernameView).removeTextChangedListener(usernameWatcher);
        usernameWatcher = null;
        usernameView = null;

        // The parent's unbind runs last, after this class's own bindings are cleared.
        super.unbind();
    }
}
