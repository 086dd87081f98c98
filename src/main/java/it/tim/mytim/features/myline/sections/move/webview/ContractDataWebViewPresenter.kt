/*
 * Presenter for a web view page that shows landline contract data and talks to the page through
 * `javascript:` URLs. It sends two JSON payloads to the page. The init payload is built from the
 * line's phone number, the user's access token and the device id. The session payload is built
 * from header values and a rooted-device flag. When the page asks to save a PDF, it parses the
 * page's JSON, downloads the file through the move interactor, and then either opens the PDF or
 * shows a localized error dialog. Every subscription is added to the inherited `disposables`, so
 * disposing them in the base presenter ends any pending work.
 */
package it.tim.mytim.features.myline.sections.move.webview

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.tim.data.datasources.remote.dto.line.contractdata.PdfDataDTO
import it.tim.data.extensions.toPdfDataUiModel
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.line.contractdata.LandLineContractDataUiModel
import it.tim.mytim.common.dto.InitParametersDTO
import it.tim.mytim.common.dto.SessionParametersDTO
import it.tim.mytim.common.webview.WebViewPresenter
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.exceptions.InvalidWebViewJsonException
import it.tim.mytim.features.myline.sections.move.LandLineMoveInteractor
import it.tim.mytim.utils.CustomCommonUtils
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

class ContractDataWebViewPresenter(view: ContractDataWebViewContract.View, model: LandLineContractDataUiModel.ContractData) : WebViewPresenter<ContractDataWebViewContract.View, LandLineContractDataUiModel.ContractData>(view, model), ContractDataWebViewContract.Presenter, KoinComponent {

    /**
     * Supplies both the phone number for the init payload and the PDF download; it is built here
     * directly, while the Gson used in `savePdf` comes from Koin.
     */
    private val moveInteractor: LandLineMoveInteractor = LandLineMoveInteractor()

    /**
     * Each of the four dialog texts falls back to an empty string when its localization key is
     * missing, so the view never receives null.
     */
    private fun showContractDataError() {
        view.showError(
            StringsManager.get("MyLine_Manage_ContractData_Error_UpperTitle") ?: "",
            StringsManager.get("MyLine_Manage_ContractData_Error_Title") ?: "",
            StringsManager.get("MyLine_Manage_ContractData_Error_Message") ?: "",
            StringsManager.get("MyLine_Manage_ContractData_Error_Button") ?: ""
        )
    }

    /**
     * Gets the phone number asynchronously, turns it into an InitParametersDTO JSON string and
     * passes that string to the page's `setInitParameters` function on the main thread.
     */
    override fun sendInitParameters(offerTechnicalDetails: JsonObject?, oloCode: String?) {
        try {
            disposables.add(
                moveInteractor.getPhoneNumber()
                    .subscribeOn(Schedulers.io())
                    .map { phoneNumber ->
                        val token = (UserManagerHelper.fetchUser() as? AuthenticatedUser)?.accessToken
                        val params = InitParametersDTO(
                            serviceNumber = phoneNumber,
                            accessToken = token,
                            deviceId = sessionInteractor.getOrCreateDeviceId()
                        )
                        // The JSON is placed between single quotes in the `javascript:` URL, so
                        // the page receives it as one string argument.
                        Gson().toJson(params, InitParametersDTO::class.java)
                    }
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { params ->
                            view.loadUrlOnUiThread("javascript:setInitParameters('$params')")
                        },
                        { throwable -> handleError(throwable) }
                    )
            )
        } catch (exception: Exception) {
            // Exceptions thrown while the chain is being built go to the same `handleError` as
            // errors emitted by the stream.
            handleError(exception)
        }
    }

    /**
     * Runs each time the page reports it is ready, and sends a fresh session payload on every
     * call.
     */
    override fun onPageReady() {
        try {
            // This freshly generated value is sent as the `transactionId`, not as a device id.
            val deviceId = HeaderFactory.generateDeviceId()
            view.loadUrlOnUiThread(
                "javascript:setSessionParameters('${
                    Gson().toJson(
                        SessionParametersDTO(
                            businessId = HeaderFactory.getBusinessId(),
                            sessionId = HeaderFactory.getSessionId(),
                            transactionId = deviceId,
                            sourceSystem = "APP",
                            channel = "MYTIMAPP",
                            deviceType = "ANDROID",
                            clientVersion = HeaderFactory.getAppVersion(),
                            rooted = if (view.context?.let { CustomCommonUtils.isDeviceRooted(it) } == true) "true" else "false"
                        ),
                        SessionParametersDTO::class.java
                    )
                }')"
            )
        } catch (exception: Exception) {
            handleError(exception)
        }
    }

    /**
     * The loader is shown first, and every outcome below hides it: success, a download error, or a
     * parse or validation failure.
     */
    override fun savePdf(data: String, fileName: String) {
        view.setLoadingVisible(true)
        try {
            val dataObject: PdfDataDTO = get<Gson>().fromJson(data, PdfDataDTO::class.java)
            val pdfObject = dataObject.toPdfDataUiModel(fileName)
            // A blank URL is thrown into the catch below, so it gets the same logging and error
            // dialog as malformed JSON.
            if (pdfObject.url.isBlank()) throw InvalidWebViewJsonException("Missing URL")
            disposables.add(
                moveInteractor.downloadPdf(pdfObject)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            view.setLoadingVisible(false)
                            view.openPdf(it)
                        },
                        {
                            Timber.tag(TAG).e(it.message ?: "Unable to retrieve pdf file")
                            view.setLoadingVisible(false)
                            showContractDataError()
                        }
                    )
            )
        } catch (exception: Exception) {
            // Only the original message is kept; the log entry always shows the exception type as
            // InvalidWebViewJsonException.
            Timber.tag(TAG).e(InvalidWebViewJsonException(exception.message))
            view.setLoadingVisible(false)
            showContractDataError()
        }
    }

    companion object {
        private val TAG = ContractDataWebViewPresenter::class.java.simpleName
    }
}
