/*
 * Drives the land-line contract screen through three interactor calls. Each call shows the loading
 * indicator, observes its result on the Android main thread and hides the indicator before
 * updating the view. Subscriptions are kept in the presenter's disposables. Each call handles
 * failure in its own way: a fallback model, the expired-session check and then the common handler,
 * or routing by error code.
 */
package it.tim.mytim.features.myline.sections.move

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.line.contractdata.LandLineContractDataUiModel
import it.tim.domain.models.line.contractdata.LandLineMoveUIModel
import it.tim.mytim.core.BaseContract
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class LandLineMovePresenter(view: LandLineMoveController,
                            model: LandLineMoveUIModel) :
        BasePresenter<LandLineContract.View, LandLineMoveUIModel>(view, model),
        BaseContract.BasePresenter{

    companion object {
        private val TAG = LandLineMovePresenter::class.java.simpleName
    }

    /**
     * Each presenter instance creates its own interactor, which performs all three remote calls.
     */
    val interactor = LandLineMoveInteractor()

    /**
     * A failure still renders a model, so the screen never stays empty and the line state row
     * remains reachable.
     */
    fun loadData() {
        view.setLoadingVisible(true)

        disposables?.add(
                interactor.getContractData()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view.showContractData(it)
                            view.setLoadingVisible(false)
                        }, {
                            Timber.w(TAG, it.message ?: "Unable to retrieve contract data")
                            // The fallback passes true twice to LineState along with the localized
                            // URL; if StringsManager has no value for the key, an empty string is
                            // used.
                            view.setLoadingVisible(false)
                            // On error only the line state entry is shown
                            view.showContractData(LandLineContractDataUiModel(LandLineContractDataUiModel.Owner(),
                                    LandLineContractDataUiModel.LineData(),
                                    LandLineContractDataUiModel.LineState(true, true, StringsManager.get("MyLine_Manage_ContractData_LineState_URL") ?: "")))
                        })
        )
    }

    /**
     * Label and url are only forwarded to showDocumentLink; the profile response decides whether
     * they are used.
     */
    open fun getProfileInfo(label: String, url: String) {
        view?.setLoadingVisible(true)
        disposables.add(
          interactor.getProfileInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              view?.setLoadingVisible(false)
              // The document link is shown only when a number is present and stateNumber is true;
              // otherwise the no-contact-number alert is shown.
              if (it.number.isNotEmpty() && it.stateNumber){
                view?.showDocumentLink(label, url)
              }else{
                view?.showNoContactNumberAlert()
              }
            }, {
              view?.setLoadingVisible(false)
              // handleError runs only when handleExpiredSession returns false.
              if (!handleExpiredSession(it)) {
                handleError(it)
              }
            })
        )
    }

    /**
     * The success value is ignored: any successful completion simply shows the link option with
     * the label and url that were passed in.
     */
    fun checkCeasingLine(label: String, url: String) {
        view.setLoadingVisible(true)
        disposables?.add(
            interactor.checkCeasingLine()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    view.setLoadingVisible(false)
                    view.showLinkOption(label, url)
                }
                ,{
                    Timber.w(TAG, it.message ?: "Unable to retrieve contract data")
                    view.setLoadingVisible(false)
                    // error code FOL006 is passed to the view, other network errors use the common handling
                    if (it is NetworkException) {
                        val errorCode = it.response.errorCode

                        // For example, a NetworkException whose errorCode is "FOL006" reaches
                        // view.showError("FOL006"), while one with a null or different code goes
                        // to handleError.
                        if (errorCode != null && "FOL006" == errorCode){
                            view.showError(errorCode)
                        }else{
                            handleError(it)
                        }
                    }else{
                        view.showContractDataError()
                    }
                }
            )
        )
    }

}
