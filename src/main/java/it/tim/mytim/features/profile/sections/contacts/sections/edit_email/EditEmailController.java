/*
 * Runs the screen where the user types a new email address. onCreateView inflates the layout,
 * binds the views, then wires the toolbar, the submit button and the localized texts. Every edit
 * of et_username reaches onUsernameChanged, which keeps btnUpdate enabled only while the text is a
 * valid email. A submit click passes the text to the presenter's updateEmail. Both the back icon
 * and closeScreen hide the keyboard and pop this controller. createPresenter builds the presenter
 * around a uiModel that is restored from saved state when one exists.
 */
package it.tim.mytim.features.profile.sections.contacts.sections.edit_email;

import android.os.Bundle;
import android.text.Editable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.Map;

import it.tim.mytim.utils.BundleUtils;
import it.tim.mytim.utils.LocalizationManager;

import editemail.EditEmailMvpPresenter;
import editemail.EditEmailMvpView;
import editemail.EditEmailPresenter;

import it.tim.mytim.shared.constants.ActionIds;

public class EditEmailController extends ToolbarController<EditEmailMvpPresenter, EditEmailUiModel> implements EditEmailMvpView {

    @BindView(R.id.et_username)
    public EditText etUsername;

    @BindView(R.id.btn_update)
    public TimButton btnUpdate;

    @BindView(R.id.newUserName)
    public TextView newUserName;

    @BindView(R.id.til_username)
    public TextInputLayout tilUsername;


    /**
     * Runs when a Conductor transition involving this controller has finished.
     */
    @Override
    public void onChangeEnded(ControllerChangeHandler changeHandler, com.bluelinelabs.conductor.ControllerChangeType changeType) {
        super.onChangeEnded(changeHandler, changeType);
        // The focus and keyboard request runs only after the superclass call and only when
        // changeType.isEnter is set; otherwise the field stays unfocused.
        if (changeType.isEnter) {
            etUsername.requestFocus();
            showKeyboard();
        }
    }

    /**
     * Part of EditEmailMvpView. The keyboard is hidden before the pop so it does not stay open
     * once this view leaves the screen.
     */
    @Override
    public void closeScreen() {
        hideKeyboard();
        getRouter().popController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateLayout(inflater, container, R.layout.controller__edit_email);
        // Binding has to come before the setup calls below, because they dereference btnUpdate,
        // newUserName and tilUsername, which are null until then.
        ButterKnife.bind(this, view);
        setupToolbar();
        setupUpdateButton();
        populateTexts();
        return view;
    }

    /**
     * The model is first read from savedViewState under "DATA". If that is absent or yields
     * nothing, a new EditEmailUiModel is used, so the presenter is never given a null model.
     */
    @Override
    public EditEmailMvpPresenter createPresenter(Bundle savedViewState) {
        if (savedViewState != null) {
            uiModel = BundleUtils.get(savedViewState, "DATA", EditEmailUiModel.class);
        }
        if (uiModel == null) {
            uiModel = new EditEmailUiModel();
        }
        return new EditEmailPresenter(this, uiModel);
    }

    public final void setupToolbar() {

        setNavigationIcon(R.drawable.ic_back);
        // The back icon follows the same path as onBackClick, using the ActionIds.DEFAULT action
        // id.
        setNavigationClickListener(new ViewClickListener(ActionIds.DEFAULT.intValue(), this::onBackClick));
    }

    public EditEmailController(Bundle args) {
        super(args);

    }

    public final void populateTexts() {
        Map<String, String> appLabels = LocalizationManager.getInstance().getLabels();
        // The title is set only when its label exists, which keeps the toolbar's current title
        // otherwise. The two labels below are applied even when the lookup returns null.
        String title = appLabels.get("ProfileEditEmail_title");
        if (title != null) {
            setTitle(title);
        }
        newUserName.setText(appLabels.get("ProfileEditEmail_firstMessage"));
        tilUsername.setHint(appLabels.get("ProfileEditEmail_firstFieldPlaceholder"));
    }

    /**
     * Reached only through btnUpdate's listener. The text is sent as typed, with no trimming.
     */
    private void onSubmitClick(View view) {
        this.presenter.updateEmail(etUsername.getEditableText().toString());
    }

    private void onBackClick(View view) {
        hideKeyboard();
        getRouter().popController(this);
    }

    /**
     * Enablement tracks Patterns.EMAIL_ADDRESS on the whole string. For example, "abc" has no @
     * and no domain, so matches() is false and the button is disabled.
     */
    public final void updateSubmitState(String input) {
        this.btnUpdate.setEnabled(Patterns.EMAIL_ADDRESS.matcher(input).matches());
    }

    public final void setupUpdateButton() {
        this.btnUpdate.setOnClickListener(new ViewClickListener(ActionIds.DEFAULT.intValue(), this::onSubmitClick));
    }


    /**
     * Called from the binding's TextWatcher on every text change, including programmatic ones, so
     * the button state follows each keystroke.
     */
    @OnTextChanged(R.id.et_username)
    public void onUsernameChanged(Editable input) {
        updateSubmitState(input.toString());
    }
}
