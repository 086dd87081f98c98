/*
 * Defines the view and presenter roles for Adobe consent on top of the shared legal contract; the
 * presenter handles status, continue and dismiss, and the view reacts.
 */
package it.tim.mytim.features.prelogin.sections.legal.consents

import it.tim.domain.models.legal.profiling.AdobeConsentsStatus
import it.tim.mytim.features.prelogin.sections.legal.common.LegalContract

interface AdobeConsentContract {
    interface View : LegalContract.View {
        fun setConsentRequested(requested: Boolean)

        fun showLoading()

        fun goBack()
    }

    interface Presenter : LegalContract.Presenter {
        fun showConsentsStatus(status: AdobeConsentsStatus)
        fun onContinue()
        fun onDismiss()
    }
}
