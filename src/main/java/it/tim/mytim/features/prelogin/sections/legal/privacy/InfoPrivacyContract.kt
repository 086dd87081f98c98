/*
 * Defines the privacy step's view and presenter on top of the shared legal contract, adding
 * navigation to consents and confirmation of a terms version.
 */
package it.tim.mytim.features.prelogin.sections.legal.privacy

import it.tim.mytim.features.prelogin.sections.legal.common.LegalContract
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentsUiModel

interface InfoPrivacyContract {
    interface View : LegalContract.View {
        fun openConsents(uiModel: AdobeConsentsUiModel)
    }

    interface Presenter : LegalContract.Presenter {
        fun confirmVersion(version: String)
    }
}
