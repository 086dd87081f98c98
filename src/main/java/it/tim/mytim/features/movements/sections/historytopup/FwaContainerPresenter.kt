/*
 * Fills the container header from the selected line and turns a deep-link URI into a tab action.
 * loadData reads the selected line on the io scheduler, delivers it on the main thread and keeps
 * the subscription in disposables. handleDeepLink splits the URI's "section" query parameter on
 * underscores and acts only when the first part is FWALINE.
 */
package it.tim.mytim.features.movements.sections.historytopup

import android.net.Uri
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.tim.mytim.common.header.BaseHeaderPresenter
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.utils.ValidationUtils
import timber.log.Timber

class FwaContainerPresenter(view: FwaContainerContract.View, model: FwaContainerUiModel) :
    BaseHeaderPresenter<FwaContainerContract.View, FwaContainerUiModel>(view, model), FwaContainerContract.Presenter {

    companion object {
        private val TAG = FwaContainerPresenter::class.java.simpleName
    }

    override fun loadData() {
        // Shown before the request starts. Only the error path below hides it again.
        view?.setLoadingVisible(true)

        disposables.add(
            sessionInteractor.selectedLineSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        view?.apply {
                            // The title falls back to an empty string when the string map or key
                            // is missing.
                            setHeaderInfo(
                                StringsManager.getInstance().stringMap?.get("My_Tim_Header_Title_Management") ?: "",
                                it.getLineNameOrDefault()
                            )
                        }
                    },
                    { error ->
                        Timber.tag(TAG).v(error)
                        view?.apply {
                            setLoadingVisible(false)
                            // On error the header still gets its title, with an empty line number.
                            setHeaderInfo(
                                StringsManager.getInstance().stringMap?.get("My_Tim_Header_Title_Management") ?: "",
                                ""
                            )
                        }
                    }
                )
        )
    }

    override fun handleDeepLink(deepLinkUri: String?) {
        val data = parseSections(deepLinkUri)
        // For example, section=FWALINE_INVOICES selects the bills tab, and
        // section=FWALINE_RECHARGE refreshes the history. Any other first or second part does
        // nothing.
        if (data.size > 0) {
            val tab = if (ValidationUtils.isNotNull(data[0])) data[0] else null
            // Null when the URI has only one section.
            val subTab = if (data.size >= 2 && ValidationUtils.isNotNull(data[1])) data[1] else null

            if ("FWALINE" == tab && subTab != null && subTab.isNotEmpty()) {
                if (subTab == "INVOICES") {
                    view?.selectBillsTab()
                } else if (subTab == "RECHARGE") {
                    view?.refreshHistoryTopUp()
                }
            }
        }
    }

    /**
     * A null URI, or a missing or blank "section" parameter, gives an empty array. Trailing empty
     * parts from a final underscore are dropped, so "FWALINE_" gives ["FWALINE"].
     */
    fun parseSections(deepLinkUri: String?): Array<String> {
        return deepLinkUri?.let { uri ->
            val sectionsJoined = Uri.parse(uri).getQueryParameter("section")
            sectionsJoined?.takeIf { it.isNotBlank() }
                ?.split(Regex("_"))
                ?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
        } ?: emptyArray()
    }

}
