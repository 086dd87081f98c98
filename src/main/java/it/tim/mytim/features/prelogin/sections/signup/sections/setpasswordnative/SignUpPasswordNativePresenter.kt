/*
 * Drives the password step of native sign-up. At construction it reads every string key starting
 * with "PasswordComponent_" twice, once as display text and once through the regex mapping, so
 * both lists share positions. Each edit recomputes the matched required rules, and only a change
 * refreshes the visible rules and the submit state. Submitting goes through the sign-up interactor
 * behind a loader; on success it builds the account from the model's email and the typed password,
 * then moves to the welcome step.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.setpasswordnative

import io.reactivex.android.schedulers.AndroidSchedulers

import it.tim.domain.models.prelogin.RulesPasswordUiModel
import it.tim.domain.models.prelogin.SignUpPasswordNativeUiModel
import it.tim.domain.models.user.AccountUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.filterMatchingRules
import it.tim.mytim.extensions.isValidSpecialCharacter
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.prelogin.sections.signup.sections.signupnative.SignUpNativeInteractor
import it.tim.mytim.features.prelogin.sections.signup.sections.welcomenative.SignUpNativeWelcomeUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

class SignUpPasswordNativePresenter(view: SignUpPasswordNativeContract.View,
                                    model: SignUpPasswordNativeUiModel) :
    BasePresenter<SignUpPasswordNativeContract.View,
        SignUpPasswordNativeUiModel>(view, model),
    SignUpPasswordNativeContract.Presenter {

    companion object {
        private val TAG = SignUpPasswordNativePresenter::class.java.simpleName
    }

    private val interactor = SignUpNativeInteractor()
    private val allRules: List<RulesPasswordUiModel>
    private val requiredRules: List<RulesPasswordUiModel>
    /**
     * Required rules the current password meets; only onPasswordChanged rewrites this list.
     */
    private val matchedRules = mutableListOf<RulesPasswordUiModel>()

    /**
     * Compares counts only, so it holds as soon as the matched list has as many entries as there
     * are required rules.
     */
    private val allRulesMatched: Boolean
        get() = matchedRules.size == requiredRules.size

    init {
        val tmpAllRules = mutableListOf<RulesPasswordUiModel>()
        val tmpRequiredRules = mutableListOf<RulesPasswordUiModel>()

        // withIndex gives each key a position, and the same index goes into both lists, which is
        // what lets updateRules link a matched required rule back to its display text. With no
        // matching keys both lists are empty.
        StringsManager.instance.getKeysWithPrefix("PasswordComponent_").orEmpty()
            .withIndex()
            .forEach { (index, key) ->
                tmpAllRules.add(
                    RulesPasswordUiModel(StringsManager.instance.stringMap?.get(key), index))
                tmpRequiredRules.add(
                    RulesPasswordUiModel(StringsManager.instance.regexMapping?.get(key), index))
            }

        allRules = tmpAllRules.toList()
        requiredRules = tmpRequiredRules.toList()
    }

    /**
     * Example: with display rules at positions 0, 1 and 2 and matched rules at 0 and 2, only the
     * rule at position 1 stays on screen.
     */
    private fun updateRules() {
        // A rule is hidden when some matched rule has its position; all others stay listed.
        val filteredRules =
            allRules.filter { rule -> matchedRules.none { it.position == rule.position } }

        updateSubmitState()
        view?.showRules(filteredRules)
    }

    private fun updateSubmitState() {
        view?.setSubmitEnabled(!allRulesMatched)
    }

    override fun showAllRules() {
        view?.showRules(allRules)
    }

    override fun isPasswordValid(password: String?): Boolean {
        // Both checks must pass: the matched-rule count and the separate special-character check
        // on the raw text.
        return matchedRules.size == requiredRules.size && password.isValidSpecialCharacter()
    }

    override fun showTermsAndConditions() {
        view?.showTermsDialog(TermsAndConditionDialogUiModel(
            StringsManager.instance.stringMap?.get("T&C_Registration_Title"),
            StringsManager.instance.stringMap?.get("T&C_Registration_Html"), true
        ))
    }

    override fun trackScreen() {
        TrackingManager.trackState("imposta password", "Registrazione nativa")
    }

    override fun showCta(code: String?, ctaLink: String?, ctaText: String?) {
        view?.showCta(code, ctaLink, ctaText)
    }

    override fun submitPassword(password: String) {
        // The loader is hidden again on both the success path and the error path below.
        view!!.setLoadingVisible(true)

        val dispose = interactor.setPassword(password)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSignUpSuccess(password) }, { view!!.setLoadingVisible(false); handleError(it) })

        // Kept with the presenter's other subscriptions so it can be disposed together with them.
        disposables.add(dispose)
    }

    override fun validatePassword(password: String?) {
        // Only ever shows the error; nothing here clears it once the text becomes acceptable.
        if (!password.isValidSpecialCharacter()) {
            view?.showPasswordError()
        }
    }

    override fun onPasswordChanged(password: String?) {
        val filteredRules = password.filterMatchingRules(requiredRules)

        // List equality compares elements in order, so edits that keep the same matches cause no
        // view update.
        if (filteredRules != matchedRules) {
            matchedRules.clear()
            matchedRules.addAll(filteredRules)
            updateRules()
        }
    }

    override fun showPrivacyPolicy() {
        view?.showTermsDialog(TermsAndConditionDialogUiModel(
            StringsManager.instance.stringMap?.get("Alert_infoPrivacyTitle_Redesign"),
            StringsManager.instance.stringMap?.get("Privacy_Html_Redesing"), true
        ))
    }

    private fun onSignUpSuccess(password: String) {
        view!!.setLoadingVisible(false)

        // Runs only after setPassword completes; the account pairs the model's email with that
        // password and leaves the third field null.
        val account = AccountUiModel(model.email, password, null)

        view!!.navigateToWelcome(SignUpNativeWelcomeUiModel(account))
    }
}
