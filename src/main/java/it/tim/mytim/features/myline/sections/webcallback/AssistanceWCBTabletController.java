/*
 * Drives the tablet web-callback assistance screen, where the user enters a line number and
 * confirms a callback request. createPresenter reads the ui model from the "DATA" bundle entry and
 * gives that same instance to AssistanceWCBTabletPresenter, so the controller and presenter work
 * on one model object. onCreateView inflates the layout, binds the @BindView fields and records a
 * view event. setupListeners, showNoService, fillLineNumber and showThankYou are the view
 * callbacks reached from outside this file. Confirming either shows loading and passes the number
 * to the presenter, or marks the field with an error.
 */
package it.tim.mytim.features.myline.sections.webcallback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.tim.mytim.shared.listener.ViewClickListener;

import wcb.AssistanceWCBPresenter;
import wcb.AssistanceWCBTabletPresenter;
import wcb.AssistanceWCBView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.myline.sections.webcallback.model.OfferWebCallbackUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouTabletController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.core.BaseController;

import error.ErrorHelper;

import it.tim.mytim.utils.BundleUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class AssistanceWCBTabletController extends BaseController<AssistanceWCBPresenter, OfferWebCallbackUiModel> implements AssistanceWCBView {
    /**
     * Its layout height is pinned to its measured height on each focus change of the number field.
     */
    @BindView(R.id.container_assistance)
    public ConstraintLayout containerAssistance;
    @BindView(R.id.et_wcb_line_number)
    public TextInputEditText etLineNumber;
    @BindView(R.id.til_wcb_line_number)
    public TextInputLayout tilLineNumber;
    @BindView(R.id.confirm_btn)
    public TimButton confirmBtn;
    @BindView(R.id.cw_title)
    public TextView title;
    @BindView(R.id.cw_subtitle)
    public TextView subtitle;
    @BindView(R.id.cw_number_desc)
    public TextView numberDesc;
    @BindView(R.id.cw_info)
    public TextView infoLabel;
    @BindView(R.id.cw_privacy_link)
    public TextView privacyLink;
    @BindView(R.id.cw_privacy_info)
    public TextView privacyInfo;


    /**
     * Stays out of sight until showNoService makes it visible.
     */
    @BindView(R.id.placeholder_no_service)
    public ConstraintLayout placeHolderNoServiceView;
    @BindView(R.id.txt_subtitle)
    public TextView placeholderSubtitle;

    @BindView(R.id.txt)
    public TextView placeholderDescription;

    @BindView(R.id.btn_update)
    public TimButton placeHolderBtn;
    @BindView(R.id.label_info_button)
    public TextView labelInfoButton;

    @BindView(R.id.imageView4)
    public ImageView placeholderImage;


    public AssistanceWCBTabletController(Bundle args) {
        super(args);
    }

    /**
     * Both a null bundle and a bundle without a "DATA" entry end in an empty model, so bindTexts
     * and showNoService never read a null uiModel.
     */
    @Override
    public AssistanceWCBPresenter createPresenter(Bundle args) {

        if (args != null) {
            uiModel = BundleUtils.parcelable(args, "DATA", OfferWebCallbackUiModel.class);
        }

        uiModel = (uiModel != null) ? uiModel : new OfferWebCallbackUiModel();

        return new AssistanceWCBTabletPresenter(this, uiModel);
    }

    /**
     * The fields are filled by ButterKnife.bind, so no code may use them before that call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {

        View view = super.inflateView(inflater, container, R.layout.controller__assistance_wcb_tablet);

        ButterKnife.bind(this, view);

        presenter.trackView();

        return view;
    }

    /**
     * The checks short-circuit in order: getText() is tested for null before toString is called.
     * For example, an empty field fails the emptiness check, which shows the field error and skips
     * both loading and the presenter call.
     */
    private void onConfirmClick(View v) {
        if (ObjectUtils.isNotNull(etLineNumber.getText()) && ObjectUtils.isNotEmpty(etLineNumber.getText().toString())
                && ObjectUtils.isValidMsisdn(etLineNumber.getText().toString())) {
            showLoading();
            presenter.trackConfirm(etLineNumber.getText().toString());
        } else {
            showLineNumberError();
        }
    }

    /**
     * Ignores the view that fired and passes etLineNumber, so the shared focus logic always acts
     * on the number field.
     */
    private void onLineNumberFocusChange(View v, boolean hasFocus) {
        onFocusChange(etLineNumber, hasFocus);
    }

    private void onPrivacyLinkClick(View v) {
        // The tap is tracked under a fixed label before anything else happens.
        presenter.trackPrivacyInfo("Informativa privacy");
        String url = "";
        if (ObjectUtils.isNotEmpty(url)) {
            openUrl(url);
        }
    }

    /**
     * Fills every static label from LocalizationManager, except infoLabel, which takes the model's
     * placeholder message. showNoService also uses that message.
     */
    public final void bindTexts() {

        numberDesc.setText(LocalizationManager.getLocalizedString("WCB_number_title"));

        String placeholderMessage = uiModel.getPlaceholderMessage();
        infoLabel.setText(placeholderMessage);

        subtitle.setVisibility(View.VISIBLE);
        // This reads the raw translation map rather than getLocalizedString, so the value can be
        // null; the branches below pass null straight to setText.
        String offerSubtitle = (String) LocalizationManager.getInstance().getTranslations().get("WCB_magnifica_subtitle");
        // for this origin page the subtitle's last word is dropped
        if (uiModel.getFromPage() == 15) {
            // The text is cut at its last space, so a subtitle "Call us now" becomes "Call us".
            subtitle.setText(offerSubtitle != null ? offerSubtitle.substring(0, offerSubtitle.lastIndexOf(" ")) : null);
        } else {
            subtitle.setText(offerSubtitle);
        }
        title.setText(LocalizationManager.getLocalizedString("WCB_magnifica_first_text"));
        privacyLink.setText(LocalizationManager.getLocalizedString("WCB_infoPrivacy_magnifica_title"));
        privacyInfo.setText(LocalizationManager.getLocalizedString("WCB_infoPrivacy_magnifica_message"));
        confirmBtn.setText(LocalizationManager.getLocalizedString("WCB_btn_title"));
    }

    private void onPlaceholderButtonClick(View v) {
        callCustomerCare();
    }

    /**
     * Shows the placeholder panel over the form and points its button at the customer-care
     * dialler. The confirm button keeps its listener and only gets a new label here.
     */
    @Override
    public void showNoService() {
        presenter.trackNoService();
        placeHolderNoServiceView.setVisibility(View.VISIBLE);
        placeholderSubtitle.setVisibility(View.VISIBLE);

        // The drawable needs a context, so the image is set only while the controller is attached
        // to an activity.
        if (ObjectUtils.isNotNull(getActivity())) {
            placeholderImage.setImageDrawable(ColorResolver.getDrawable(getActivity(), R.drawable.placeholder_wcb));
        }
        String serviceNotAvailableTextSubtitle = (String) LocalizationManager.getInstance().getTranslations().get("WCB_serviceNotAvailable_first_text");
        String serviceNotAvailableTextDescription = uiModel.getPlaceholderMessage();
        placeHolderBtn.setText(LocalizationManager.getLocalizedString("WCB_Placeholder_magnifica_btn_title"));
        placeHolderBtn.setVisibility(View.VISIBLE);
        placeHolderBtn.setOnClickListener(new ViewClickListener(this::onPlaceholderButtonClick));
        labelInfoButton.setVisibility(View.VISIBLE);
        labelInfoButton.setText(LocalizationManager.getLocalizedString("WCB_serviceNotAvailable_button_info_message"));

        placeholderSubtitle.setText(serviceNotAvailableTextSubtitle);
        placeholderDescription.setText(serviceNotAvailableTextDescription);
        confirmBtn.setText(LocalizationManager.getLocalizedString("WCB_Placeholder_signup_btn_title"));
    }

    /**
     * Texts are bound before any listener is added, and the field error is reset before focus
     * changes can reset it again.
     */
    @Override
    public void setupListeners() {
        presenter.trackSetup();

        bindTexts();

        privacyLink.setOnClickListener(new ViewClickListener(this::onPrivacyLinkClick));

        clearLineNumberError();
        etLineNumber.setOnFocusChangeListener(this::onLineNumberFocusChange);
        confirmBtn.setOnClickListener(this::onConfirmClick);
    }

    /**
     * The thank-you model goes under the same "DATA" key this controller reads its own arguments
     * from, and the new controller is pushed on top of this one.
     */
    @Override
    public void showThankYou(DisableEditThankYouUiModel uiModel) {
        Bundle args = new Bundle();
        args.putParcelable("DATA", uiModel);

        getRouter().pushController(new DisableEditThankYouTabletController(args));
    }

    /**
     * Runs on both focus gain and focus loss, and the result does not depend on hasFocus.
     */
    public void onFocusChange(View v, boolean hasFocus) {
        updateContainerHeight();
        clearLineNumberError();
    }

    /**
     * Swaps the layout height for the last measured pixel height, so later content changes inside
     * the container, such as the error line appearing, no longer resize it.
     */
    public final void updateContainerHeight() {
        ViewGroup.LayoutParams params = containerAssistance.getLayoutParams();
        params.height = containerAssistance.getMeasuredHeight();
        containerAssistance.setLayoutParams(params);
    }

    /**
     * ACTION_DIAL opens the dialler with the number filled in and does not place the call. The
     * localized string must therefore parse as a dialable URI, such as one using the tel: scheme.
     */
    public void callCustomerCare() {
        String customerCareNumber = LocalizationManager.getLocalizedString("MyLine_cuscinetto_magnifica_enabled_link");
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(customerCareNumber)));
    }

    @Override
    public void fillLineNumber(String number) {
        etLineNumber.setText(number);
    }

    /**
     * Turning the error off as well as clearing its text also removes the space the layout keeps
     * for the error line.
     */
    public final void clearLineNumberError() {
        tilLineNumber.setErrorEnabled(false);
        tilLineNumber.setError(null);
    }

    /**
     * Enables the error area before setting the text, then adds the error icon to the same layout.
     */
    public final void showLineNumberError() {
        tilLineNumber.setErrorEnabled(true);

        String errorText = LocalizationManager.getLocalizedString("WCB_NumberField_Error");
        tilLineNumber.setError(errorText);

        ErrorHelper.showErrorIcon(tilLineNumber, getActivity(), R.drawable.ic_error_field, false);
    }

}
