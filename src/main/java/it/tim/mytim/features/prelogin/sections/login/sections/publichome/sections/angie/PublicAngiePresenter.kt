/*
 * Runs the public web view screen for one page: when the view is ready it opens an external URL
 * read from the shared string map, and it passes progress and URL requests straight to the view.
 * File downloads go through the interactor and are observed on the Android main thread. Each
 * download subscription is added to the presenter's disposables.
 */
package it.tim.mytim.features.prelogin.sections.login.sections.publichome.sections.angie

import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.prelogin.PublicWebViewUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicWebViewContract
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.PublicWebViewInteractor
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class PublicAngiePresenter(view : PublicWebViewContract.View, model: PublicWebViewUiModel) : BasePresenter<PublicWebViewContract.View, PublicWebViewUiModel>(view, model), PublicWebViewContract.Presenter {

    private val interactor : PublicWebViewInteractor = PublicWebViewInteractor()

    override fun setProgressVisible(show: Boolean) {
        view?.setLoadingVisible(show)
    }

    override fun openUrl(url: String, isAngie: Boolean, storyId: String?) {
        view?.openUrl(url)
    }

    override fun onViewReady() {
       // A missing string map or missing key still calls the view, with an empty string as the
       // URL.
       view?.openExternalUrl(StringsManager.getInstance().getStringMap()?.get("Prospect_Angie_Url") ?: "")
    }

    override fun downloadFile(url: String, mimeType: String, filename: String) {
        // The success handler's filename and mimeType come from the interactor's result and shadow
        // the parameters, so the view gets whatever the interactor returned.
        disposables.add(
            interactor.downloadFile(url, mimeType, filename)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { (filename, mimeType) ->
                        view?.downloadFile(filename, mimeType)
                    },
                    { e ->
                        // On failure, fall back to opening the document url directly
                        Timber.tag(TAG).e(e)
                        view?.openUrl(url)
                    })
        )
    }

    companion object {
        /**
         * Used as the Timber tag when download errors are logged.
         */
        val  TAG : String = PublicAngiePresenter::class.java.simpleName
    }
}
