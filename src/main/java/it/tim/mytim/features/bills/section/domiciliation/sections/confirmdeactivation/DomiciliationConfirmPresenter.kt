/*
 * Runs the revoke-domiciliation confirmation: it fills the view with localized texts, runs the
 * revoke request through DomiciliationInteractor, and reports the outcome to the view and to
 * tracking. confirmDeactivation runs first and sets up the confirm button. That button's click
 * calls cancelDeactivation, whose subscription ends in either onPaymentSuccess or onPaymentError
 * on the main thread.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.confirmdeactivation

import io.reactivex.android.schedulers.AndroidSchedulers

import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationInteractor
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class DomiciliationConfirmPresenter(
  view: DomiciliationConfirmContract.View,
  uiModel: DomiciliationConfirmUiModel
) : BasePresenter<DomiciliationConfirmContract.View, DomiciliationConfirmUiModel>(view, uiModel),
  DomiciliationConfirmContract.Presenter {

  private val interactor = DomiciliationInteractor()

  /**
   * Missing strings become empty. The message fills initUi's title slot and longMessage fills its
   * description slot, and empty values keep the layout's defaults.
   */
  override fun confirmDeactivation() {
    val title: String = StringsManager.getString("Domiciliation_ConfirmRevoke_title") ?: ""
    val message: String = StringsManager.getString("Domiciliation_ConfirmRevoke_message") ?: ""
    val longMessage: String = StringsManager.getString("Domiciliation_ConfirmRevoke_message2") ?: ""
    val deactivationButton: String = StringsManager.getString("Domiciliation_ConfirmRevoke_btn") ?: ""

    view.setupToolbar(title)
    view.initUi(message, longMessage, deactivationButton)
  }

  override fun cancelDeactivation() {
    view.setLoadingVisible(true)
    // The subscription is added to disposables. Results are observed on the main thread because
    // both handlers update the view.
    disposables.add(interactor.revokeDomiciliation().observeOn(AndroidSchedulers.mainThread()).subscribe(
      { onPaymentSuccess() },
      { onPaymentError(it) }
    ))
  }

  private fun onPaymentSuccess() {
    trackOutcome("Esito OK")
    view.showThankYou(DisableEditThankYouUiModel(17))
    view.setLoadingVisible(false)
  }

  /**
   * Every error, including an expired session, is tracked and hides the loader before the
   * expired-session and generic branches split.
   */
  private fun onPaymentError(t: Throwable?) {
    trackOutcome("Esito KO")
    view.setLoadingVisible(false)
    if (handleExpiredSession(t))
      return
    handleError(t)
  }

  private fun trackOutcome(outcome: String) {
    val hashMap = hashMapOf<String, String>("tipolinea" to "Fisso", "esito" to outcome, "paymentMethod" to "Revoca domiciliazione")
    TrackingManager.dispatchState("Domiciliazione", "Fatture", hashMap)
  }
}
