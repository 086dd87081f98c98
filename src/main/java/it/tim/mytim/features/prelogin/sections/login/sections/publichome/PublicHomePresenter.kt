/*
 * Routes taps on the public pre-login home to an in-app controller, an error message, a web view
 * or an external URL, and keeps a cached story list in step with the interactor. Story data goes
 * through interactor.updateStories. Stories without a preview id or without detail layers are
 * filtered out before being mapped into a StoryUiModel. Both the raw list and the model are stored
 * on the main thread. Opening a story's target marks it shown and then refreshes the list. Every
 * subscription is added to the inherited disposables.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.data.extensions.toStory
import it.tim.domain.models.dashboard.StoryUiModel
import it.tim.domain.models.prelogin.PublicHomeUiModel
import it.tim.domain.models.prelogin.PublicWebViewUiModel
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.StoryDTO
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class PublicHomePresenter(
        view: PublicWebViewContract.View,
        model: PublicHomeUiModel) : BasePresenter<PublicWebViewContract.View, PublicHomeUiModel>(view, model), PublicWebViewContract.Presenter {

    private val interactor = PublicWebViewInteractor()
    /**
     * Raw list from the last successful update. It is null until then, and it is the fallback
     * input whenever showStories receives null.
     */
    private var stories: List<StoryDTO>? = null
    /**
     * Filtered model used by removeStory to look up tracking ids. It starts empty, so lookups
     * before the first load find nothing.
     */
    private var storyUiModel: StoryUiModel = StoryUiModel()

    override fun setProgressVisible(show: Boolean) {
        view?.setLoadingVisible(show)
    }

    /**
     * Resolution order is pushing a controller, then showing an error code, then the browser. With
     * a detached view neither in-app branch runs, so it falls through to openInBrowser. The story
     * is marked shown whichever branch ran.
     */
    override fun selectSection(section: String, storyId: String?) {
        val valueSelected = DeeplinkCreatorHelper.getPublicDeeplink(section)
        var openedInApp = false
        if (valueSelected != null) {
            valueSelected.controller?.let {
                if (view != null) {
                    view?.pushController(it, valueSelected.tag)
                    openedInApp = true
                }
            }
            // Showing the error also counts as handled, so the browser is skipped.
            if (!openedInApp) {
                valueSelected.errorCode?.let {
                    if (view != null) {
                        view?.showError(StringsManager.getInstance().getErrorStrings(it), it)
                        openedInApp = true
                    }
                }
            }
        }
        if (!openedInApp) {
            view?.openInBrowser(DeeplinkCreatorHelper.buildDeeplink(section))
        }
        if (!storyId.isNullOrBlank()) {
            markShownAndUpdateList(storyId)
        }
    }

    /**
     * Only submits the id. Unlike markShownAndUpdateList it does not refresh the cached list, and
     * success is only logged.
     */
    override fun loadStory(id: String) {
        disposables.add(interactor.submitProspect(id)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        {
                            logSeenStoriesUpdated()
                        },
                        {
                            Timber.tag(TAG).v(it)
                        }
                ))
    }

    private fun logSeenStoriesUpdated() {
        Timber.tag(TAG).e("Seen stories list updated")
    }

    override fun openWebView(url: String, title: String, storyId: String?) {
        view?.showWebView(PublicWebViewUiModel(title, url))
        if (!storyId.isNullOrBlank()) {
            markShownAndUpdateList(storyId)
        }
    }

    override fun loadContent() {
        // A missing Prospect_Url string is passed on as an empty URL.
        view?.openExternalUrl(StringsManager.getString("Prospect_Url") ?: "")
    }

    override fun removeStory(id: String) {
        // Uses plain let rather than ?.let, so tracking is dispatched even when no story matches,
        // with an empty nome_iniziativa.
        storyUiModel.stories.find { it.id == id }.let {
            TrackingManager.dispatchAction(
                    "clickAction",
                    "prospect",
                    mapOf(Pair<String, String>("nome_iniziativa", it?.trackingId
                            ?: "")))
        }
        // The story list itself is left unchanged. The whole model is passed along with the id to
        // open.
        view?.showStory(storyUiModel, id)
    }

    override fun openUrl(url: String, isAngie: Boolean, storyId: String?) {
        // The Angie path skips deeplink parsing and never marks storyId as shown.
        if (isAngie) {
            view?.showWebView(PublicWebViewUiModel(url = url), true)
        } else {
            val deeplink = DeeplinkCreatorHelper.parseDeeplinkContainer(url)
            var openedInApp = false
            if (deeplink != null) {

                deeplink.controller?.let {
                    if (view != null) {
                        view?.pushController(it, deeplink.tag)
                        openedInApp = true
                    }
                }
                if (!openedInApp){
                    deeplink.errorCode?.let {
                        if (view != null) {
                            view?.showError(StringsManager.getInstance().getErrorStrings(it), it)
                            openedInApp = true
                        }
                    }
                }
            }
            if (!openedInApp) {
                view?.openUrl(url)
            }
            if (!storyId.isNullOrBlank()) {
                markShownAndUpdateList(storyId)
            }
        }
    }

    override fun showStories(newStories: List<StoryDTO>?) {
        // A null argument reuses the cache. For example, with three stories where one lacks a
        // preview id and one has empty layers, the view gets all three raw entries but the model
        // holds one.
        disposables.add(interactor.updateStories(newStories
                ?: stories)
                .map { Pair(it, StoryUiModel(it.filterNot { it.preview?.id == null || it.detail?.layers.isNullOrEmpty() }
                        .map { it.toStory() })) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        {
                            stories = it.first
                            view?.showStories(it.first)
                            storyUiModel = it.second
                        },
                        {
                            Timber.tag(TAG).v(it)
                            // On failure the cache becomes the argument as passed, or stays as it
                            // was when the argument is null.
                            stories = newStories ?: stories
                            // On failure storyUiModel keeps its previous value.
                            view?.showStories(stories)
                        }
                ))
    }

    /**
     * If the download fails, the URL is opened instead.
     */
    override fun downloadFile(url: String, mimeType: String, filename: String) {
        disposables.add(interactor.downloadFile(url, mimeType, filename)
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    view?.downloadFile(it.path, it.mimeType)
                }, {
                    Timber.tag(TAG).v(it)
                    view?.openUrl(url)
                }))
    }

    companion object {
        private val TAG = PublicHomePresenter::class.java.simpleName
    }

    private fun markShownAndUpdateList(id: String) {
        // andThen starts the update only after submitProspect completes, so a failed submit leaves
        // the cache untouched. The stories argument is read when the chain is built, not after the
        // submit completes.
        disposables.add(interactor.submitProspect(id).andThen(interactor.updateStories(stories))
                .map { Pair(it, StoryUiModel(it.filterNot { it.preview?.id == null || it.detail?.layers.isNullOrEmpty() }
                        .map { it.toStory() })) }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    stories = it.first
                    view?.showStories(it.first)
                    storyUiModel = it.second
                }, {
                    Timber.tag(TAG).v(it)
                    // On failure both caches stay as they were and the view is redrawn from the
                    // current cached list.
                    view?.showStories(stories)
                }))

    }
}
