/*
 * Extends the shared legal screen contract so the view can open privacy info and the presenter can
 * ask for it.
 */
package it.tim.mytim.features.prelogin.sections.legal.termsandcondition

import it.tim.mytim.features.prelogin.sections.legal.common.LegalContract

interface TermsAndConditionContract {
    interface View : LegalContract.View {
        fun showPrivacyInfo()
    }

    interface Presenter : LegalContract.Presenter {
        fun onPrivacyInfoClicked()
    }
}
