/*
 * Drives the screen for an existing identification code: it fills labels from a shared string map,
 * opens dialogs to show, modify or delete the PIN, and sends tracking events. Each text is looked
 * up by key in StringsManager's stringMap, and a null map or missing key gives an empty string.
 * Deleting goes through CodeIdentifierInteractor, is observed on the main thread, and ends either
 * on a thank-you screen or in error handling. The tracking methods first read the selected line
 * from sessionInteractor, then dispatch with its line kind, and only log a failure. Every
 * subscription is added to disposables.
 */
package it.tim.mytim.features.profile.sections.codeidentifier

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.user.codeidentifier.CodeIdentifierUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.profile.sections.codeidentifier.sections.deletedialog.DeletePinDialogUiModel
import it.tim.mytim.features.profile.sections.codeidentifier.sections.dialogshow.ShowPinDialogUiModel
import it.tim.mytim.features.profile.sections.codeidentifier.sections.modify.CodeIdentifierModifyUiModel
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class CodeIdentifierPresenter(
    view: CodeIdentifierContract.View, model: CodeIdentifierUiModel
) : BasePresenter<CodeIdentifierContract.View, CodeIdentifierUiModel>(view, model), CodeIdentifierContract.Presenter {

    companion object {
        /**
         * Used as the Timber tag when a tracking lookup of the selected line fails.
         */
        val TAG: String = CodeIdentifierPresenter::class.java.simpleName
    }

    /**
     * Created with the presenter and used only by onDeletePinConfirmed.
     */
    val interactor = CodeIdentifierInteractor()

    /**
     * Each view call gets the text for one key, so which label shows which text is set by the
     * call, for example showErrorLabel receives the show-code label.
     */
    override fun onViewReady() {
        val map = StringsManager.getInstance().stringMap
        view?.showTitle(map?.get("StrongPin_codeExists_toolbar").orEmpty())
        view?.showMessageDialog(
            map?.get("StrongPin_codeExists_status_title").orEmpty(),
            map?.get("StrongPin_codeExists_status_active").orEmpty()
        )
        view?.showInfoLabel(map?.get("StrongPin_codeExists_handle_code_title").orEmpty())
        view?.showErrorLabel(map?.get("StrongPin_codeExists_handle_code_show").orEmpty())
        view?.showErrorDialog(
            map?.get("StrongPin_codeExists_handle_code_modify").orEmpty(),
            map?.get("StrongPin_codeExists_handle_code_last_modify")?.plus(" ${model.modifyTimestamp}") ?: ""
        )
        view?.showHint(map?.get("StrongPin_codeExists_handle_code_delete").orEmpty())
    }

    /**
     * The dialog shows model.pin as held by the presenter's model; nothing is fetched here.
     */
    override fun onShowPinClicked() {
        val map = StringsManager.getInstance().stringMap
        view?.showPinDialog(
            ShowPinDialogUiModel(
                title = map?.get("StrongPin_codeExists_show_title").orEmpty(),
                pin = model.pin,
                copy = map?.get("StrongPin_codeExists_show_message").orEmpty(),
                button = map?.get("StrongPin_codeExists_show_cta").orEmpty()
            )
        )
    }

    /**
     * The modify screen receives only the current PIN and no texts.
     */
    override fun onModifyClicked() {
        view?.showModifyCodeIdentifier(
            CodeIdentifierModifyUiModel(model.pin)
        )
    }

    /**
     * Only opens the confirmation dialog; the delete request starts in onDeletePinConfirmed.
     */
    override fun onDeleteClicked() {
        val map = StringsManager.getInstance().stringMap
        view?.showDeletePinDialog(
            DeletePinDialogUiModel(
                titleLabel = map?.get("StrongPin_codeExists_delete_title").orEmpty(),
                descriptionLabel = map?.get("StrongPin_codeExists_delete_message").orEmpty(),
                blueButtonLabel = map?.get("StrongPin_codeExists_delete_cta_ko").orEmpty(),
                whiteButtonLabel = map?.get("StrongPin_codeExists_delete_cta_ok").orEmpty()
            )
        )
    }

    override fun onDeletePinConfirmed() {
        // The loading indicator is shown before the request and hidden in both the success and the
        // error callback.
        view?.setLoadingVisible(true)
        // The subscription is held in disposables, so disposing the presenter cancels a
        // pending delete and its callbacks.
        disposables.add(
            interactor.resetCodeIdentifier()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Tracking runs as its own subscription, so its lookup of the selected
                        // line does not delay hiding the loader or showing the thank-you screen.
                        trackHomeDeleteResultOk()
                        view?.setLoadingVisible(false)
                        view?.showDisableEditThankYou(buildDeleteThankYouModel())
                    },
                    {
                        trackHomeDeleteResultKo()
                        view?.setLoadingVisible(false)
                        // The generic handleError runs only when handleExpiredSession returns
                        // false.
                        if (!handleExpiredSession(it))
                            handleError(it)
                    }
                )
        )
    }

    /**
     * Only dispatches a ClickButton tracking action for the selected line; no navigation happens
     * here.
     */
    override fun onDisableEditConfirmed() {
        disposables.add(
            sessionInteractor.selectedLineSingle
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { consistenceLineTU ->
                        TrackingManager.dispatchAction(
                            "ClickButton", "Profilo",
                            mutableMapOf(
                                "subsect1" to "codice identificativo",
                                "tipolinea" to consistenceLineTU.getLineKind(),
                                "buttonName" to "Gestione codice- visualizza"
                            )
                        )
                    },
                    { Timber.tag(TAG).v(it) }
                )
        )
    }

    /**
     * Builds the thank-you screen shown after a successful delete, with the fixed actionType 31
     * and three texts that fall back to empty strings.
     */
    fun buildDeleteThankYouModel(): DisableEditThankYouUiModel {
        val map = StringsManager.getInstance().stringMap
        return DisableEditThankYouUiModel(
            actionType = 31,
            typMessage = map?.get("StrongPin_codeExists_delete_typ_message").orEmpty(),
            title = map?.get("StrongPin_codeExists_delete_typ_title").orEmpty(),
            ctaText = map?.get("StrongPin_codeExists_delete_typ_cta").orEmpty()
        )
    }

    /**
     * Only dispatches the tracking state for this section with the line kind; it does not close
     * the screen itself.
     */
    override fun onBackPressed() {
        disposables.add(
            sessionInteractor.selectedLineSingle
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { consistenceLineTU ->
                        TrackingManager.dispatchState(
                            "Gestione codice identificativo", "Profilo",
                            mutableMapOf(
                                "subsect1" to "codice identificativo",
                                "tipolinea" to consistenceLineTU.getLineKind()
                            )
                        )
                    },
                    { Timber.tag(TAG).v(it) }
                )
        )
    }

    /**
     * Called from the delete success callback; the "esito" value marks the OK outcome.
     */
    fun trackHomeDeleteResultOk() {
        disposables.add(
            sessionInteractor.selectedLineSingle
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { consistenceLineTU ->
                        TrackingManager.dispatchState(
                            "Cancella codice indentificativo-OK", "Profilo",
                            mutableMapOf(
                                "subsect1" to "codice identificativo",
                                "tipolinea" to consistenceLineTU.getLineKind(),
                                "esito" to "Esito OK"
                            )
                        )
                    },
                    { Timber.tag(TAG).v(it) }
                )
        )
    }

    /**
     * Unlike the other tracking methods, this one has no observeOn, so its callback runs on
     * whatever thread selectedLineSingle emits on.
     */
    fun trackHomeDeleteResultKo() {
        disposables.add(
            sessionInteractor.selectedLineSingle
                .subscribe(
                    { consistenceLineTU ->
                        val map = HashMap<String, String>()
                        map["subsect1"] = "codice identificativo"
                        map["tipolinea"] = consistenceLineTU.getLineKind()
                        map["esito"] = "Esito KO"
                        TrackingManager.dispatchState("Cancella codice indentificativo-KO", "Profilo", map)
                    },
                    { Timber.tag(TAG).v(it) }
                )
        )
    }
}
