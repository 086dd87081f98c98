/*
 * Handles the add-number screen when a landline is the selected line. It adds a contact-picker
 * path: the chosen number is normalized and must pass the mobile-number check before the view
 * opens the single top-up screen. An info dialog is shown instead when the check fails or no
 * number comes back. Typing, validating and cancelling are inherited from
 * TopUpSimAddNewNumberPresenter.
 */
package it.tim.mytim.features.topupsim.sections.addnewnumber;

import it.tim.mytim.features.topupsim.sections.single.TopUpSimSingleUiModel;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.ValidationUtils;

public class TopUpSimAddNewNumberForLandlineSelectedPresenter
		extends TopUpSimAddNewNumberPresenter
		implements TopUpSimAddNewNumberForLandlineSelectedContract.Presenter
{
	/**
	 * Holds the same view as the base class, typed with this screen's contract so the dialog,
	 * picker and navigation calls can be made on it.
	 */
	public TopUpSimAddNewNumberForLandlineSelectedContract.View view2;

	public TopUpSimAddNewNumberForLandlineSelectedPresenter(
			final TopUpSimAddNewNumberForLandlineSelectedContract.View view,
			final TopUpSimAddNewNumberUiModel uiModel
	)
	{
		super(view, uiModel);
		this.view2 = view;
	}

	public final TopUpSimSingleUiModel createUiModel(String submitNumber)
	{
		// Formats the number here, so the model always carries the formatted form whatever the
		// caller passes in.
		submitNumber = FormatUtils.formatPhoneNumber(submitNumber);

		// The two-argument constructor is used with true, unlike the single-argument one in the
		// base presenter's submitNumber.
		final TopUpSimSingleUiModel uiModel = new TopUpSimSingleUiModel(submitNumber, true);
		return uiModel;
	}


	@Override
	public void onContactNumberSelected(String contactNumber)
	{
		// A null number from the picker gets the same error dialog as a non-mobile number.
		if(contactNumber != null)
		{
			final String rawContactNumber = FormatUtils.normalizePhoneNumber(contactNumber);

			// se il numero di telefono selezionato non è un numero di cellulare
			if(!ValidationUtils.isMobileNumberValid(rawContactNumber))
			{
				// si mostra un errore
				view2.showInfoDialog("Ops...", "Numero non valido", "Il numero selezionato non può essere ricaricato.", "Riprova");
				// Returning here keeps the view from navigating with a number that cannot be
				// topped up.
				return;
			}
		}
		else
		{
			// se il numero di telefono selezionato non è valido si mostra un errore
			view2.showInfoDialog("Ops...", "Numero non valido", "Il numero selezionato non può essere ricaricato.", "Riprova");
			return;
		}

		final TopUpSimSingleUiModel uiModel = createUiModel(FormatUtils.formatPhoneNumber(contactNumber));
		view2.navigateToSingleFromContact(uiModel);
	}

	@Override
	public void onContactPermissionResult(final Boolean isGranted)
	{
		// Tracking runs before the permission check, so it is recorded whether or not permission
		// was granted.
		TrackingManager.trackStateWithSubsection("selectRubrica", "ricarica", "seleziona numero");
		// When permission is refused nothing else happens and the picker stays closed.
		if(isGranted)
		{
			view2.openContactPicker();
		}
	}
}
