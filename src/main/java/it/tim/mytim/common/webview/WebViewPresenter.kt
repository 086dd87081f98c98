/*
 * Pushes native session state into a web page. sendInitParameters and onPageReady each turn a DTO
 * into JSON with Gson and load a javascript: URL that calls a page function, passing the JSON as a
 * quoted string. sendInitParameters first waits for an asynchronous auth token, so its page call
 * arrives later, on the main thread. onPageReady builds and sends its payload at once. Failures in
 * either path go to handleError, and the other overrides pass straight through to the view.
 */
package it.tim.mytim.common.webview

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.BaseUiModel
import it.tim.mytim.common.dto.InitParametersDTO
import it.tim.mytim.common.dto.SessionParametersDTO
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.utils.CustomCommonUtils

abstract class WebViewPresenter<T: WebViewContract.View, K: BaseUiModel>(view: T, model: K)
    : BasePresenter<T, K>(view, model), WebViewContract.Presenter {

    override fun sendInitParameters(offerTechnicalDetails: JsonObject?, oloCode: String?) {
        try {
            // The subscription is kept in disposables. The token is fetched on the io scheduler,
            // the payload is built on computation, and the page call runs on the main thread.
            disposables.add(
                sessionInteractor.getAuthToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .map {
                        // If the current user is not an AuthenticatedUser, or there is no user,
                        // accessToken is null and the payload is still sent.
                        val user = UserManagerHelper.fetchUser() as? AuthenticatedUser
                        val accessToken = user?.accessToken
                        val deviceId = sessionInteractor.getOrCreateDeviceId()
                        val params = InitParametersDTO(it, accessToken, offerTechnicalDetails, deviceId, oloCode)
                        Gson().toJson(params, InitParametersDTO::class.java)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view.loadUrlOnUiThread("javascript:setInitParameters('$it')")
                    }, {
                        // Errors from the token call or the map step arrive here. The outer catch
                        // only covers exceptions thrown while the chain is being built.
                        handleError(it)
                    })
            )
        } catch (throwable: Exception) {
            handleError(throwable)
        }
    }

    override fun setTitle(title: String) {
        view.setTitle(title)
    }

    override fun onPageReady() {
        try {
            // The value from generateDeviceId is sent as transactionId.
            val deviceId = HeaderFactory.generateDeviceId()
            view.loadUrlOnUiThread("javascript:setSessionParameters('" +
                    Gson().toJson(
                        SessionParametersDTO(
                            businessId = HeaderFactory.getBusinessId(),
                            sessionId = HeaderFactory.getSessionId(),
                            transactionId = deviceId,
                            sourceSystem = "APP",
                            channel = "DEMOCLIENT",
                            deviceType = "ANDROID",
                            clientVersion = HeaderFactory.getAppVersion(),
                            rooted = view.context?.let {
                                // Rooted is sent as the string "true" or "false", and as "false"
                                // when the view has no context.
                                if (CustomCommonUtils.isDeviceRooted(it)) "true" else "false"
                            } ?: "false"
                        ), SessionParametersDTO::class.java) + "')")
        } catch (throwable: Exception) {
            handleError(throwable)
        }
    }

    override fun navigateBack() {
        view.navigateBack()
    }

    override fun navigateHome() {
        view.navigateHome()
    }

    override fun disableBackNavigation() {
        view.disableBackNavigation()
    }

    override fun loadUrl(url: String) {
        view.loadUrl(url)
    }
}
