/*
 * Shows a consent dialog whose title, description and button labels come from a UI model read from
 * the arguments bundle, and reports the user's choice for the model's item id to an optional
 * listener. createPresenter runs first and guarantees a non-null model. onCreateView then inflates
 * the layout, binds the labels and wires the click handlers. Accepting calls onAccepted, while
 * rejecting, closing and the back key all call onRejected. Each path then pops this controller
 * from the router.
 */
package it.tim.mytim.features.dashboard.sections.customConsentDialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseController;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.ValidationUtils;

@SuppressLint("NonConstantResourceId")
public class CustomConsentDialogController extends BaseController<CustomConsentDialogContract$Presenter, CustomConsentDialogUiModel> implements CustomConsentDialogContract$View {

    /**
     * Null when built with the bundle-only constructor, in which case the buttons only close the
     * dialog without reporting a choice.
     */
    public CustomConsentDialogListener listener;

    public MaterialButton acceptButton;
    public MaterialButton refuseButton;
    public AppCompatImageView closeButton;


    public MaterialTextView titleView;

    public MaterialTextView descriptionView;

    public CustomConsentDialogController(Bundle args, CustomConsentDialogListener listener) {
        super(args);
        this.listener = listener;
    }

    public CustomConsentDialogController(Bundle args) {
        super(args);
    }

    @Override
    public CustomConsentDialogContract$Presenter createPresenter(Bundle args) {
        // The model comes from the "DATA" entry; a missing bundle or entry leaves an empty model,
        // so bindLabels and the click handlers never see a null model.
        if (args != null) uiModel = BundleExKt.getParcelableCompat(args, "DATA", CustomConsentDialogUiModel.class);


        if (this.uiModel == null) uiModel = new CustomConsentDialogUiModel();

        return new CustomConsentDialogPresenter(this, uiModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        View view = super.inflateLayout(inflater, container, R.layout.controller__consent_dialog);

        acceptButton = view.findViewById(R.id.acceptBtn);
        refuseButton = view.findViewById(R.id.refuseBtn);
        closeButton = view.findViewById(R.id.close);

        titleView = view.findViewById(org.apache.cordova.R.id.title);
        descriptionView = view.findViewById(R.id.description);

        bindLabels();
        setupListeners();

        return view;
    }

    private void bindLabels() {
        titleView.setText(uiModel.getTitleLabel());
        descriptionView.setText( uiModel.getDescriptionLabel() );
        // Null button labels become an empty string, while the title and description are set as
        // given.
        acceptButton.setText( ValidationUtils.isNotNull(uiModel.getAcceptButtonLabel()) ? uiModel.getAcceptButtonLabel() : "" );
        refuseButton.setText( ValidationUtils.isNotNull(uiModel.getRejectButtonLabel()) ? uiModel.getRejectButtonLabel() : "" );
    }


    // Per impostare i listener sui bottoni
    private void setupListeners() {
        acceptButton.setOnClickListener(new DebouncedOnClickListener(400L, view -> onAcceptClicked()));
        refuseButton.setOnClickListener(new DebouncedOnClickListener(400L, view -> onRejectClicked()));
        closeButton.setOnClickListener(new DebouncedOnClickListener(400L, view -> onCloseClicked()));
    }

    private void onAcceptClicked() {
        if (ValidationUtils.isNotNull(listener)) listener.onAccepted(uiModel.getItemId());
        goBack();
    }


    private void onRejectClicked() {
        if (ValidationUtils.isNotNull(listener)) listener.onRejected(uiModel.getItemId());
        goBack();
    }

    /**
     * Closing counts as a rejection, so the listener gets onRejected with the item id.
     */
    public final void onCloseClicked() {
        onRejectClicked();
    }

    @Override
    public boolean handleBack() {
        if (ValidationUtils.isNotNull(listener)) listener.onRejected(uiModel.getItemId());
        goBack();
        return true;
    }



    /**
     * Removes this controller from its router, which closes the dialog.
     */
    public void goBack() {
        getRouter().popController(this);
    }
}
