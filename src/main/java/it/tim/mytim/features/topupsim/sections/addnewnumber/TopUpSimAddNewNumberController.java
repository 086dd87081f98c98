package it.tim.mytim.features.topupsim.sections.addnewnumber;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bluelinelabs.conductor.Router;
import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.TopUpSimController;
import it.tim.mytim.features.topupsim.sections.choosenumber.TopUpSimChooseNumberController;
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.view.timbutton.TimButton;

/**
 * Manual entry of the number to top up. Every edit is validated by the presenter, which enables
 * confirm only for a valid mobile number; the confirmed number goes back to the single top-up
 * screen through the TopUpSimController target.
 */
public class TopUpSimAddNewNumberController extends ToolbarController<TopUpSimAddNewNumberContract.Presenter, TopUpSimAddNewNumberUiModel> implements TopUpSimAddNewNumberContract.View {

    public EditText edtNumber;
    public ImageView imgRightIcon;
    public TimButton btnConfirm;
    public TextInputLayout til;

    public TopUpSimAddNewNumberController(Bundle args) {
        super(args);
    }

    /** The top-up screen the entered number is handed to. */
    public TopUpSimAddNewNumberController withParent(TopUpSimController parent) {
        setTargetController(parent);
        return this;
    }

    @Override
    public TopUpSimAddNewNumberContract.Presenter createPresenter(Bundle args) {
        TopUpSimAddNewNumberUiModel model = args != null ? args.getParcelable("DATA") : null;
        return new TopUpSimAddNewNumberPresenter(this, model != null ? model : new TopUpSimAddNewNumberUiModel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View contentView = super.createContentView(inflater, container, R.layout.controller__top_up_sim_add_new_number);
        edtNumber = contentView.findViewById(R.id.edt_number);
        imgRightIcon = contentView.findViewById(R.id.img_right_icon);
        btnConfirm = contentView.findViewById(R.id.btn_confirm);
        til = contentView.findViewById(R.id.til);
        initViews(contentView);
        return contentView;
    }

    public void initViews(View contentView) {
        setToolbarTitle(contentView.getContext().getString(R.string.topup_add_number_title));
        setNavigationClickListener(view -> handleBack());
        edtNumber.setOnFocusChangeListener(this::edtNumberOnFocus);
        edtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkMobileNumber(s);
            }
        });
        // The icon clears the field; it shows only while there is something to clear.
        imgRightIcon.setVisibility(View.GONE);
        imgRightIcon.setOnClickListener(view -> edtNumber.setText(""));
        btnConfirm.setEnabled(false);
        btnConfirm.setOnClickListener(new DebouncedOnClickListener(400L, view -> presenter.submitNumber(edtNumber.getText().toString())));
    }

    /** Entering the field hides the error until the next edit is validated. */
    public void edtNumberOnFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            showNumberError(false);
        }
    }

    public void checkMobileNumber(Editable editable) {
        String number = editable.toString();
        imgRightIcon.setVisibility(number.isEmpty() ? View.GONE : View.VISIBLE);
        presenter.validateNumber(number);
    }

    @Override
    public void setConfirmEnabled(boolean enabled) {
        btnConfirm.setEnabled(enabled);
    }

    @Override
    public void showNumberError(boolean show) {
        til.setError(show ? til.getContext().getString(R.string.topup_add_number_error) : null);
    }

    @Override
    public void showNumberAdded(TopUpSimSingleUiModel uiModel) {
        returnNumber(uiModel);
    }

    /**
     * Hands the number to the top-up screen and closes this screen, and the number picker it was
     * opened from.
     */
    public void returnNumber(TopUpSimSingleUiModel uiModel) {
        hideKeyboard();
        if (getTargetController() instanceof TopUpSimController) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("DATA", uiModel);
            ((TopUpSimController) getTargetController()).forwardToSingle(bundle);
        }
        Router router = getRouter();
        router.popController(this);
        if (router.getBackstackSize() > 0
                && router.getBackstack().get(router.getBackstackSize() - 1).controller() instanceof TopUpSimChooseNumberController) {
            router.popCurrentController();
        }
    }

    @Override
    public boolean handleBack() {
        hideKeyboard();
        presenter.onCancel();
        getRouter().popController(this);
        return true;
    }
}
