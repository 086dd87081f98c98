/*
 * Serves the reactivation page's bridge calls: sendInitParameters passes the line, token and
 * device id into the page script, and navigateHome refreshes account data before leaving.
 * navigateHome reloads the user's lines, selects the model's line if it is ceased, fetches the
 * canvas token and force-refreshes the user, then tells the view to go home. On failure it either
 * defers to session-expiry handling or falls back to closeOrGoHome.
 */
package it.tim.mytim.features.dashboard.sections.reactivationLine

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.tim.domain.models.AuthenticatedUser
import it.tim.mytim.common.dto.InitParametersDTO
import it.tim.mytim.common.webview.WebViewPresenter
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.features.prelogin.sections.login.sections.login.LoginInteractor
import it.tim.mytim.selfservice.CanvasTokenManager
import it.tim.mytim.utils.CollectionsUtils

class ReactivationLineWebViewPresenter(
    view: ReactivationLineViewContract.View,
    model: ReactivationLineUIModel
) : WebViewPresenter<ReactivationLineViewContract.View, ReactivationLineUIModel>(view, model),
    ReactivationLineViewContract.Presenter {

    val loginInteractor2: LoginInteractor =
        LoginInteractor()

    override fun sendInitParameters(offerTechnicalDetails: JsonObject?, oloCode: String?) {
        try {
            // accessToken is null unless the cached user is an AuthenticatedUser; the JSON is
            // built on the calling thread, so a serialisation error reaches the catch below.
            val initParametersJson = Gson().toJson(
                InitParametersDTO(
                    serviceNumber = model.line,
                    accessToken = (UserManagerHelper.fetchUser() as? AuthenticatedUser)?.accessToken,
                    deviceId = sessionInteractor.getOrCreateDeviceId()
                ),
                InitParametersDTO::class.java
            )
            // The JSON is placed inside single quotes in a javascript: URL that calls
            // setInitParameters on the page, and is delivered on the main thread.
            disposables.add(
                Single.just(initParametersJson).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ json ->
                        view.loadUrlOnUiThread("javascript:setInitParameters('$json')")
                    }, this::handleError)
            )
        } catch (ex: Exception) {
            handleError(ex)
        }
    }

    fun closeOrGoHome() {
        // Single-line users get the base presenter's onPageLoaded instead of home navigation.
        if (model.isMonoLine) {
            onPageLoaded()
        } else {
            view.navigateHome()
        }
    }

    override fun navigateHome() {
        view.setLoadingVisible(true)
        try {
            disposables.add(
                loginInteractor2
                    .loadConsistences()
                    .observeOn(Schedulers.computation())
                    .map { lines ->
                        if (CollectionsUtils.isCeasedLine(model.line, lines)) {
                            loginInteractor2.selectLineByNumber(this.model.line)
                        }
                        return@map lines
                    }
                    .map {
                        // The token fetch is skipped when the view has no context.
                        view.context?.applicationContext?.apply {
                            CanvasTokenManager.fetchTokenIfMissing(this)
                        }
                        Unit
                    }
                    .flatMap {
                        // onErrorComplete drops a failed user refresh, so navigation still
                        // proceeds.
                        Completable.fromAction { UserManagerHelper.fetchUser(useCache = false, forceCacheUpdate = true) }.onErrorComplete().andThen(Single.just(it))
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view.setLoadingVisible(false)
                        view.navigateHome()
                    }, { ex ->
                        view.setLoadingVisible(false)
                        // Only errors that handleExpiredSession does not consume fall back to
                        // closeOrGoHome.
                        if (!handleExpiredSession(ex)) {
                            closeOrGoHome()
                        }
                    })
            )
        } catch (ex: Exception) {
            // Errors thrown while building the chain take the same fallback.
            view.setLoadingVisible(false)
            closeOrGoHome()
        }
    }
}
