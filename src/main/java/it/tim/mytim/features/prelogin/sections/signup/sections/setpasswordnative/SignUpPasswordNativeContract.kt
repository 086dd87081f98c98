/*
 * Declares the two sides of the native sign-up password step. The presenter takes password edits,
 * checks and the final submit. It answers through the view with the remaining rule list, the
 * submit-button state, an error, legal text dialogs, or a move to the welcome step with the new
 * account.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.setpasswordnative

import it.tim.domain.models.prelogin.RulesPasswordUiModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.prelogin.sections.signup.sections.welcomenative.SignUpNativeWelcomeUiModel

interface SignUpPasswordNativeContract {

    interface View : BaseContract.BaseView {
        fun showRules(rulesList: List<RulesPasswordUiModel>)
        fun setSubmitEnabled(show: Boolean)
        fun showPasswordError()
        fun showTermsDialog(uiModel: TermsAndConditionDialogUiModel)
        fun navigateToWelcome(model: SignUpNativeWelcomeUiModel)
        fun showCta(code: String?, ctaLink: String?, ctaText: String?)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun showAllRules()
        /**
         * Called on each edit. The shown presenter recomputes the matched rules and pushes a new
         * rule list only when that set changes.
         */
        fun onPasswordChanged(password: String?)
        fun showCta(code: String?, ctaLink: String?, ctaText: String?)
        fun showTermsAndConditions()
        fun showPrivacyPolicy()
        fun validatePassword(password: String?)
        fun submitPassword(password: String)
        fun trackScreen()
        fun isPasswordValid(password: String?): Boolean
    }
}
