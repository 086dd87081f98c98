/*
 * Builds the web address for the commercial chat and passes it to the view. start() marks the chat
 * visible, shows loading, then chains the push token, the selected line and a link fetch into one
 * Rx stream. The token moves between those steps through the pushToken field. The fetched link
 * gets a channel parameter and, once only, any scenario taken from the model's deep link.
 */
package it.tim.mytim.features.assistance.sections.commercialChat

import android.net.Uri
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import it.tim.domain.models.assistance.commercial.CommercialChatUiModel
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.utils.CustomCommonUtils
import timber.log.Timber

class CommercialChatPresenter(view: CommercialChatContract.View, model: CommercialChatUiModel) : BasePresenter<CommercialChatContract.View, CommercialChatUiModel>(view, model), CommercialChatContract.Presenter {

    companion object {
        private val logTag = CommercialChatPresenter::class.java.simpleName
    }

    /**
     * Set by selectConsistency and read by the next flatMap in start(), which has only the line
     * data in scope; it is null until the token arrives.
     */
    private var pushToken: String? = null

    override fun setChatStatus(status: Boolean) {
        sessionInteractor.setVisibilityFlag(status)
    }

    override fun isChatEnabled(): Boolean {
        // Elvis binds tighter than &&, so a null or blank last user returns false without calling
        // isLastUserSame or saving. Otherwise a different user is saved and true is returned, so
        // the next call for that same user gives false.
        return sessionInteractor.lastLoggedUser?.isNotBlank() ?: false && !sessionInteractor.isLastUserSame().also {
            if(!it){
                sessionInteractor.saveLastLoggedUser()
            }
        }
    }

    private fun selectConsistency(pushToken: String): Single<ConsistenceLineUiModel> {
        this.pushToken = pushToken
        return sessionInteractor.selectedLineSingle
    }

    override fun start() {
        setChatStatus(true)
        view?.setLoadingVisible(true)
        disposables.add(
                sessionInteractor.fcmToken
                        .flatMap { pushToken -> selectConsistency(pushToken) }
                        .flatMap { (lineNumber) -> dashboardInteractor.fetchLink(CustomCommonUtils.buildPushRegistrationParams(pushToken, sessionInteractor.getOrCreateDeviceId(), lineNumber, "Microsoft")) }
                        .subscribeOn(Schedulers.io())
                        .map { (link) ->
                            val builder = Uri.parse(link).buildUpon()
                            builder.appendQueryParameter("channel", "appmytim")
                            model?.let { uiModel ->
                                if (uiModel.deepLinkUri?.isNotBlank() == true) {
                                    try {
                                        val scenario = Uri.parse(model?.deepLinkUri)?.getQueryParameter("scenario")
                                        if (scenario?.isNotBlank() == true) {
                                            // Example: a deep link ending in ?scenario=promo adds
                                            // startWelcome=false and runScenario=promo after
                                            // channel=appmytim. A blank or absent scenario adds
                                            // neither.
                                            builder.appendQueryParameter("startWelcome", false.toString())
                                            builder.appendQueryParameter("runScenario", scenario)
                                        }
                                    } catch (ex: Exception) {
                                        Timber.tag(CommercialChatPresenter.logTag).w("Unable to parse data")
                                    }
                                    // Cleared whether or not parsing worked, so a deep link shapes
                                    // only the first chat address built after it is set.
                                    model?.deepLinkUri = null
                                }
                            }
                            CommercialChatUiModel(builder.toString(), null)
                        }
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ model -> view?.showChat(model) }, {
                            view?.setLoadingVisible(false)
                            if(!handleExpiredSession(it)) handleError(it)
                        })
        )
    }
}
