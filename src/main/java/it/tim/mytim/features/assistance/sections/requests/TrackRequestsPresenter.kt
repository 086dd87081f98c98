/*
 * Builds the address of the request-tracking web page from the model's section and request id,
 * then loads it in the view. It also handles messages from the page's script bridges. A document
 * request is parsed from JSON, fetched through the interactor and shown in a PDF viewer or opened
 * as a file. Session parameters open either the commercial chat or an external URL. Document
 * fetches are added to the inherited disposables and delivered on the main thread, and the loading
 * indicator is hidden on both success and failure.
 */
package it.tim.mytim.features.assistance.sections.requests

import android.net.Uri
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.models.assistance.commercial.CommercialChatUiModel
import it.tim.domain.models.assistance.requests.TrackRequestsSubSections
import it.tim.domain.models.assistance.requests.TrackRequestsUiModel
import it.tim.mytim.common.webview.WebViewPresenter
import it.tim.mytim.features.assistance.sections.requests.jsinterfaces.dto.AssistanceDocumentDTO
import it.tim.mytim.features.prelogin.sections.login.sections.publichome.dto.GenericUrlDTO
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer.FileType
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class TrackRequestsPresenter(
    view: TrackRequestsContract.View,
    model: TrackRequestsUiModel
) : WebViewPresenter<TrackRequestsContract.View, TrackRequestsUiModel>(view, model),
    TrackRequestsContract.Presenter {

    private val interactor = TrackRequestsInteractor()

    override fun prepareView() {}

    /**
     * Hands the URL to the view's showMessage; isAngie and storyId are not used here.
     *
     * @param href The URL to open.
     * @param isAngie Flag indicating whether the link is from Angie.
     * @param storyId ID related to the story, if any.
     */
    override fun openLinkWithStory(
        href: String,
        isAngie: Boolean,
        storyId: String?
    ) {
        view.showMessage(href)
    }

    /**
     * If the view is gone, the apply block is skipped and nothing is loaded. If a key is missing
     * from the string map, the URL falls back to an empty string and loadUrl still receives it.
     */
    override fun loadRequests() {
        val stringMap = StringsManager.instance.stringMap
        view?.apply {
            val url = when (model.section) {
                TrackRequestsSubSections.CLAIMS_STATUS -> {
                    val claimsUrl = StringsManager.instance.stringMap?.get("Claims_Status_Url") ?: ""

                    var tmp = claimsUrl

                    // A blank id keeps the base URL unchanged. Otherwise encodedFragment replaces
                    // any fragment on the base, so base/page with id 42 becomes
                    // base/page#/dettaglio-richiesta/42.
                    if (model.requestId.isNotBlank())
                        tmp = Uri.parse(claimsUrl).buildUpon()
                            .encodedFragment("/dettaglio-richiesta/${model.requestId}")
                            .build().toString()

                    tmp
                }
                TrackRequestsSubSections.TASKS -> {
                    val tasksUrl = StringsManager.instance.stringMap?.get("Track_Requests_Url") ?: ""

                    var tmp = tasksUrl

                    if (model.requestId.isNotBlank())
                        tmp = Uri.parse(tasksUrl).buildUpon()
                            .encodedFragment("/dettaglio-richiesta/${model.requestId}")
                            .build().toString()

                    tmp
                }
                else -> stringMap?.get("Track_Requests_Url") ?: ""
            }

            loadUrl(url)
        }
    }

    override fun onDocumentRequested(data: String?) {
        try {
            // Gson returns null for null input, so a missing payload leaves dto null and the
            // method does nothing. Malformed JSON throws and ends in the catch block below.
            val dto = Gson().fromJson(data, AssistanceDocumentDTO::class.java)

            dto?.let { param ->
                if (!param.id.isNullOrBlank()) {
                    view?.setLoadingVisible(true)

                    disposables.add(
                        interactor.getDocument(param.id!!, 16)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ file ->
                                view?.setLoadingVisible(false)

                                // Only PDFs use the in-app viewer. Every other type is opened by
                                // its path, which becomes an empty string when absent.
                                if (file.type == FileType.PDF) {
                                    view?.showPdfViewer(file)
                                } else {
                                    view?.openFile(file.filePath ?: "")
                                }
                            }, { throwable ->
                                Timber.tag(TAG).e(throwable)
                                // The loader is hidden before error handling, so it does not stay
                                // on if an error screen takes over.
                                view?.setLoadingVisible(false)

                                // handleExpiredSession returns true when it has dealt with the
                                // error. Only otherwise does the generic handleError run, so one
                                // failure is never reported twice.
                                if (handleExpiredSession(throwable).not()) {
                                    handleError(throwable)
                                }
                            })
                    )
                }
            }
        } catch (ex: Exception) {
            Timber.tag(TAG).e(ex)
        }
    }

    override fun sendSessionParameters(data: String) {
        try {
            val dto = Gson().fromJson(data, GenericUrlDTO::class.java)

            dto?.let { param ->
                val isAngie = param.isAngie == true

                if (isAngie)
                    view?.showCommercialChat(CommercialChatUiModel(urlWithJwt = param.url ?: ""))
                else
                    view?.openExternalUrl(url = param.url ?: "")
            }
        } catch (ex: Exception) {
            Timber.tag(TAG).e(ex)
        }
    }

    companion object {
        val TAG: String = TrackRequestsPresenter::class.java.simpleName
    }
}
