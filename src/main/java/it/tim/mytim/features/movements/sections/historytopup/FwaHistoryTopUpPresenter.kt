/*
 * Drives the history screen by loading the top-up history and the top-up check through the
 * interactor, observing the results on the main thread and reporting them to the view. Each load
 * shows the loader first and hides it on both success and error before anything else.
 * Subscriptions are added to the presenter's disposables. Errors go to handleExpiredSession first,
 * and only when it returns false does the view get the history error panel or the generic
 * handleError.
 */
package it.tim.mytim.features.movements.sections.historytopup

import io.reactivex.android.schedulers.AndroidSchedulers

import it.tim.domain.models.line.fwa.FwaHistoryCheckTopUpUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.utils.DisserviceUtils
import it.tim.mytim.utils.StringsManager

class FwaHistoryTopUpPresenter(
    fwaRechargeView: FwaHistoryTopUpContract.View,
    model: FwaHistoryTopUpUiModel
) : BasePresenter<FwaHistoryTopUpContract.View, FwaHistoryTopUpUiModel>(
    fwaRechargeView,
    model
), FwaHistoryTopUpContract.Presenter {

    private val interactor = FwaHistoryTopUpInteractor()

    /**
     * Opens the top-up web page only when canRecharge is true. Otherwise it looks up the error
     * strings for the response's errorCode and shows them with that code.
     */
    private fun handleCheckResponse(it: FwaHistoryCheckTopUpUiModel) {
        if(it.canRecharge) {
            fwaHistoryRechargeView?.showCheckTopUp(it)
        } else {
            val errorStrings = StringsManager.getInstance().getErrorStrings(it.errorCode)
            fwaHistoryRechargeView?.showError(errorStrings, it.errorCode)
        }
    }

    /**
     * Reads view on each access, and view can be null once it is gone, so every call goes through
     * a safe call.
     */
    private val fwaHistoryRechargeView: FwaHistoryTopUpContract.View?
        get() = view

    private fun loadFwaHistory() {
        fwaHistoryRechargeView?.setLoadingVisible(true)
        disposables.add(
            interactor.getFwaHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        fwaHistoryRechargeView?.setLoadingVisible(false)
                        fwaHistoryRechargeView?.showHistoryItems(it)
                    },
                    {
                        fwaHistoryRechargeView?.setLoadingVisible(false)
                        if (!handleExpiredSession(it)) {
                            fwaHistoryRechargeView?.showHistoryError()
                        }
                    }
                )
        )
    }

    /**
     * Reruns the full history load, including the loader.
     */
    override fun onRetry() {
        loadHistory()
    }

    override fun loadHistory() = loadFwaHistory()

    override fun loadCheckTopUp() {
        fwaHistoryRechargeView?.setLoadingVisible(true)
        // When the disservice flag is set, no request is made: the loader is hidden at once and a
        // snackbar shows the not-available texts.
        if(DisserviceUtils.isFwaDisservice()) {
            fwaHistoryRechargeView?.setLoadingVisible(false)
            fwaHistoryRechargeView?.showSnackbar(
                StringsManager.getString("Fwa_Not_Available_Popup_Title"),
                StringsManager.getString("Fwa_Not_Available_Popup_Descr"),
                StringsManager.getString("Fwa_Not_Available_Popup_Btn_Title")
            )
        } else {
            disposables.add(
                interactor.getTopUpStatus()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            fwaHistoryRechargeView?.setLoadingVisible(false)
                            handleCheckResponse(it)
                        },
                        {
                            fwaHistoryRechargeView?.setLoadingVisible(false)
                            if (!handleExpiredSession(it)) {
                                handleError(it)
                            }
                        }
                    )
            )
        }
    }
}
