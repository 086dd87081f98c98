/*
 * Drives the claims web screen. It builds the page URL, pushes session and init parameters into
 * the page through JavaScript strings evaluated by the view, and turns JSON payloads into a terms
 * dialog, a page title, errors and a thank-you screen. Each JSON method parses its argument with a
 * new Gson instance. handleError stores the parsed error in showErrorModel, and showError and
 * showErrorWithCta read it. Those two do nothing until an error has been parsed. After that, the
 * error's isBlockedDefault flag picks the blocked error over the requested one.
 */
package it.tim.mytim.features.assistance.sections.claims

import android.net.Uri
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.assistance.claims.ClaimsUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.features.assistance.sections.claims.response.ShowTypClaimsResponseDTO
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.OpenUrlModel
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetPageTitleModel
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.SetSessionParametersModel
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.ShowErrorModel
import it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.ShowModalModel
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel
import it.tim.mytim.utils.CustomCommonUtils
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

class ClaimsPresenter(view: ClaimsContract.View, model: ClaimsUiModel) : BasePresenter<ClaimsContract.View, ClaimsUiModel>(view, model), ClaimsContract.Presenter {

    private val interactor = ClaimsInteractor()
    /**
     * Last error parsed by handleError. While it is null, showError and showErrorWithCta are
     * no-ops.
     */
    private var showErrorModel: ShowErrorModel? = null

    override fun loadUrl() {
        try {
            // If reading the string map or parsing the URL throws anything, the catch makes the
            // view load an empty string instead.
            val baseUrlLiteral =
                StringsManager.getInstance().getStringMap()?.get("Assistance_Base_Url_Claim")
            var baseUrl = Uri.parse(baseUrlLiteral)
            // Lets the web flow skip the line selection step
            if (model.selectLine) {
                // Sets the fragment to /skipStepLine/true, so a base URL ending in /claims becomes
                // /claims#/skipStepLine/true.
                baseUrl = baseUrl.buildUpon().encodedFragment("/skipStepLine/true").build()
            }
            view?.loadUrl(baseUrl.toString())
        } catch (e: Exception) {
            view?.loadUrl("")
        }
    }

    override fun showModal(modalJson: String?) {
        val showModal = Gson().fromJson(modalJson, ShowModalModel::class.java)
        val isHtmlDefault = showModal.isHtmlDefault
        // Title, message and the HTML flag are passed straight into the terms dialog model.
        view?.showTermsDialog(TermsAndConditionDialogUiModel(showModal.title, showModal.message, isHtmlDefault))

    }



    override fun handleError(errorJson: String?) {
        // Hides the loader before parsing, so the spinner stops even when the code turns out to be
        // unknown.
        view?.setLoadingVisible(false)
        val showError = Gson().fromJson(errorJson, ShowErrorModel::class.java)
        showErrorModel = showError

        // Only codes that have a localized error string produce a NetworkException, which pairs
        // the code with that message; unknown codes end with no error shown.
        val msg = StringsManager.getInstance()
            .getErrorStrings(showError.errorCode)
            ?.let {
                val message = showError.errorCode

                NetworkException(
                    ErrorResponse.of(
                        message,
                        it.message
                    )
                )
            }

        // The argument is a NetworkException, so this resolves to the inherited overload, not this
        // JSON one.
        msg?.let { handleError(it) }
    }

    override fun setPageTitle(pageTitle: String?) {
        // Only the title is used.
        val (header) = Gson().fromJson(pageTitle, SetPageTitleModel::class.java)

        view?.setPageTitle(header)
    }

    override fun sendSessionParameters() {
        // The same generated device id is sent as TransactionID.
        val deviceId = HeaderFactory.generateDeviceId()

        val gson = Gson()


        val setSessionParameters = SetSessionParametersModel(
            BusinessID = HeaderFactory.getBusinessId(),
            SessionID = HeaderFactory.getSessionId(),
            TransactionID = deviceId,
            SourceSystem = "APP",
            Channel = "MYTIMAPP",
            DeviceType = "ANDROID",
            ClientVersion = HeaderFactory.getAppVersion(),

            isRooted = if (CustomCommonUtils.isDeviceRooted(view?.context)) "true" else "false"
        )

        val stringifiedParameters = gson.toJson(setSessionParameters)

        // Hands the session data to the web page
        this.view?.evaluateJavascript("javascript:setSessionParameters('$stringifiedParameters')")
    }

    override fun close() {
        view?.close()
    }

    override fun loadInitParameters() {
        disposables.add(
            interactor.getInitParameters()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The init JSON is inserted between single quotes in the call, in the same way
                    // as the session parameters.
                    view?.evaluateJavascript("javascript:setInitParameters('$it')")
                }, {
                    Timber.tag(TAG).v(it)
                    // Failures here go through the same handleError path as errors reported by
                    // the page.
                    handleError(it)
                })
        )
    }

    override fun showThankYou(jsonString: String?) {
        val showTypClaimsResponseDTO = Gson().fromJson(jsonString, ShowTypClaimsResponseDTO::class.java)
        // Only the second component of the DTO, the message, is used.
        val (_, message) = showTypClaimsResponseDTO
        view?.setLoadingVisible(false)


        val model = DisableEditThankYouUiModel(
            actionType = 24,
            title = StringsManager.get("Claims_Typ_Title"),
            typMessage = message
        )

        view?.showThankYou(model)
    }


    override fun openUrl(stringJson: String?) {
        val (url) = Gson().fromJson(stringJson, OpenUrlModel::class.java)
        if (url != null)
            // A non-null url is passed to showMessage; it is not loaded.
            view?.showMessage(url)
    }
    override fun showError(code: String?) {
        showErrorModel?.let {
            if (!it.isBlockedDefault) {
                // On this non-blocked path, code must be non-null, or the !! throws.
                view?.showError(code!!)
            } else {
                view?.showBlockedError()
            }
        }
    }

    override fun showErrorWithCta(code: String?, ctaLink: String?, ctaText: String?) {
        showErrorModel?.let {
            if (!it.isBlockedDefault) {
                // Applies the same blocked check as showError, but the nullable arguments are
                // passed through unchanged.
                view?.showErrorWithCta(code, ctaLink, ctaText)
            } else {
                view?.showBlockedError()
            }
        }
    }


    companion object {
        /**
         * Logging tag for failures in loadInitParameters.
         */
        private val TAG = ClaimsPresenter::class.java.simpleName
    }

}
