/*
 * Routes the public-home web page's actions to the view. When the view is ready it opens the
 * model's URL externally. Link taps go to an in-app web view, an external URL or a browser
 * deeplink, and each of these calls loadStory when it carries a non-blank story id. Downloads run
 * through the interactor; the subscription is kept in disposables and results arrive on the main
 * thread.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.sections.generic

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.prelogin.PublicWebViewUiModel
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicWebViewContract
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicWebViewInteractor
import timber.log.Timber

class PublicWebViewPresenter(
    view: PublicWebViewContract.View,
    model: PublicWebViewUiModel
) : BasePresenter<PublicWebViewContract.View, PublicWebViewUiModel>(
    view,
    model
), PublicWebViewContract.Presenter {

    private val interactor = PublicWebViewInteractor()

    override fun onViewReady() {
        view?.openExternalUrl(model.url)
    }

    override fun setProgressVisible(show: Boolean) {
        view?.setLoadingVisible(show)
    }

    override fun openUrl(url: String, isAngie: Boolean, storyId: String?) {
        if (isAngie) {
            // Angie links stay in an in-app web view built from the bare URL, passing true as the
            // second argument; all other links go to view.openUrl.
            view?.showWebView(PublicWebViewUiModel(url = url), true)
        } else {
            view?.openUrl(url)
        }
        if (!storyId.isNullOrBlank()) {
            loadStory(storyId)
        }
    }

    override fun selectSection(section: String, storyId: String?) {
        view?.openInBrowser(DeeplinkCreatorHelper.buildDeeplink(section))
        if (!storyId.isNullOrBlank()) {
            loadStory(storyId)
        }
    }

    override fun openWebView(url: String, title: String, storyId: String?) {
        view?.showWebView(PublicWebViewUiModel(title = title, url = url))
        if (!storyId.isNullOrBlank()) {
            loadStory(storyId)
        }
    }

    override fun downloadFile(url: String, mimeType: String, filename: String) {
        disposables.add(interactor.downloadFile(url, mimeType, filename)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                view?.downloadFile(model.path, model.mimeType)
            }, { error ->
                Timber.tag(TAG).e(error)
                // A failed download is logged, and the same URL is then opened through the view
                // instead.
                view?.openUrl(url)
            })
        )
    }

    companion object {
        private val TAG = PublicWebViewPresenter::class.java.simpleName
    }
}
