/*
 * Shows the outcome of a recharge from the ServiceResponse passed to newInstance. onCreateView
 * only binds views and onStart fills them, so the texts and icons are set again each time the
 * fragment starts. A successful response shows the OK icon, the recharged number, an optional
 * amount and, when card saving is enabled, an underlined text that leads to the questionnaire or
 * the save-card screen. Any other response, including null, shows the KO icon and an error text;
 * for codes 510 and 511 it also shows a button that passes the service error code to startRicaPay.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.ricarica.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.AppSession;
import it.ixdevex.centodiciannove.application.data.bean.RechargeBean;
import it.ixdevex.centodiciannove.application.helpers.AppLogger;
import it.ixdevex.centodiciannove.network.handler.CdcServiceHandler;
import it.ixdevex.centodiciannove.network.response.CreditCardValidator;
import it.ixdevex.centodiciannove.network.response.ServiceResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;
import it.ixdevex.centodiciannove.ui.dialog.DialogCallback;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

public class PanRicaricaResultFragment extends CentodiciannoveBaseFragment implements
		DialogCallback {

	private ImageView resultIcon, okIcon, koIcon, azureRow;
	private TextView headerText, bodyText, rechargedNumberText,
			rechargeAmountText, saveCdcText;
	private Button fastButton;
	private ImageView homeButton;

	/**
	 * May be null; onStart then takes the failure branch. Like rechargeData and showAmount, it is
	 * held only in a field set by newInstance.
	 */
	private ServiceResponse response;
	private boolean showAmount;
	RechargeBean rechargeData;

	public static PanRicaricaResultFragment newInstance(RechargeBean rechargeData,
			ServiceResponse response, boolean showAmount) {
		PanRicaricaResultFragment fragment = new PanRicaricaResultFragment();
		fragment.response = response;
		fragment.rechargeData = rechargeData;
		fragment.showAmount = showAmount;

		return fragment;
	}

	@Override
	public void onStart() {

		super.onStart();

		// Tablets show two fixed icons and hide the one that does not apply, while phones have a
		// single icon whose image is swapped.
		if (response != null && response.isSuccess()) {
			if (DeviceUtils.getInstance().isTablet(getActivity()))
				koIcon.setVisibility(View.GONE);
			else
				DeviceUtils
						.getInstance()
						.setImage(resultIcon,
								R.drawable.icon_esito_ok_ricarica);

			headerText
					.setText(getString(R.string.ricarica_header_message_ok));
			bodyText.setText(getString(R.string.pan_ricarica_body_message_ok));

			azureRow.setVisibility(View.VISIBLE);

			if (rechargeData != null) {

				rechargedNumberText.setVisibility(View.VISIBLE);
				// A null or empty recharge number falls back to the session line number, as on the
				// confirm screen.
				rechargedNumberText.setText(DeviceUtils.getInstance().formatString(
						getActivity(),
						R.string.numero_ricaricato,
						(rechargeData.getRechargeNumber() != null && !rechargeData.getRechargeNumber().equals("")) ? rechargeData.getRechargeNumber()
								: AppSession.getInstance().getLineNumber(getActivity())));

				if (rechargeData.isSaveCardEnabled()) {

					// A card number that already contains '*' is treated as masked and shown as
					// is; any other value, null included, goes through AppLogger's masking call.
					String message = getString(R.string.pan_save_cdc_1) + " "
							+ (rechargeData.getCardNumber() != null && rechargeData.getCardNumber().contains("*") ?
							rechargeData.getCardNumber(): AppLogger.getInstance().maskCardNumber(rechargeData.getCardNumber())) + " " + getString(R.string.pan_save_cdc_2);
					SpannableString spanString = new SpannableString(message);
					// The underline runs from the first "Scopri" in the assembled message to its
					// end, so that word must appear in one of the two string resources.
					spanString.setSpan(new UnderlineSpan(),
							message.indexOf("Scopri"), message.length(), 0);

					saveCdcText.setText(spanString);
					saveCdcText.setVisibility(View.VISIBLE);

					saveCdcText.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Both questionnaire flags must be true for the questionnaire to come
							// first; otherwise the tap opens the save-card screen directly.
							if (rechargeData.isQuestionnaireEnabled() && rechargeData.isQuestionnaireRequired()) {

								((HomeNavigator) getActivity()).startRechargeQuestionnaire(rechargeData);

							} else
								((HomeNavigator) getActivity()).startSaveCdcPrimoPianoFragment(rechargeData);
						}
					});
				}
			}

			// This check does not depend on the null check above, so the caller must supply
			// rechargeData whenever it passes showAmount as true.
			if (showAmount) {
				rechargeAmountText.setVisibility(View.VISIBLE);
				rechargeAmountText
						.setText(DeviceUtils.getInstance().formatString(
								getActivity(),
								R.string.confirm_importo,
								rechargeData.getAmount()+" "+RechargeBean.CURRENCY));
			}

		} else {

			if (DeviceUtils.getInstance().isTablet(getActivity()))
				okIcon.setVisibility(View.GONE);
			else
				DeviceUtils
						.getInstance()
						.setImage(resultIcon,
								R.drawable.icon_esito_ko_ricarica);

			headerText.setText(getString(R.string.ricarica_header_message_ko));

			// The default text is replaced when the error carries a message: an Integer is read as
			// a string resource id, and anything else is cast to String.
			String error = getString(R.string.ricarica_result_msg_default);

			if (response != null && response.getError() != null
					&& response.getError().getMessage() != null) {
				if (response.getError().getMessage() instanceof Integer) {
					error = getString((Integer) response.getError().getMessage());
				} else {
					error = (String) response.getError().getMessage();
				}
			}

			bodyText.setText(error);

			// Code 510 counts only for a CreditCardValidator response, while 511 counts for any
			// non-null response; in both cases the result must be a CdcServiceHandler, whose
			// description replaces the error text set above.
			if ((response instanceof CreditCardValidator && response.getResult().getCode() == 510)
					|| (response != null && response.getResult().getCode() == 511)) {
				bodyText.setText(((CdcServiceHandler) response.getResult()).getDescription());

				// Captured when onStart runs, so the button uses the error code of this response.
				final String errorCode = ((CdcServiceHandler) response.getResult())
						.getErrorCode();
				fastButton.setVisibility(View.VISIBLE);
				fastButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						((HomeNavigator) getActivity()).startRicaPay(errorCode);

					}
				});
			}

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.pan_ricarica_result_fragment,
				container, false);

		// Only looks views up; all content is written in onStart, which runs after the view
		// exists.
		homeButton = (ImageView) v.findViewById(R.id.home_btn);
		resultIcon = (ImageView) v.findViewById(R.id.icon_esito);
		okIcon = (ImageView) v.findViewById(R.id.icon_esito_ok);
		koIcon = (ImageView) v.findViewById(R.id.icon_esito_ko);

		headerText = (TextView) v.findViewById(R.id.header_message);
		bodyText = (TextView) v.findViewById(R.id.body_message);

		azureRow = (ImageView) v.findViewById(R.id.azure_row);
		rechargedNumberText = (TextView) v
				.findViewById(R.id.recharged_number);
		rechargeAmountText = (TextView) v.findViewById(R.id.recharge_amount);
		fastButton = (Button) v.findViewById(R.id.ricarica_fast_button);

		saveCdcText = (TextView) v.findViewById(R.id.save_cdc_confirm_text);

		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The home button and onBackPressed both call goBackHome, so the two exits behave the
		// same.
		homeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goBackHome();

			}
		});
	}

	@Override
	public void onBackPressed() {
		goBackHome();
	}
}
