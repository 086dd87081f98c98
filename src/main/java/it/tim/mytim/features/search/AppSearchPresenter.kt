/*
 * Drives the search screen by turning queries, result taps and the initial load into interactor
 * calls, and sends each outcome back to the view on the main thread. Every asynchronous call is
 * added to the shared disposables set. The loading indicator is shown before slow requests and
 * hidden in both the success and error branches. A tapped result is first tracked and, if
 * remembered, saved. It is then routed by its concrete type to the support chat, a web view, a
 * URL, an external app, an internal section, or a third-party link fetched from the interactor.
 */
package it.tim.mytim.features.search

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.appsearch.AngieResultUiModel
import it.tim.domain.models.appsearch.AppSearchBannerUiModel
import it.tim.domain.models.appsearch.AppSearchDataUiModel
import it.tim.domain.models.appsearch.AppSearchResultUiModel
import it.tim.domain.models.appsearch.ExternalAppResultUiModel
import it.tim.domain.models.appsearch.GenericUrlResultUiModel
import it.tim.domain.models.appsearch.InternalSectionResultUiModel
import it.tim.domain.models.appsearch.ThirdPartResultUiModel
import it.tim.domain.models.appsearch.WebViewResultUiModel
import it.tim.domain.models.common.ThirdPartType
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class AppSearchPresenter(view: AppSearchContract.View, model: AppSearchUiModel) : BasePresenter<AppSearchContract.View, AppSearchUiModel>(view, model), AppSearchContract.Presenter {
    private val interactor = AppSearchInteractor()

    /**
     * The spinner is shown only for full searches (showExtras), but every success hides it, so
     * light searches update results without visible loading.
     */
    override fun search(text: String, maxResults: Int, showExtras: Boolean) {
        if (showExtras) view?.setLoadingVisible(true)
        disposables.add(interactor.search(text, maxResults, showExtras).observeOn(AndroidSchedulers.mainThread()).subscribe({
            view?.setLoadingVisible(false)
            view?.showSearchResults(it, showExtras)
            if (showExtras) {
                // Tracking fires only for full searches, and the result count includes only items
                // flagged remember: three results with two remembered report "2".
                TrackingManager.dispatchAction("clickAction", "ricerca", mapOf(
                        "buttonName" to "ricerca",
                        "parole_chiave" to text,
                        "numero_risultati_ricerca" to it.filterIsInstance<AppSearchResultUiModel>().filter { it.remember }.size.toString()
                ))
            }
        }, {
            view?.setLoadingVisible(false)
            // Search failures use the close-button error path without first checking for an
            // expired session, unlike the other requests here.
            handleErrorWithCloseButton(it, true)
        }))
    }

    /**
     * Any AppSearchResultUiModel is tracked, whether or not it is then saved.
     */
    override fun selectItem(item: AppSearchDataUiModel, input: String) {
        (item as? AppSearchResultUiModel)?.let {
            TrackingManager.dispatchAction("clickAction", "ricerca", mapOf(
                    "parole_chiave" to (input ?: ""),
                    "tipo_keyword" to if (it.remember) "suggerite" else "link rapidi",
                    "titolo_pagina_risultati_ricerca" to it.label
            ))
        }

        // Only remembered results are saved before navigating. Navigation runs on both save
        // success and failure, so a failed save never blocks the user.
        if (item is AppSearchResultUiModel && item.remember) {
            view?.setLoadingVisible(true)
            disposables.add(interactor.saveResult(item).observeOn(AndroidSchedulers.mainThread()).subscribe({
                navigateToItem(item)
            }, { throwable ->
                Timber.tag(TAG).v(throwable)
                navigateToItem(item)
            }))
        } else {
            navigateToItem(item)
        }
    }

    private fun navigateToItem(item: AppSearchDataUiModel) {
        when (item) {
            is AppSearchBannerUiModel,
            is AngieResultUiModel -> view?.let {
                it.setLoadingVisible(false)
                // Banners supply their url and Angie results their deeplink as extra input for the
                // support chat section, with an empty string when neither is present.
                val inputUrl = (item as? AppSearchBannerUiModel)?.url ?: (item as? AngieResultUiModel)?.deeplink ?: ""
                val url = DeeplinkCreatorHelper.supportChatDeeplink().first
                it.goToSection(url, inputUrl)
            }
            is WebViewResultUiModel -> view?.let {
                it.setLoadingVisible(false)
                it.openLinkWithTitle(item.url, item.webViewTitle)
            }
            is GenericUrlResultUiModel -> view?.let {
                it.setLoadingVisible(false)
                it.openUrl(item.url)
            }
            is ThirdPartResultUiModel -> {
                // Angie clients open the support chat directly with no network call, while every
                // other client needs its link fetched by clientName first.
                when (ThirdPartType.fromId(item.clientName)) {
                    ThirdPartType.ANGIE -> view?.let {
                        it.setLoadingVisible(false)
                        it.goToSection(DeeplinkCreatorHelper.supportChatDeeplink().first)
                    }
                    else -> {
                        disposables.add(interactor.getThirdPartLink(item.clientName).observeOn(AndroidSchedulers.mainThread()).subscribe({ thirdPartLink ->
                            view?.setLoadingVisible(false)
                            when (thirdPartLink.type) {
                                ThirdPartType.TIM_PARTY -> {
                                    view?.openLink(thirdPartLink.link)
                                }
                                else -> {
                                    // The page title is looked up by clientName, and a missing
                                    // strings map or key yields an empty title.
                                    val title = StringsManager.instance.stringMap?.get(item.clientName) ?: ""
                                    view?.openLinkWithTitle(thirdPartLink.link, title)
                                }
                            }
                        }, {
                            Timber.tag(TAG).i(it)
                            view?.setLoadingVisible(false)
                            // Expired sessions get their own handling first, and the generic error
                            // is shown only when that handler declines.
                            if (!handleExpiredSession(it)) {
                                handleError(it)
                            }
                        }))
                    }
                }
            }
            is ExternalAppResultUiModel -> view?.let {
                it.setLoadingVisible(false)
                it.openApp(item.deeplink, item.packageName, item.storeLink)
            }
            is InternalSectionResultUiModel -> view?.let {
                it.setLoadingVisible(false)
                it.goToSection(item.section)
            }
            else -> {
                // Hiding the spinner here keeps an unknown result type from leaving the loading
                // indicator on screen.
                view?.setLoadingVisible(false)
                Timber.tag(TAG).w("Unrecognized item")
            }
        }
    }

    override fun loadStartingData() {
        view?.setLoadingVisible(true)
        disposables.add(interactor.getStartingData().observeOn(AndroidSchedulers.mainThread()).subscribe({
            Timber.tag(TAG).e("Received data $it")
            view?.let { v ->
                v.setLoadingVisible(false)
                v.showStartingData(it)
            }
        }, {
            view?.setLoadingVisible(false)
            Timber.tag(TAG).v(it)
            // A failed initial load checks for an expired session first, otherwise it shows the
            // error with a close button.
            if (!handleExpiredSession(it)) {
                handleErrorWithCloseButton(it, true)
            }
        }))
    }

    override fun clearSearch() {
        // Clearing the search only records a tracking state and does not touch the view.
        TrackingManager.trackState("risultati ricerca", "ricerca")
    }

    companion object {
        private val TAG = AppSearchPresenter::class.java.simpleName
    }
}
