/*
 * Drives the line-switching screen. loadData checks whether the session line is ceased and reloads
 * line consistences, refreshing lines first if it is ceased. It then filters the lines for stored
 * value 4, pairs them with the session's selected line and hands the view a labelled item list. A
 * click on an eligible line goes through selectLine, which resets offers and banner state on a new
 * selection, stores the line in selectedLine, and checks the pending deeplink section before
 * telling the view. Favourite and rename actions persist through sessionInteractor, patch the
 * cached consistence lines in place and reload; every subscription goes into disposables.
 */
package it.tim.mytim.features.switchlines

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.switchlines.ItemType
import it.tim.domain.models.switchlines.SwitchLineItemUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.Session
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.prelogin.sections.login.sections.login.LoginInteractor
import it.tim.mytim.features.target.TargetRequestUtils
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.CollectionsUtils
import it.tim.mytim.utils.DeeplinkUtils
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class SwitchLinesPresenter(view: SwitchLinesContract.View, model: SwitchLinesUiModel) :
    BasePresenter<SwitchLinesContract.View, SwitchLinesUiModel>(view, model), SwitchLinesContract.Presenter {
    /**
     * Last line passed through selectLine; null until a line is clicked, and exposed to the view
     * through getSelectedLine.
     */
    private var selectedLine: ConsistenceLineUiModel? = null
    companion object {
        private val TAG = SwitchLinesPresenter::class.java.simpleName
    }

    override fun getSelectedLine(): ConsistenceLineUiModel? {
        return selectedLine
    }

    private val loginInteractor = LoginInteractor()

    /**
     * Maps the pending deeplink section to the flag for that kind of section; any other section,
     * including none, allows the selection. Example: a Mobile line with section INVOICE gets
     * canHandleInvoice, which is false, so the popup is shown.
     */
    private fun canHandleCurrentSession(
        canHandleInvoice: Boolean,
        canHandleMobileShop: Boolean,
        canHandleLandLineShop: Boolean,
        canHandleTopup: Boolean,
        canHandleMyLineMobile: Boolean,
        canHandleMyLineFixed: Boolean
    ): Boolean {
        return when (Session.getDeeplinkSection()) {
            "INVOICE" -> canHandleInvoice
            "MOBILESHOP" -> canHandleMobileShop
            "LANDLINESHOP" -> canHandleLandLineShop
            "TOPUP" -> canHandleTopup
            "MYLINEMOBILE" -> canHandleMyLineMobile
            "MYLINEFIXED" -> canHandleMyLineFixed
            else -> true
        }
    }

    /**
     * Emits true when the line is ceased among all consistence lines, with the lookup done on the
     * io scheduler. A line that is not ceased clears the stored line number. A ceased one turns
     * the loader on from the main thread. Null or empty input emits false with no lookup.
     */
    private fun checkLineInReactivation(line: String?) : Single<Boolean> {
        if(!line.isNullOrEmpty()){
            return  Single.fromCallable {
                val consistenceLinesList = sessionInteractor.getAllConsistenceLines()
                // The !! throws inside the callable when no lines are stored, and that error
                // reaches the error branch in loadData.
                val isCeased = CollectionsUtils.isCeasedLine(line, consistenceLinesList!!)
                if (!isCeased) {
                    sessionInteractor.setLineNumber("")
                }
                isCeased
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map { isCeased ->
                if(isCeased){
                    view?.setLoadingVisible(true)
                }
                isCeased
            }
        } else {
            return Single.just(false).subscribeOn(Schedulers.io())
        }
    }

    override fun onFavouriteChoice(line: ConsistenceLineUiModel) {
        // Once storeLineAsync completes, the cached list is updated in place so that only the line
        // with the matching number has isFavourite set. Then the screen reloads.
        disposables.add(sessionInteractor.storeLineAsync(line.lineNumberRaw)
            .andThen(Completable.create { emitter ->
                val consistenceLines = sessionInteractor.getConsistenceLines()
                consistenceLines.forEach { consistencyLine ->
                    consistencyLine.isFavourite = consistencyLine.lineNumberRaw == line.lineNumberRaw
                }
                emitter.onComplete()
            }).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    view?.showError()
                    loadData()
                }, { throwable ->
                    Timber.tag(TAG).e(throwable)
                })
        )
    }

    override fun onLineRenamed(consistenceLine: ConsistenceLineUiModel) {
        disposables.add(
            sessionInteractor.saveLineUserName(consistenceLine.lineNumberRaw, consistenceLine.lineName)
                .andThen(Completable.create { emitter ->
                    sessionInteractor.getConsistenceLines()
                        .find { it.lineNumberRaw == consistenceLine.lineNumberRaw }
                        ?.lineName = consistenceLine.lineName
                    emitter.onComplete()
                }).observeOn(AndroidSchedulers.mainThread()).subscribe( {
                    view?.showSwitchConfirmation(consistenceLine)
                    loadData()
                }, { throwable ->
                    Timber.tag(TAG).e(throwable)
                })
        )
    }

    override fun loadData() {
        view?.setLoadingVisible(true)
        // A ceased line triggers refreshLines before loadConsistences so the list reflects the
        // reactivation. Filtering and item building run off the main thread, and the result is
        // shown on it. Any error hides the loader and goes to handleExpiredSession.
        disposables.add(checkLineInReactivation(sessionInteractor.getSessionKey()).observeOn(Schedulers.computation()).flatMap { isCeased ->
            if(isCeased){
                loginInteractor.refreshLines().andThen(loginInteractor.loadConsistences())
            }else{
                loginInteractor.loadConsistences()
            }
        }.observeOn(Schedulers.io()).map { consistencyLineUiModelList ->
            // User type 4 only sees the lines kept by DeeplinkUtils
            if (Session.getStoredValue() == 4) {
                return@map DeeplinkUtils.filterLines(consistencyLineUiModelList)
            }else
                consistencyLineUiModelList
        }.flatMap { consistencyLineUiModelList ->
                sessionInteractor.getSelectedLineSingle().map { selectedLine ->
                    buildLineItems(consistencyLineUiModelList.map { it.copy()  }, consistencyLineUiModelList.find { it.lineNumberRaw == selectedLine.lineNumberRaw }?.copy())
                }
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { items ->
                    view?.setLoadingVisible(false)
                    view?.showLines(items!!)
                },
                {
                    view?.setLoadingVisible(false)
                    handleExpiredSession(it)
                }
            )
        )
    }

    override fun loadLines() {
        // Only sends a tracking action; no lines are loaded here.
        TrackingManager.trackAction("seleziona_linea", "dashboard")
    }

    override fun onLineClicked(consistenceLineUiModel: ConsistenceLineUiModel) {
        // Only Mobile lines of type PP and all Fisso or Convergente lines can be selected; clicks
        // on any other line are ignored.
        if((consistenceLineUiModel.scope == "Mobile" && consistenceLineUiModel.type == "PP") ||consistenceLineUiModel.scope == "Fisso" || consistenceLineUiModel.scope == "Convergente"){
            selectLine(consistenceLineUiModel)
        }
    }

   private fun selectLine(line: ConsistenceLineUiModel) {
        // Read before selectLineWithTracking, so the resets below run only for a line that was not
        // already selected. After them, the model is marked as selected.
        val wasSelected = line.lineSelected
       sessionInteractor.selectLineWithTracking(line, line.lineSelected)
        if(!wasSelected){
            sessionInteractor.storeEventTypeAsync("")
            sessionInteractor.setBannerShown(false)
            TargetRequestUtils.clearSessionOffers()
            loadConsistences()
            line.lineSelected = true
        }

        // Set even when the deeplink check below rejects the line.
        selectedLine = line

       proceedWithLineSelection(line)
    }


    private fun proceedWithLineSelection(line: ConsistenceLineUiModel) {
        // For user type 3 the pending deeplink section decides which kind of line may be selected
        if (Session.getStoredValue() == 3) {
            // startsWith ignores case here. Mobile lines accept the MOBILESHOP, TOPUP and
            // MYLINEMOBILE sections, and every other line accepts INVOICE, LANDLINESHOP and
            // MYLINEFIXED.
            val canHandleDeepLinks = if (line.scope.startsWith("Mobile", true)) {
                canHandleCurrentSession(
                    false, true, false, true, true, false
                )
            } else {
                canHandleCurrentSession(
                    true, false, true, false, false, true
                )
            }

            // On rejection the popup is shown, the list reloads and showLineSelected is never
            // called.
            if (!canHandleDeepLinks) {
                showDeeplinkPopup()
                loadData()
                return
            }
        }
        view?.showLineSelected(line)
    }

    /**
     * Builds a label plus the selected line when there is one, then an other-lines label with
     * every remaining line when the list has more than one entry. Example: three lines with one
     * selected give five items, label, selected, label and two unselected. A single line with no
     * selection gives an empty list.
     */
    private fun buildLineItems(consistenceLineUiModelList: List<ConsistenceLineUiModel>, selectedConsistency: ConsistenceLineUiModel?) : List<SwitchLineItemUiModel> {
        val itemList : MutableList<SwitchLineItemUiModel> = mutableListOf()
        if(selectedConsistency != null) {
            itemList.add(SwitchLineItemUiModel(StringsManager.get("Switch_Line_Selected_Line")?: "", itemType = ItemType.LABEL))
            itemList.add(SwitchLineItemUiModel(consistenceLineUiModel = selectedConsistency, itemType = ItemType.SELECTED_LINE))
        }

        if (consistenceLineUiModelList.size > 1) {
            itemList.add(SwitchLineItemUiModel(StringsManager.get("Switch_Line_Other_Lines")?: "", itemType = ItemType.LABEL))
            consistenceLineUiModelList.forEach {
                // With no selected line the comparison never matches, so every line is listed as
                // unselected.
                if(selectedConsistency?.lineNumberRaw != it.lineNumberRaw){
                    itemList.add(SwitchLineItemUiModel(consistenceLineUiModel = it, itemType = ItemType.UNSELECTED_LINE))
                }
            }
        }

      return itemList
    }

    private fun showDeeplinkPopup() {
        // A missing string map or key leaves that text empty.
        val dialogModel = PopupDialogUiModel(
            StringsManager.getInstance().stringMap?.get("Changeline_deeplink_popup_info_title") ?: "",
            StringsManager.getInstance().stringMap?.get("Changeline_deeplink_popup_descr") ?: "",
            StringsManager.getInstance().stringMap?.get("Changeline_deeplink_popup_btn") ?: ""
        )
        view?.showPopup(dialogModel)
    }


    override fun trackButtonClick(buttonName: String) {
        // Sends a ClickButton action carrying the button name and the fixed subsection
        // Seleziona_linea.
        TrackingManager.dispatchAction("ClickButton", "dashboard", mutableMapOf("buttonName" to buttonName, "subsect1" to "Seleziona_linea"))
    }

}
