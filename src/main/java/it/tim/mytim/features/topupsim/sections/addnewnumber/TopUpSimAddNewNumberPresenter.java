/*
 * Drives the screen where the user types a phone number to top up. It checks each input as typed,
 * toggling the confirm button and error state, and hands a confirmed number to the view as a
 * single top-up model. Submit and cancel each send a tracking event.
 */
package it.tim.mytim.features.topupsim.sections.addnewnumber;

import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.ValidationUtils;

/**
 * Presenter per la gestione dell'inserimento di un nuovo numero di telefono
 */
public class TopUpSimAddNewNumberPresenter
		extends BasePresenter<TopUpSimAddNewNumberContract.View, TopUpSimAddNewNumberUiModel>
		implements TopUpSimAddNewNumberContract.Presenter
{
	public TopUpSimAddNewNumberPresenter(final TopUpSimAddNewNumberContract.View view, final TopUpSimAddNewNumberUiModel uiModel)
	{
		super(view, uiModel);
	}

	@Override
	public void submitNumber(String submitNumber)
	{
		TrackingManager.trackStateWithSubsection("addNumber", "ricarica", "seleziona numero");

		// The raw submitted string is passed on; it is neither normalized nor formatted here.
		final TopUpSimSingleUiModel uiModel = new TopUpSimSingleUiModel(submitNumber);
		view.showNumberAdded(uiModel);
	}

	@Override
	public void onCancel()
	{
		TrackingManager.trackStateWithSubsectionData("inserisci numero", "Ricarica", "seleziona numero");
	}

	@Override
	public void validateNumber(final String rawSubmitNumber)
	{
		// The input is normalized before the mobile check, so formatting characters in the typed
		// text do not cause a rejection.
		if(ValidationUtils.isMobileNumberValid(FormatUtils.normalizePhoneNumber(rawSubmitNumber)))
		{
			view.setConfirmEnabled(true);
			view.showNumberError(false);
		}
		else
		{
			// This rule reads the raw text. For example, "348123" fails validation but has length
			// 6 and starts with "3", so no error is shown while the user is still typing; "06123"
			// shows the error.
			if (rawSubmitNumber.length() <= 8 && rawSubmitNumber.startsWith("3")) {
				view.showNumberError(false);
			} else {
				view.showNumberError(true);
			}
			// Confirm stays disabled for every invalid number, including the partial ones that
			// show no error.
			view.setConfirmEnabled(false);
		}
	}
}
