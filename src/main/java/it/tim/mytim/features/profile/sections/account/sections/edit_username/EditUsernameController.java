/*
 * Runs the username edit screen, where the user enters an e-mail address and submits it to the
 * presenter. The presenter is built from a UI model taken from the arguments under "DATA", or from
 * a new model. createView inflates the layout, binds the views and then sets the texts and button
 * listeners. Every text change re-checks the address and enables or disables the update button,
 * and on screen entry the field takes focus and the keyboard opens.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_username;

import android.os.Bundle;
import android.text.Editable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import it.tim.mytim.utils.BundleUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.bluelinelabs.conductor.ControllerChangeType;

import editusername.EditUsernameContract;
import editusername.EditUsernamePresenter;
import editusername.EditUsernameView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.Map;

import it.tim.mytim.utils.LocalizationManager;

import it.tim.mytim.shared.constants.ActionIds;

public class EditUsernameController extends ToolbarController<EditUsernameContract, EditUsernameUiModel> implements EditUsernameView {

    @BindView(R.id.et_email)
    public TextInputEditText email;

    @BindView(R.id.btn_update)
    public TimButton updateButton;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.til_email)
    public TextInputLayout tilEmail;

    public EditUsernameController(Bundle args) {
        super(args);
    }

    @Override
    public EditUsernameContract createPresenter(Bundle data) {
        // If data is null or has no model under "DATA", the null check below supplies an empty
        // model.
        if (data != null)
            uiModel = BundleUtils.getParcelable(data, "DATA", EditUsernameUiModel.class);

        if (uiModel == null)
            uiModel = new EditUsernameUiModel();

        return new EditUsernamePresenter(this, uiModel);
    }

    @Override
    public void onChangeEnded(ControllerChangeHandler changeHandler, ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);

        // Focus and keyboard are requested only when this screen is entered, after the transition
        // has finished, and not when it is exited.
        if (changeType.isEnter) {
            email.requestFocus();
            showKeyboard();
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View root = super.inflateLayout(inflater, container, R.layout.controller__edit_username);
        // Binding must come before bindTexts and setupUpdateButton, because both use the bound
        // views.
        ButterKnife.bind(this, root);

        bindTexts();
        setupBackButton();
        setupUpdateButton();

        return root;
    }

    public final void setupBackButton() {
        setToolbarNavigationIcon(R.drawable.ic_back);
        // The back arrow hides the keyboard before popping, so it does not stay open over the
        // previous screen.
        setToolbarNavigationListener(new ViewClickListener(ActionIds.DEFAULT_ACTION.intValue(), this::onBackClicked));
    }

    public final void bindTexts() {
        Map<String, String> localization = LocalizationManager.getInstance().getTexts();

        setToolbarTitle(localization.get("ProfileEditUsername_title"));
        tvTitle.setText(localization.get("ProfileEditUsername_firstMessage"));
        tilEmail.setHint(localization.get("ProfileEditUsername_firstFieldPlaceholder"));
    }

    private void onBackClicked(View view) {
        hideKeyboard();
        getRouter().popController(this);
    }

    /**
     * The generated binding calls this on every change to et_email, so the button state follows
     * each keystroke.
     */
    @OnTextChanged(R.id.et_email)
    public void onUsernameChanged(Editable et_username) {
        updateButtonForEmail(et_username.toString());
    }

    // The update button is enabled only for a valid e-mail address
    public final void updateButtonForEmail(String et_username) {
        if(!Patterns.EMAIL_ADDRESS.matcher(et_username).matches()) {
            updateButton.setEnabled(false);
        } else {
            updateButton.setEnabled(true);
        }
    }

    public final void setupUpdateButton() {
        updateButton.setOnClickListener(new ViewClickListener(ActionIds.DEFAULT_ACTION.intValue(), this::onUpdateClicked));
    }

    private void onUpdateClicked(View view) {
        // The text is sent as it is, without being checked again, so the button's enabled state is
        // the only gate.
        presenter.updateUsername(email.getText().toString());
    }
}
