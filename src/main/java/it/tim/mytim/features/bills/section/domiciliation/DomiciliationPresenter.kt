/*
 * Drives the domiciliation screen. On attach it sets up the toolbar and redraws any status already
 * held in the model; onRetry loads the line's status through DomiciliationInteractor and routes it
 * by message code. showDomiciliationStatus writes the status into the model before routing, so a
 * re-attached view can redraw without a new request. The loading indicator is shown while a
 * request runs and hidden on either outcome.
 */
package it.tim.mytim.features.bills.section.domiciliation

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.bills.section.domiciliation.sections.disabled.DomiciliationDisabledUIModel
import it.tim.mytim.features.bills.section.domiciliation.sections.enabled.DomiciliationEnabledUiModel
import it.tim.mytim.features.bills.section.domiciliation.sections.result.DomiciliationResultUiModel
import it.tim.mytim.shared.utils.TrackingManager

class DomiciliationPresenter(view: DomiciliationContract.View, model: DomiciliationUiModel) : BasePresenter<DomiciliationContract.View, DomiciliationUiModel>(view, model), DomiciliationContract.Presenter {

    private val interactor = DomiciliationInteractor()

    private fun trackPage() {
        TrackingManager.dispatchState(
            "Domiciliazione",
            "Fatture",
            hashMapOf("tipolinea" to "Fisso"))
    }

    override fun onRetry() {
        view.setLoadingVisible(true)
        disposables.add(interactor
                .domiciliationStatus
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.setLoadingVisible(false)
                    showDomiciliationStatus(it)
                    view.showStatus(it)
                }, {
                    view.setLoadingVisible(false)
                    // handleExpiredSession takes expired sessions; any other error falls back to
                    // view.showProgress.
                    if (!handleExpiredSession(it)) {
                        view.showProgress()
                    }
                }))
    }

    override fun onViewAttached() {
        if (model.isShowToolbar) {
            view.setToolbarTitle(model.toolbarTitle)
        } else {
            view.hideToolbar()
        }
        // A null status in the model leaves the content untouched and starts no request here.
        model.domiciliationStatus?.let {
            showDomiciliationStatus(it)
        }
    }

    override fun onViewDetached() {
        onRetry()
    }

    fun showDomiciliationStatus(domiciliationStatus: DomiciliationStatusResponseUiModel) {
        model.domiciliationStatus = domiciliationStatus

        // A null code still updates the model but shows no section and sends no tracking.
        if (domiciliationStatus.messageCode != null) {
            when (domiciliationStatus.messageCode) {
                "000", "007" -> {
                    trackPage()
                    // The popup flag is true unless the value equals "OKREVOCA" ignoring case, so
                    // a null or "NOREVOCAPIVA" value both give true, and only "NOREVOCAPIVA" sets
                    // isPIVA.
                    view.showEnabledSection(DomiciliationEnabledUiModel(
                            code = domiciliationStatus.messageCode,
                            type = domiciliationStatus.domiciliationType,
                            fields = domiciliationStatus.fields,
                            cta = domiciliationStatus.cta,
                            isShowRevocationInfoPopup = !"OKREVOCA".equals(domiciliationStatus.showRevocationInfoPopup, true),
                            isPIVA = "NOREVOCAPIVA".equals(domiciliationStatus.showRevocationInfoPopup, true),
                            showToolbar = model.isShowToolbar))
                }
                "001" -> {
                    // Code 001 is the only routed code that is not tracked.
                    view.showDisabledSection(DomiciliationDisabledUIModel(showToolbar = model.isShowToolbar))
                }
                "002", "004", "005", "006" -> {
                    trackPage()
                    view.showResultScreen(DomiciliationResultUiModel(domiciliationStatus.messageCode, domiciliationStatus.domiciliationStatus, null, isFromMyLine = model.isShowToolbar))
                }
                "003" -> {
                    trackPage()
                    // Code 003 passes no type or cta and always requests the revocation info
                    // popup.
                    view.showEnabledSection(DomiciliationEnabledUiModel(
                            code = domiciliationStatus.messageCode,
                            fields = domiciliationStatus.fields,
                            isShowRevocationInfoPopup = true,
                            showToolbar = model.isShowToolbar))
                }
                else -> {
                    trackPage()
                    // Any other code is shown through showResultPage with the code "-1" instead of
                    // the received one.
                    view.showResultPage(DomiciliationResultUiModel("-1"))
                }
            }
        }
    }
}
