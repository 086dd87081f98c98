/*
 * Tracks the privacy screen and the read confirmation, and records acceptance of a terms version.
 * confirmVersion sends the version through LegalInteractor and switches delivery to the main
 * thread. It then opens consents with fromPage "TERMS_AND_CONDITIONS" whether the call succeeds or
 * fails. The subscription goes into disposables, which the base presenter holds.
 */
package it.tim.mytim.features.prelogin.sections.legal.privacy

import io.reactivex.android.schedulers.AndroidSchedulers

import it.tim.mytim.features.prelogin.sections.legal.common.LegalInteractor
import it.tim.mytim.features.prelogin.sections.legal.common.LegalPresenter
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentsUiModel
import it.tim.mytim.shared.utils.TrackingManager

import timber.log.Timber

class InfoPrivacyPresenter(view: InfoPrivacyContract.View, model: InfoPrivacyUiModel) :
    LegalPresenter<InfoPrivacyContract.View, InfoPrivacyUiModel>(view, model), InfoPrivacyContract.Presenter {
    private val interactor = LegalInteractor()

    override fun trackScreen() {
        TrackingManager.trackView("Info privacy", "Entra in MyTIM")
    }

    override fun trackReadConfirmation() {
        TrackingManager.dispatchAction("ClickButton", "Entra in MyTIM", hashMapOf("buttonName" to "Ho letto"))
    }

    override fun confirmVersion(version: String) {
        // Results are observed on the main thread because both outcomes drive view navigation.
        disposables.add(interactor.acceptVersion(version)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.openConsents(AdobeConsentsUiModel("TERMS_AND_CONDITIONS")) },
                {
                    // A failure is only logged at info level under the class-name tag. The user is
                    // still sent to consents, so a failed acceptance does not stop onboarding.
                    Timber.tag(TAG).i(it)
                    view?.openConsents(AdobeConsentsUiModel("TERMS_AND_CONDITIONS"))
                }))
    }

    companion object {
        private val TAG = InfoPrivacyPresenter::class.java.simpleName
    }
}
