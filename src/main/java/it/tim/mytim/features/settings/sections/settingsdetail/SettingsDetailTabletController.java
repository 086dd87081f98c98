/*
 * Tablet variant of the settings detail screen. It reuses the parent's inflated view, binds its
 * extra title field and fills the views for the feedback, consents or notifications section. The
 * text comes from LocalizationManager translations, and click handlers are attached to the
 * section's views. Clicks either go to the presenter (save consents, confirm feedback) or open a
 * terms dialog or the notification settings. createPresenter builds the presenter around a
 * SettingsDetailUiModel read from the "DATA" argument. openThankYouScreen pushes a tablet
 * thank-you controller and then pops this one.
 */
package it.tim.mytim.features.settings.sections.settingsdetail;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailContract;
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailPresenter;

import transition.DefaultTransitionOptions;
import it.tim.mytim.common.changehandlers.TransitionOptions;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController;
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouTabletController;

import it.tim.mytim.core.BaseController;

import textformat.TextFormatter;

import it.tim.mytim.utils.BundleUtils;
import utils.SpanUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class SettingsDetailTabletController extends SettingsDetailController {

	/**
	 * Bound to the same txt_title view as the inherited txtTitle, and setTitle writes through this
	 * field.
	 */
	@BindView(R.id.txt_title)
	public TextView titleTV;

	public SettingsDetailTabletController(Bundle args) {
		super(args);
	}

	@Override
	public void setupFeedbackView() {
		// Translation values come from the raw map and are cast, so a value that is not a
		// CharSequence throws ClassCastException here.
		txtDescription.setText((CharSequence) LocalizationManager.getInstance().getTranslations().get("Settings_Feedback_FirstText"));
		txtDescription.setVisibility(View.VISIBLE);
		btnConfirm.setVisibility(View.VISIBLE);
		btnConfirm.setText((String) LocalizationManager.getInstance().getTranslations().get("Settings_Feedback_Button"));
		btnConfirm.setOnClickListener(new ViewClickListener(this::onFeedbackConfirmClick));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container) {
		// ButterKnife binding and initViews both run on the view the parent returns, so titleTV is
		// already set when initViews runs.
		View inflate = super.onCreateView(inflater, container);
		ButterKnife.bind(this, inflate);
		initViews();
		return inflate;
	}

	@Override
	public SettingsDetailContract createPresenter(Bundle args) {
		// With null args, any uiModel already set is kept. If the "DATA" lookup yields null, the
		// fallback below creates an empty model, so the presenter never receives a null model.
		if (args != null) {
			uiModel = BundleUtils.getParcelable(args, "DATA", SettingsDetailUiModel.class);
		}
		if (uiModel == null) {
			uiModel = new SettingsDetailUiModel();
		}
		return new SettingsDetailPresenter(this, uiModel);
	}

	@Override
	public void setupConsentsView() {
		txtDescription.setVisibility(View.VISIBLE);
		txtSubDescription.setVisibility(View.VISIBLE);
		txt_link.setVisibility(View.VISIBLE);
		txtDescription.setText((CharSequence) LocalizationManager.getInstance().getTranslations().get("Adobe_Consents_Title"));
		txtDescription.setTextAppearance(getActivity(), R.style.text_medium);
		TextFormatter.setSubtitle(getActivity(), txtSubDescription,
				(String) LocalizationManager.getInstance().getTranslations().get("Adobe_Consents_Subtitle"));
		btnConfirm.setVisibility(View.VISIBLE);
		// The save button starts disabled, and this method never enables it.
		btnConfirm.setEnabled(false);
		btnConfirm.setText((String) LocalizationManager.getInstance().getTranslations().get("Settings_Custom_Consents_Btn_Message_Save"));
		btnConfirm.setOnClickListener(new ViewClickListener(this::onSaveConsentsClick));
		txt_link.setText((CharSequence) LocalizationManager.getInstance().getTranslations().get("Settings_Custom_Consents_Btn_Message_Link"));
		txt_link.setOnClickListener(new ViewClickListener(this::onTermsLinkClick));
	}

	@Override
	public void showNotificationsSettings() {
		txtTitle.setVisibility(View.VISIBLE);
		txtTitle.setText(LocalizationManager.getString("Settings_Notifiche_Title"));
		selectorDescription.setText(LocalizationManager.getString("Settings_Notifiche_Selector"));
		// The red span needs a colour resolved from the activity, so with no activity attached,
		// txtBottomDescription keeps whatever text it had before.
		if (ObjectUtils.isNotNull(getActivity())){
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder(
				LocalizationManager.getString("Settings_Notifiche_Off_Red_Info"));
			// The off-info string is appended after the red-info prefix, carrying a
			// ForegroundColorSpan in R.color.red_cadmium.
			spanBuilder = SpanUtils.appendSpanned(spanBuilder, LocalizationManager.getString("Settings_Notifiche_Off_Info"),
				new ForegroundColorSpan(ColorResolver.getColor(getActivity(), R.color.red_cadmium)));
			txtBottomDescription.setText(spanBuilder);
		}
		offDescription.setText(LocalizationManager.getString("Settings_Notifiche_Off_BottomText"));
		txtDescription.setText((CharSequence) LocalizationManager.getInstance().getTranslations().get("Settings_Notifiche_FirstText"));
		notificationTitle.setText((CharSequence) LocalizationManager.getInstance().getTranslations().get("Settings_Notifiche_BottomText"));
		txtDescription.setVisibility(View.VISIBLE);
		notificationTitle.setVisibility(View.VISIBLE);
		settingsAction.setVisibility(View.VISIBLE);
		// The whole action container is the tap target, and a tap goes to
		// openNotificationSettings.
		settingsAction.setOnClickListener(new ViewClickListener(this::onNotificationsClick));
	}

	@Override
	public void setTitle(String title) {
		// This overrides the parent so the title goes into the tablet-bound titleTV view.
		titleTV.setText(title);
	}

	private void onNotificationsClick(View view) {
		openNotificationSettings();
	}

	private void onSaveConsentsClick(View view) {
		presenter.saveConsents();
	}

	private void onFeedbackConfirmClick(View view) {
			presenter.confirmFeedback();
	}

	@Override
	public void openThankYouScreen() {
		Bundle bundle = new Bundle();
		// The thank-you model is stored under "DATA", the same key createPresenter reads its model
		// from.
		bundle.putParcelable("DATA", buildThankYouModel());
		DisableEditThankYouTabletController controller = new DisableEditThankYouTabletController(bundle);
		// The new controller inherits this controller's target, cast to BaseController, so it
		// points at the same target screen.
		controller.setTargetController((BaseController) getTargetController());
		getMainNavigator().pushController(controller, false);
		// popCurrent is called only after the push, using the default transition.
		popCurrent(new DefaultTransitionOptions());
	}

	private void openAdobeConsentsInfo() {
		String title = (String) LocalizationManager.getInstance().getTranslations().get("Adobe_Consents_Info_Title");
		String html = (String) LocalizationManager.getInstance().getTranslations().get("Adobe_Consents_Info_Message");
		TermsAndConditionDialogUiModel spouceTermsDialogUiModel = new TermsAndConditionDialogUiModel(title, html,
				true);
		TermsAndConditionDialogController termsDialog = new TermsAndConditionDialogController(
				buildArgs(spouceTermsDialogUiModel));
		getRootNavigator().showDialog(termsDialog, new TransitionOptions(false), new TransitionOptions());
	}

	/**
	 * Any settingsType other than 7 opens the general terms and conditions.
	 */
	private void onTermsLinkClick(View view) {
		// 7 is the Adobe consents section
		if (settingsType == 7) {
			openAdobeConsentsInfo();
		} else {
			openTermsAndConditions();
		}
	}

	/**
	 * The dialog is built exactly as in openAdobeConsentsInfo; only the translation keys for the
	 * title and HTML differ.
	 */
	public final void openTermsAndConditions() {
		String title = (String) LocalizationManager.getInstance().getTranslations().get("Settings_Terms_&_Condition");
		String html = (String) LocalizationManager.getInstance().getTranslations().get("T&C_Html");
		TermsAndConditionDialogUiModel spouceTermsDialogUiModel = new TermsAndConditionDialogUiModel(title, html,
				true);
		TermsAndConditionDialogController termsDialog = new TermsAndConditionDialogController(
				buildArgs(spouceTermsDialogUiModel));
		getRootNavigator().showDialog(termsDialog, new TransitionOptions(false), new TransitionOptions());
	}

}
