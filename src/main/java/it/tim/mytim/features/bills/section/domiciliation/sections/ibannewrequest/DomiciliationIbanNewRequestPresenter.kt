/*
 * Drives the IBAN entry form: each text callback writes iban, bic and isAbroadIban into the shared
 * model, checks them with ValidationUtils and pushes error messages and the submit state to the
 * view. An IBAN flagged as abroad is checked with the abroad rules and also needs a valid BIC
 * before submit is enabled. Any other IBAN needs only the plain length and validity checks.
 * saveIban chooses modify or insert according to model.isEdit, handles the result on the main
 * thread and keeps the subscription in disposables. loadData fills the labels, hints and tracking,
 * then fetches the selected line to build the explanation text.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest

import io.reactivex.android.schedulers.AndroidSchedulers

import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.bills.section.domiciliation.DomiciliationInteractor
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.utils.ValidationUtils

import java.util.HashMap
import java.util.Locale

class DomiciliationIbanNewRequestPresenter(view: DomiciliationIbanNewRequestContract.View, model: DomiciliationIbanNewRequestUiModel) :
    BasePresenter<DomiciliationIbanNewRequestContract.View, DomiciliationIbanNewRequestUiModel>(view, model),
    DomiciliationIbanNewRequestContract.Presenter {
    val interactor: DomiciliationInteractor = DomiciliationInteractor()

    override fun trackTermsClick() {
        val trackingMap: MutableMap<String, String> = HashMap()
        trackingMap["tipolinea"] = "Fisso"
        trackingMap["buttonName"] = "Termini e condizioni"
        TrackingManager.trackAction("Inserisci IBAN", "Fatture", trackingMap)
    }

    /**
     * Stores the IBAN in uppercase. The error is shown only when the model is already flagged as
     * abroad and the abroad checks fail; otherwise any error is cleared.
     */
    override fun onIbanInput(iban: String) {
        model.iban = iban.uppercase(Locale.getDefault())
        if (model.isAbroadIban && !isIbanValid()) {
            view.setIbanError(
                true,
                StringsManager.get("Domiciliation_addIBAN_error_label") ?: ""
            )
        } else view.setIbanError(false, null)
    }

    // Enables the submit button when IBAN (and BIC for foreign IBANs) are valid
    fun updateSubmitState(): Boolean {
        // Because && binds tighter than ||, this reads as (abroad and the BIC and IBAN are valid)
        // or (not abroad and the plain length and validity checks pass). Besides returning the
        // result, it sets the view's submit button to match.
        return if (model.isAbroadIban && isBicValid() && isIbanValid() || !model.isAbroadIban && ValidationUtils.isIbanLengthValid(model.iban) && ValidationUtils.isIbanValid(
                model.iban
            )
        ) {
            view.setSubmitEnabled(true)
            true
        } else {
            view.setSubmitEnabled(false)
            false
        }
    }

    /**
     * Applies the abroad format and length checks to the stored model.iban, not to a passed value.
     */
    fun isIbanValid(): Boolean {
        return ValidationUtils.isAbroadIbanValid(model.iban) && ValidationUtils.isAbroadIbanLengthValid(model.iban)
    }

    fun isBicValid(): Boolean {
        return ValidationUtils.isBicLengthValid(model.bic) && ValidationUtils.isBicValid(model.bic)
    }

    /**
     * Both branches attach the same callbacks. On failure the form is cleared and loading is
     * hidden before the session check, so an expired session still clears the input, but no KO
     * outcome is tracked and no error is shown.
     */
    override fun saveIban(iban: String, bic: String) {
        view.hideKeyboardAndClearFocus()
        view.setLoadingVisible(true)
        disposables.add(
            if (model.isEdit) interactor.modifyDomiciliation(iban, bic)
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    TrackingManager.trackView("domiciliazione completata", "domiciliazione")
                    trackOutcome("Esito OK", iban)
                    view.showThankYou(DisableEditThankYouUiModel(if (model.isEdit) 16 else 15))
                    clearIban()
                    view.setLoadingVisible(false)
                }, { e ->
                    clearIban()
                    view.setLoadingVisible(false)
                    if (handleExpiredSession(e)) return@subscribe
                    trackOutcome("Esito KO", iban)
                    handleError(e)
                })
            else interactor.insertDomiciliation(iban, bic).observeOn(AndroidSchedulers.mainThread()).subscribe({
                TrackingManager.trackView("domiciliazione completata", "domiciliazione")
                trackOutcome("Esito OK", iban)
                view.showThankYou(DisableEditThankYouUiModel(if (model.isEdit) 16 else 15))
                clearIban()
                view.setLoadingVisible(false)
            }, { e ->
                clearIban()
                view.setLoadingVisible(false)
                if (handleExpiredSession(e)) return@subscribe
                trackOutcome("Esito KO", iban)
                handleError(e)
            })
        )
    }

    /**
     * Empties the BIC in both the model and the view, drops the abroad flag and hides the BIC
     * field.
     */
    fun resetBicState() {
        model.bic = ""
        model.isAbroadIban = false
        view.setAbroadIban(false)
        view.clearBicField()
        view.hideBicField()
    }

    /**
     * Sets isAbroadIban back to false on every call and derives it again from the text. Empty
     * input resets the BIC state and clears the error, then returns early. An abroad code sets the
     * flag and shows the notice. Text that is neither abroad nor Italian and longer than one
     * character is checked at once with the abroad rules.
     */
    override fun onIbanChanged(iban: String, bic: String) {
        val uppercaseIban = iban.uppercase(Locale.getDefault())
        model.iban = iban
        model.bic = bic
        model.isAbroadIban = false
        if (uppercaseIban.isEmpty()) {
            resetBicState()
            view.setIbanError(false, null)
            return
        }
        if (ValidationUtils.isAbroadIbanCode(uppercaseIban)) {
            model.isAbroadIban = true
            view.showAbroadNotice()
            view.setAbroadIban(true)
            view.setIbanError(false, null)
        } else if (!ValidationUtils.isItalyIbanCode(uppercaseIban) && uppercaseIban.length > 1) validateIbanField()
        // From the third character on, an abroad IBAN of valid length recomputes submit, and if
        // submit stays disabled it checks the field again, shows the error and stops.
        if (uppercaseIban.length > 2 && model.isAbroadIban && ValidationUtils.isAbroadIbanLengthValid(uppercaseIban)) {
            if (!updateSubmitState() && uppercaseIban.length > 1) {
                validateIbanField()
                return
            }
        }

        // For a non-abroad IBAN of valid length, the BIC state is reset first, so a BIC left over
        // from an abroad IBAN is dropped before submit is recomputed.
        if (uppercaseIban.length > 2 && !model.isAbroadIban && ValidationUtils.isIbanLengthValid(uppercaseIban)) {
            resetBicState()
            view.setAbroadIban(false)
            if (!updateSubmitState() && iban.length > 1) {
                showIbanError()
                return
            }
        }
        if (ValidationUtils.isItalyIbanCode(uppercaseIban) || ValidationUtils.isItalyIbanCode(uppercaseIban)) {
            view.setIbanError(false, null)
        }
    }

    /**
     * Runs after every save attempt, so both a successful and a failed call leave the IBAN and BIC
     * fields empty.
     */
    fun clearIban() {
        view.clearIbanField()
        model.iban = ""
        resetBicState()
    }

    fun validateBic() {
        if (!isBicValid()) {
            view.setBicError(true, StringsManager.get("Domiciliation_BIC_error_label") ?: "")
            return
        }
        view.setBicError(false, null)
    }

    /**
     * Stores the BIC in uppercase but reports an error only for abroad IBANs; a BIC typed for any
     * other IBAN never shows one.
     */
    override fun onBicChanged(bic: String) {
        val uppercaseBic = bic.uppercase(Locale.getDefault())
        model.bic = uppercaseBic
        if (model.isAbroadIban && !isBicValid()) {
            view.setBicError(true, StringsManager.get("Domiciliation_BIC_error_label") ?: "")
            return
        }
        view.setBicError(false, null)
    }

    fun validateIbanField() {
        if (isIbanValid()) {
            view.setIbanError(false, null)
            return
        }
        view.setIbanError(true, StringsManager.get("Domiciliation_addIBAN_error_label"))
        view.setSubmitEnabled(false)
    }

    fun showIbanError() {
        view.setIbanError(true, StringsManager.get("Domiciliation_addIBAN_error_label") ?: "")
        view.setSubmitEnabled(false)
    }

    /**
     * Chooses the payment method label by testing the IBAN passed to saveIban, not the model
     * value, which clearIban may already have emptied.
     */
    fun trackOutcome(esito: String, iban: String) {
        val trackingMap: MutableMap<String, String> = HashMap()
        trackingMap["tipolinea"] = "Fisso"
        trackingMap["domiciliazione"] = "Attivazione"
        trackingMap["esito"] = esito
        if (ValidationUtils.isItalyIbanCode(iban)) trackingMap["paymentMethod"] = "IBAN italiano"
        else trackingMap["paymentMethod"] = "IBAN estero"
        TrackingManager.trackAction("Domiciliazione", "Fatture", trackingMap)
    }

    override fun onBicEdited(bic: String) {
        val uppercaseBic = bic.uppercase(Locale.getDefault())
        model.bic = uppercaseBic
        // An empty BIC clears its error and recomputes the submit state.
        if (bic.isEmpty()) {
            view.setBicError(false, null)
            updateSubmitState()
            return
        }
        // The format error is shown only once the length is valid, so a BIC that is still being
        // typed gets no error; submit is recomputed either way.
        if (ValidationUtils.isBicLengthValid(uppercaseBic) && !isBicValid()) validateBic()
        updateSubmitState()
    }

    override fun showTermsDialog() {
        view.showTermsDialog(
            TermsAndConditionDialogUiModel(
                StringsManager.get("Domiciliation_terms_text_title"),
                StringsManager.get("Domiciliation_terms_text_body"),
                true
            )
        )
    }

    /**
     * Sets up the toolbar, tracking and static labels, then keeps loading visible until the
     * selected line arrives. The %1 placeholder in the explanation string is replaced with that
     * line's number.
     */
    override fun loadData() {
        if (model.isShowToolbar) view.setToolbarTitle(model.toolbarTitle ?: "")
        else view.hideToolbar()
        if (model.isEdit) TrackingManager.trackView("domiciliazione modifica", "domiciliazione")
        else TrackingManager.trackView("domiciliazione non attiva", "domiciliazione")
        view.setConfirmButtonText(StringsManager.get("Domiciliation_addIBAN_btn_confirm") ?: "")
        view.setTermsButton(
            StringsManager.get("Domiciliation_terms_button_text") ?: "",
            StringsManager.get("Domiciliation_terms_button_link") ?: ""
        )
        view.setHints(
            StringsManager.get("Domiciliation_addIBAN_hint_label") ?: "",
            StringsManager.get("Domiciliation_BIC_hint_label") ?: ""
        )
        view.setLoadingVisible(true)
        disposables.add(sessionInteractor.getSelectedLineSingle().subscribe({
            view.showExplanation(
                (StringsManager.get("Domiciliation_addIBAN_explanation_label")
                    ?: "").replace("%1", it.lineNumber)
            )
            view.setLoadingVisible(false)
        }, {
            view.setLoadingVisible(false)
            // An expired session ends here; any other error goes to handleError.
            if (handleExpiredSession(it)) return@subscribe
            handleError(it)
        }))
    }
}
