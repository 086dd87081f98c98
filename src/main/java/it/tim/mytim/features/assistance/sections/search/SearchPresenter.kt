/*
 * Downloads documents the WebView hands over and asks the view to open them, showing a loading
 * state meanwhile and a generic error on any failure. Results are observed on the main thread so
 * all view calls happen there. The subscription is kept in the inherited disposables.
 */
package it.tim.mytim.features.assistance.sections.search

import android.os.Environment

import io.reactivex.android.schedulers.AndroidSchedulers

import it.tim.domain.models.assistance.search.SearchUiModel
import it.tim.mytim.common.webview.WebViewPresenter
import it.tim.mytim.utils.StringsManager

import timber.log.Timber

class SearchPresenter(view: SearchContract.View, model: SearchUiModel) :
    WebViewPresenter<SearchContract.View, SearchUiModel>(view, model), SearchContract.Presenter {

    companion object {
        private val TAG = SearchPresenter::class.java.simpleName
    }

    //region ====================================== Members ============================================
    private val interactor: SearchInteractor = SearchInteractor()
    //endregion

    //region ====================================== Public ============================================
    private fun showGenericError() {
        // Passes both the localized error strings and the key they came from.
        view?.showError(StringsManager.instance.getErrorStrings("Generic_Error"), "Generic_Error")
    }

    override fun downloadDocument(url: String, mimeType: String, filename: String) {
        // Loading is shown before the directory check, so every path below must hide it again.
        view?.setLoadingVisible(true)
        // Files go to the app-specific external Downloads directory. If it is null, no download
        // starts and the generic error is shown.
        view?.context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { directory ->
            disposables.add(
                interactor.fetchDocument(directory, url, mimeType, filename)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { documentUiModel ->
                            view?.setLoadingVisible(false)
                            // The path and mime type come from the repository result, not from the
                            // arguments passed in.
                            view?.openDocument(documentUiModel.filePath, documentUiModel.mimeType)
                        },
                        { exception ->
                            view?.setLoadingVisible(false)
                            // Failures are only logged at verbose level, and the user sees the
                            // generic error rather than the cause.
                            Timber.tag(TAG).v(exception)
                            showGenericError()
                        }
                    )
            )
        } ?: run {
            view?.setLoadingVisible(false)
            showGenericError()
        }
    }
    //endregion
}
