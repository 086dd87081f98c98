/*
 * Handles the refuse, cancel and accept actions of a dialog about one consent on a line. Refuse
 * and cancel only send a tracking event and then notify the view. Accept saves the consent as
 * granted through the interactor and shows a loader until the result arrives on the main thread.
 * On success it tracks the change and notifies the view. On error it hides the loader and, unless
 * the session expired, reports the error before notifying the view.
 */
package it.tim.mytim.features.dashboard.sections.consent_dialog

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.common.PopulatedConsentItemUiModel
import it.tim.domain.models.dashboard.ConsentsDialogUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.dashboard.sections.consent.ConsentStatusUiModel
import it.tim.mytim.shared.utils.TrackingManager

class ConsentDialogPresenter(view: ConsentDialogContract.View, model: ConsentsDialogUiModel) :
	BasePresenter<ConsentDialogContract.View, ConsentsDialogUiModel>(view, model), ConsentDialogContract.Presenter {

	/**
	 * Each presenter owns its own interactor, and its save call is the only network work done
	 * here.
	 */
	private val interactor = ConsentDialogInteractor()

	/**
	 * Tracking happens only for a populated consent, with its title sent as the key "<title>-" and
	 * the value "off". Other consent types go straight to dismissal.
	 */
	override fun onRefuseClicked() {
		(model.consent as? PopulatedConsentItemUiModel)?.let { consent ->
			TrackingManager.dispatchAction(
				"consensiModaleRifiuta",
				"La mia linea",
				mutableMapOf("<${consent.title}>-" to "off"))
		}

		view?.onConsentDismissed()
	}

	override fun cancel() {
		(model.consent as? PopulatedConsentItemUiModel)?.let { consent ->
			HashMap<String, String>().put("<${consent.title}>-", "off")
			TrackingManager.dispatchAction(
				"consensiModaleAnnulla",
				"La mia linea",
				mutableMapOf("<${consent.title}>-" to "off"))
		}
		view?.onConsentAccepted()
	}

	override fun onAcceptClicked() {
		// Saves the consent only for a populated item on a known line
		if (model.consent is PopulatedConsentItemUiModel && model.line.isNotBlank()) {
			// The is-check just above guarantees that this cast succeeds.
			val consent = model.consent as PopulatedConsentItemUiModel
			val title = consent.title
			val type = consent.type
			val typology = consent.typology

			view?.setLoadingVisible(true)
			// One status is sent, for this consent's type and typology, with the granted flag set
			// to true. The subscription is kept in the inherited disposables.
			disposables.add(
				interactor.saveConsents(model.line, listOf(ConsentStatusUiModel(type, typology, true)))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
						{
							onAcceptConfirmed(title)
						},
						{ throwable ->
							view?.setLoadingVisible(false)

							// When handleExpiredSession returns true, no error is shown and no
							// view callback runs.
							if (!handleExpiredSession(throwable)) {
								if (throwable is NetworkException) {
									// A network error is re-wrapped under a dialog-specific error
									// key, keeping the original message.
									handleError(
										NetworkException(
											ErrorResponse.of("Consent_InDashboard_Dialog_Error",
												throwable.message)
										)
									)
								} else {
									handleError(throwable)
								}

								view?.onConsentRefused()
							}
						}
					))
			// Returning here skips the fallback below, which runs only when the model fails the
			// check.
			return
		}
		view?.onConsentRefused()
	}

	/**
	 * The title is tracked with the value "on", then the loader is hidden.
	 */
	private fun onAcceptConfirmed(deletedConsent: String) {
		TrackingManager.dispatchAction(
			"consensiModaleAccetta",
			"La mia linea",
			mutableMapOf("<${deletedConsent}>-" to "on"))
		view?.setLoadingVisible(false)
		view?.onConsentRefused()
	}
}
