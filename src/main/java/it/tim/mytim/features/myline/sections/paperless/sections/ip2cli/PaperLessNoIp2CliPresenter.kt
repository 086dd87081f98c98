package it.tim.mytim.features.myline.sections.paperless.sections.ip2cli

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.user.paperless.PaperLessUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.myline.sections.paperless.PaperLessInteractor
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.utils.StringsManager

/**
 * Presenter of the screen shown when the line is not reached through the TIM network (no
 * Ip2Cli): the Wi-Fi card explains how to join it, the e-mail card sends the verification e-mail
 * for the line, the call card dials support.
 */
class PaperLessNoIp2CliPresenter(
    view: PaperlessNoIp2CliContract.View,
    model: PaperLessUiModel
) : BasePresenter<PaperlessNoIp2CliContract.View, PaperLessUiModel>(view, model),
    PaperlessNoIp2CliContract.Presenter {

    private val paperLessInteractor = PaperLessInteractor()

    override fun submitPaperlessRequest() {
        view?.showInfoText(StringsManager.getString("Paperless_choose_method_title"))
        view?.showConfirmationScreen()
        view?.hideAddressField()
    }

    override fun handleDataContractEntry(fromDataContract: Boolean) {
        // Opened from the contract data, the screen verifies the contact number.
        if (fromDataContract) {
            view?.showInfoText(StringsManager.getString("Profile_Contactinfo_verifyNumber"))
        }
    }

    override fun onBackClicked() {
        view?.showPaperlessSuccess()
    }

    override fun onPaperlessConfirmed() {
        view?.showEmailInput()
    }

    override fun onContactDataFlow(isFromContactData: Boolean) {
        view?.setLoadingVisible(true)
        disposables.add(
            sessionInteractor.getSelectedLineSingle()
                .flatMap { line -> paperLessInteractor.sendEmailVerifyCode(model?.line ?: line.lineNumberRaw) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    view?.showThankYouScreen(
                        DisableEditThankYouUiModel(28, StringsManager.get("Paperless_NoIp2Cli_Send_Verify_Email"))
                    )
                }, { throwable ->
                    view?.setLoadingVisible(false)
                    if (!handleExpiredSession(throwable)) {
                        handleError(throwable)
                    }
                })
        )
    }

    override fun loadPaperlessState() {
        view?.showLineNumber(StringsManager.getString("Paperless_NoIp2Cli_Call_Number"))
    }
}
