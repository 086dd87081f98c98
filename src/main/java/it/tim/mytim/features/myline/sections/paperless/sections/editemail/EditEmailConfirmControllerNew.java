/*
 * Shows a screen for entering a new invoice email address and passes user input to its presenter.
 * createPresenter builds the presenter from the "DATA" bundle argument. onCreateView binds the
 * views and then asks the presenter to set up the screen and track it. The presenter then drives
 * the screen through the view methods: title, field hint, button text, error text and
 * confirm-button state. Each keystroke goes to onEmailTextChanged, and a tap on confirm sends the
 * typed text to submitNewEmail. On success this screen hands over to a thank-you controller.
 */
package it.tim.mytim.features.myline.sections.paperless.sections.editemail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.view_utils.TextInputViewUtils;
import it.tim.mytim.utils.ValidationUtils;

@SuppressLint("NonConstantResourceId")
public class EditEmailConfirmControllerNew extends ToolbarController<EditEmailConfirmContractNew.Presenter, EditEmailConfirmUiModel> implements EditEmailConfirmContractNew.View {

    public TextInputEditText emailEditText;

    public MaterialButton confirmButton;

    public TextInputLayout emailInputLayout;

    public EditEmailConfirmControllerNew(Bundle args) {
        super(args);
    }

    /**
     * Falls back to an empty model when the arguments are null or hold no parcel under "DATA", so
     * the presenter is never built with a null model.
     */
    @Override
    public EditEmailConfirmContractNew.Presenter createPresenter(Bundle args) {
        if (args != null) {
            uiModel = BundleExKt.getParcelableCompat(args, "DATA", EditEmailConfirmUiModel.class);
        }
        if (uiModel == null) {
            uiModel = new EditEmailConfirmUiModel();
        }
        return new EditEmailConfirmPresenterNew(this, uiModel);
    }

    /**
     * A null or empty message clears the error. Otherwise, when no error is shown yet, the error
     * is first set to null and then to the new message.
     */
    @Override
    public void showEmailError(String errorMessage) {
        if (ValidationUtils.isNotEmptyString(errorMessage)) {
            if (TextUtils.isEmpty(emailInputLayout.getError())) {
                emailInputLayout.setError(null);
            }
            emailInputLayout.setError(errorMessage);
        } else {
            emailInputLayout.setError(null);
        }
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }

    /**
     * Does nothing unless the controller has an activity and the input layout wraps an edit text.
     * Of the arguments, only the second hint is used on screen.
     */
    @Override
    public void showEmails(String firstHint, String secondHint, String emailPrimaria, boolean isEmailPrimariaCertified, String emailSecondaria) {
        if (ValidationUtils.isNotNull(getActivity()) && ValidationUtils.isNotNull(emailInputLayout.getEditText())) {

            emailInputLayout.setHint(secondHint);
            emailEditText.setEnabled(true);
            emailInputLayout.getEditText().setTypeface(ResourcesCompat.getFont(getActivity(), R.font.timsans_bold));
            TextInputViewUtils.styleErrorView(emailInputLayout, getActivity(), R.drawable.ic_my_line_error, false);
            emailEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The length goes along with the text because the presenter uses it to choose
                    // between showing, keeping or clearing the error.
                    presenter.onEmailTextChanged(s.toString(), s.length());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            emailEditText.setOnEditorActionListener(this::onEmailEditorAction);
        }
    }

    @Override
    public void showTitle(String title) {
        setToolbarTitle(title);
        // The toolbar's navigation click pops this controller through onDoneClicked, wrapped in a
        // DebouncedOnClickListener.
        setNavigationClickListener(new DebouncedOnClickListener(this::onDoneClicked));
        showToolbar();
    }

    @Override
    public void showButtonText(String text) {
        confirmButton.setText(text);
        // The click listener is attached here, so the button only reacts once the presenter has
        // supplied its text.
        confirmButton.setOnClickListener(this::onConfirmButtonClicked);
    }

    @Override
    public void showThankYou(DisableEditThankYouUiModel disableEditThankYouUiModel) {
        // The keyboard is hidden before the new controller is pushed.
        hideKeyboard();

        final DisableEditThankYouController disableEditThankYouController = new DisableEditThankYouController(createArgs(disableEditThankYouUiModel));
        // The thank-you screen gets this screen's target controller, so results can reach the same
        // target.
        disableEditThankYouController.setTargetController(getTargetController());
        getHomeController().pushFadeWithRemove(disableEditThankYouController, false);
        overridePopHandler(new SimpleSwapChangeHandler());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // The three fields are looked up before setupView because the presenter calls view methods
        // that use them straight away. Reversing the order would leave them null.
        View view =  super.createContentView(inflater, container, R.layout.controller__edit_email_confirm_new);
        emailInputLayout = view.findViewById(R.id.til_new_email);
        emailEditText = view.findViewById(R.id.et_new_email);
        confirmButton = view.findViewById(R.id.btn_confirm);
        presenter.setupView();
        presenter.trackScreenView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    private void onDoneClicked(View view) {
        hideKeyboard();
        getRouter().popController(this);
    }

    /**
     * Submits only when the model has emails with a primary address and the field text is not
     * null. Whether the button is enabled is decided by the presenter's validation.
     */
    public final void onConfirmButtonClicked(View view) {
        if (uiModel.getEmails() != null &&
            ValidationUtils.isNotNull(uiModel.getEmails().getEmailPrimaria()) &&
            ValidationUtils.isNotNull(emailEditText.getText())
        ) {
            hideKeyboard();
            presenter.submitNewEmail(emailEditText.getText().toString());
        }
    }

    /**
     * The Done action hides the keyboard, drops focus and returns true to consume the event. Any
     * other action returns false, so default handling still runs.
     */
    public final boolean onEmailEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard();
            emailEditText.clearFocus();
            return true;
        }
        return false;
    }
}
