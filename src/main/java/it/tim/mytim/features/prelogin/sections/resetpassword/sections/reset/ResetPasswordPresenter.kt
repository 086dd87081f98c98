/*
 * Runs the new-password step of password recovery. At construction it builds two lists from the
 * keys prefixed PasswordComponent_: display texts and regexes, paired by index position.
 * updateRules matches the typed password against the regexes, stores the matches and re-renders
 * only the texts not yet matched. isPasswordValid needs all regexes matched plus the
 * special-character check. submitNewPassword sends the OTP, MSISDN and password, then runs the
 * session logout before reporting success on the main thread.
 */
package it.tim.mytim.features.prelogin.sections.resetpassword.sections.reset

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.data.datasources.remote.dto.prelogin.SetPasswordRequestDTO
import it.tim.domain.models.prelogin.ResetPasswordUiModel
import it.tim.domain.models.prelogin.RulesPasswordUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.filterMatchingRules
import it.tim.mytim.extensions.isValidSpecialCharacter
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class ResetPasswordPresenter(
    view: ResetPasswordContract.View,
    model: ResetPasswordUiModel
) : BasePresenter<ResetPasswordContract.View, ResetPasswordUiModel>(
    view,
    model
), ResetPasswordContract.Presenter {


    companion object {
        private val TAG = ResetPasswordPresenter::class.java.simpleName
    }

    private val interactor: ResetPasswordInteractor = ResetPasswordInteractor()
    /**
     * Holds the regex rules from rulesSecondary that the current password matches; updateRules
     * replaces it as a whole.
     */
    private val selectedRules: MutableList<RulesPasswordUiModel> = arrayListOf()
    /**
     * The display texts and the regexes built in init share one position index, which is how a
     * matched regex hides its text in refreshRules.
     */
    private val rulesPrimary: List<RulesPasswordUiModel>
    private val rulesSecondary: List<RulesPasswordUiModel>
    /**
     * Compares sizes only: true when as many rules matched as there are regexes, including when
     * both are zero.
     */
    private fun allRulesSatisfied() = selectedRules.size == rulesSecondary.size

    init {
        val list = ArrayList<RulesPasswordUiModel>()
        val listValidation = ArrayList<RulesPasswordUiModel>()
        // When no keys come back, both lists stay empty, so allRulesSatisfied is true from the
        // start.
        StringsManager.getInstance().getKeysWithPrefix("PasswordComponent_")?.forEachIndexed { index, key ->
            list.add(
                RulesPasswordUiModel(
                    rule = StringsManager.getInstance().getStrings()?.get(key),
                    position = index
                )
            )
            listValidation.add(
                RulesPasswordUiModel(
                    rule = StringsManager.getInstance().getRegexes()?.get(key),
                    position = index
                )
            )
        }
        rulesPrimary = list.toList()
        rulesSecondary = listValidation.toList()
    }

    override fun showRules() {
        view?.renderRules(rulesPrimary)
    }

    private fun refreshRules() {
        // Create a new list with only the elements that do not have the same position as any elements in selectedRules.
        val filteredList = ArrayList<RulesPasswordUiModel>()
        for (rule in rulesPrimary) {
            // Example: with texts at positions 0, 1 and 2 and a match at position 1, texts 0 and 2
            // are rendered.
            if (selectedRules.none { it.position == rule.position }) {
                filteredList.add(rule)
            }
        }

        updateSubmitState()
        view?.renderRules(filteredList)
    }

    private fun updateSubmitState() {
        // Passes true while some rule is still unmatched and false once all of them match.
        view?.setSubmitEnabled(!allRulesSatisfied())
    }

    override fun isPasswordValid(password: String?): Boolean {
        // Needs every regex matched and also the special-character check to pass.
        return selectedRules.size == rulesSecondary.size && password.isValidSpecialCharacter()
    }

    override fun trackScreen() {
        TrackingManager.trackView("recupero password-inserimento password", "recupero password")

    }

    override fun goBack() {
        view?.closeScreen()
    }

    override fun checkPasswordFormat(password: String?) {
        if (!password.isValidSpecialCharacter()) {
            view?.showPasswordError()
        }
    }

    override fun updateRules(password: String?) {
        val newSelectedRules = password.filterMatchingRules(rulesSecondary)
        // Skips the re-render and the submit update when the matches equal the stored list; list
        // equality depends on order, so reordered matches still refresh.
        if (newSelectedRules != selectedRules) {
            selectedRules.clear()
            selectedRules.addAll(newSelectedRules)
            refreshRules()
        }
    }

    override fun submitNewPassword(password: String?) {
        view?.setLoadingVisible(true)

        val requestModel = SetPasswordRequestDTO(model?.otp, model?.msisdn, newPassword = password, secureCode = "12345678")
        // The logout completable runs only after setPassword succeeds, so showSuccess follows
        // both; an error in either step goes to the error branch and handleError.
        disposables.add(interactor.setPassword(requestModel)
            .flatMapCompletable {
                sessionInteractor.buildLogoutCompletable(view?.context)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.setLoadingVisible(false)
                view?.showSuccess()
            }, {throwable ->
                Timber.tag(TAG).i(throwable)
                view?.setLoadingVisible(false)
                handleError(throwable)
            })
        )
    }
}
