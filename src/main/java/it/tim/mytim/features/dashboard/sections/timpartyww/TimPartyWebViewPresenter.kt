/*
 * Turns JavaScript callbacks from the web page into navigation, cookie storage and error handling,
 * decoding each JSON payload with Gson. The payload given to onCloseAndShowError is kept in
 * closeAndShowErrorResponse. Later onClose and onCtaClicked calls then follow its closeAndGoTo
 * value; before it arrives, both simply go back. Cookies are stored in the session as whole JSON
 * strings keyed by their own name, and are handed back to the page through a sendCookie script
 * call.
 */
package it.tim.mytim.features.dashboard.sections.timpartyww

import com.google.gson.Gson

import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.features.dashboard.network.models.response.CloseAndShowErrorJsonResponse
import it.tim.mytim.features.dashboard.network.models.response.GetTimPartyCookieModel
import it.tim.mytim.features.dashboard.network.models.response.ShareSocialModel
import it.tim.mytim.features.dashboard.network.models.response.TimPartyCookieModel
import it.tim.mytim.utils.StringsManager

class TimPartyWebViewPresenter(
        view: TimPartyWebViewContract.View,
        model: TimPartyWebViewUiModel
) : TimPartyWebViewContract.Presenter, BasePresenter<TimPartyWebViewContract.View, TimPartyWebViewUiModel>(view, model) {

    /**
     * Only onCloseAndShowError assigns it in this class, and nothing here clears it, so one error
     * payload steers every later close or CTA click.
     */
    var closeAndShowErrorResponse: CloseAndShowErrorJsonResponse? = null

    override fun loadUrl() {
        model.url?.let {
            view?.openUrl(it)
        }
    }

    override fun onClose(code: String?) {
        closeAndShowErrorResponse?.closeAndGoTo?.run {
            handleCloseAndGoTo(closeAndGoToValue = this)
        } ?: run { view?.goBack() }
    }

    override fun getCookie(json: String?) {
        // Only the model's first component is taken, and it is used as the requested cookie name.
        val (name) = Gson().fromJson(json, GetTimPartyCookieModel::class.java)
        // An empty JSON object is sent back when no cookie name was given, an empty string when no
        // cookie was saved under it
        val cookie: String = if (!name.isNullOrBlank()) sessionInteractor.getStringValue(name).takeIf { isTimPartyCookie(name, it) } ?: "" else "{}"
        // toJson quotes and escapes the cookie, so the script receives it as a JavaScript string
        // literal, not as an object.
        view?.evaluateJavascript("javascript:sendCookie(${Gson().toJson(cookie)})")
    }

    override fun onCtaClicked(code: String?, ctaLink: String?, ctaText: String?) {
        closeAndShowErrorResponse?.closeAndGoTo?.run {
            handleCloseAndGoTo(closeAndGoToValue = this)
        } ?: run { view?.goBack() }
    }

    override fun onShareSocial(json: String?) {
        val shareSocial = Gson().fromJson(json, ShareSocialModel::class.java)
        val browserUrl = shareSocial.browserUrl
        val shareUrl = shareSocial.shareUrl

        // Both URLs are required; if either is missing the share request is dropped without
        // telling the page.
        if (browserUrl.isNullOrBlank() || shareUrl.isNullOrBlank()) return
        view?.showShareSheet(shareSocial)
    }

    override fun saveCookie(json: String?) {
        Gson().fromJson(json, TimPartyCookieModel::class.java).name?.run {
            // The original JSON is stored unchanged, so getCookie returns exactly what the page
            // saved.
            sessionInteractor.putStringValue(this, json)
        }
    }

    override fun onCloseAndShowError(stringJson: String) {
        val response = Gson().fromJson(stringJson, CloseAndShowErrorJsonResponse::class.java)
        // Stored before any handling, so the closeAndGoTo value still applies when the user later
        // closes the error.
        closeAndShowErrorResponse = response
        response.run {
            // A known error code shows its error with a close button. An unknown code falls back
            // to the strings and code "Generic_Shop_Error". With no error code, the page navigates
            // at once.
            if (errorCode != null) {
                StringsManager.getInstance().getErrorStrings(errorCode)
                    ?.run { handleErrorWithCloseButton(NetworkException(ErrorResponse.of(errorCode,message)),false) }
                    ?: StringsManager.getInstance().getErrorStrings("Generic_Shop_Error").run {
                        handleError(NetworkException(ErrorResponse.of("Generic_Shop_Error", message)))
                    }
            }
            else closeAndGoTo?.run { handleCloseAndGoTo(closeAndGoToValue = this) }
        }
    }

    // True when the value is a cookie stored by saveCookie under the same name
    private fun isTimPartyCookie(name: String, value: String?): Boolean =
        try {
            // A null value makes fromJson return null, so the comparison is false; malformed JSON
            // is caught below.
            Gson().fromJson(value, TimPartyCookieModel::class.java)?.name == name
        } catch (e: Exception) {
            false
        }

    // Navigates according to the page's "closeAndGoTo" value; unknown values are ignored
    fun handleCloseAndGoTo(closeAndGoToValue: String?) {
        // Example: "dashboard" opens the dashboard, while null or "home" does nothing.
        when (closeAndGoToValue) {
            "dashboard" -> view?.goToDashboard()
            "back" -> view?.goBack()
        }
    }

    companion object

}
