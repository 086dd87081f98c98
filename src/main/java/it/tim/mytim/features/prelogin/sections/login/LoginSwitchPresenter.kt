/*
 * Presenter for the login switch screen: it stores deeplink data on the model, replays
 * push-notification analytics from restored state, and picks which login section the view shows.
 * Every subscription goes into the inherited disposables and is observed on the Android main
 * thread before touching the view. Both view and model are nullable, so each access is a safe call
 * that silently does nothing when absent.
 */
package it.tim.mytim.features.prelogin.sections.login

import android.os.Bundle
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.models.prelogin.LoginSection
import it.tim.mytim.core.BasePresenter
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.features.tracking.OrderTrackingUiModel
import it.tim.mytim.pushnotification.model.AnalyticsPushRequestModel
import it.tim.mytim.pushnotification.model.PushNotificationExtra
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.tracking.CdPTracking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class LoginSwitchPresenter(view: LoginSwitchContract.View, model: LoginUiModel): BasePresenter<LoginSwitchContract.View, LoginUiModel>(view, model), LoginSwitchContract.Presenter, KoinComponent {

    val interactor = LoginSwitchInteractor()

    private val schedulerProvider: SchedulerProvider by inject()

    override fun onSignUpRequested() {
        // Sign-up opens order tracking rather than switching to a login section.
        view?.showOrderTracking(OrderTrackingUiModel(9))
    }

    override fun onDeeplink(deeplink: String?, deeplinkUri: String?, deeplinkLine: String?, fromForceTouch: Boolean, deeplinkFromWidget: Boolean) {
        // Null deeplink and line values become empty strings, while the URI stays nullable.
        model?.section = deeplink ?: ""
        model?.deepLinkUri = deeplinkUri
        model?.sectionLine = deeplinkLine ?: ""
        model?.isFromForceTouch = fromForceTouch
        model?.deeplinkFromWidget = deeplinkFromWidget

        // Only the widget flag reaches the interactor here; success or failure is just logged.
        disposables.add(interactor.applyWidgetDeeplink(deeplinkFromWidget)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ Timber.tag(TAG).e("Push notification extra set") }, { Timber.tag(TAG).w("Push notification extra set failed") }))
    }

    override fun onRestoreState(stateExtras: Bundle?) {
        // When the analytics model is present it drives three independent reports: a raw parameter
        // map, a TrackingManager tap event and the interactor's push analytics call.
        stateExtras?.getParcelableCompat("push_notification_analytics_model", AnalyticsPushRequestModel::class.java)?.let { analyticsModel ->
            sendAnalyticsApiOnTapPush(analyticsModel)
            trackPushTap(analyticsModel)
            disposables.add(interactor.sendAnalyticsPush(analyticsModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ Timber.tag(TAG).e("Push analytics set") }, { Timber.tag(TAG).w("Push analytics set failed") }))
        }
        // Handled separately from the analytics model, so a bundle may carry either, both or
        // neither; a null bundle does nothing.
        stateExtras?.getParcelableCompat("it.tim.mytim.key.push_notification_extra_content", PushNotificationExtra::class.java)?.let { pushExtra ->
            disposables.add(interactor.sendPushExtra(pushExtra)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ Timber.tag(TAG).e("Push notification extra set") }, { Timber.tag(TAG).w("Push notification extra set failed") }))
        }
    }

    override fun onBackRequested() {
        // Back returns to PUBLIC, while close goes to LOGIN_ACCESS.
        view?.showSection(LoginSection.PUBLIC)
    }

    override fun onCloseRequested() {
        view?.showSection(LoginSection.LOGIN_ACCESS)
    }

    override fun onSectionOpenRequested() {
        // The spinner is hidden only by the section fetch below, on success or error; CdP
        // initialization never affects it.
        view?.setLoadingVisible(true)
        // CdP initialization runs on the provider's main scheduler, and its outcome does not gate
        // the section fetch started right after.
        disposables.add(Completable.create { emitter ->
                CdPTracking.initialize(true)
                emitter.onComplete()
            }
            .subscribeOn(schedulerProvider.mainScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ Timber.tag(TAG).e("CdP initializated") }, { Timber.tag(TAG).v(it) }))

        disposables.add(interactor.fetchLoginSection(model)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ section ->
                view?.setLoadingVisible(false)
                view?.showSection(section)
            }, {
                Timber.tag(TAG).v(it)
                view?.setLoadingVisible(false)
                // A failed fetch falls back to CHOOSER so the screen still shows a section.
                view?.showSection(LoginSection.CHOOSER)
            }))
    }

    private fun sendAnalyticsApiOnTapPush(model: AnalyticsPushRequestModel) {
        val map = hashMapOf<String, String>()
        // The v6 entry is added only when its value is non-null; with a null v6Value and distinct
        // keys the map holds six entries: events, ch and v7 to v10.
        model.v6Value?.let { map[model.v6Key] = it }
        map[model.eventsKey] = "event6"
        map[model.chKey] = model.chValue
        map[model.v7Key] = model.v7Value
        map[model.v8Key] = model.v8Value
        map[model.v9Key] = model.v9Value
        map[model.v10Key] = model.v10Value
        disposables.add(interactor.sendAnalyticsParams(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ Timber.tag(TAG).e("Push analytics successful") }, { Timber.tag(TAG).w("Push analytics failed") }))
    }

    fun trackPushTap(model: AnalyticsPushRequestModel) {
        // A blank but non-null v6Value, such as " ", skips this tap event, yet
        // sendAnalyticsApiOnTapPush still puts it in its map.
        if (!model.v6Value.isNullOrBlank()) {
            TrackingManager.dispatchAction(
                "pushTap",
                "push",
                mutableMapOf(model.pushCampaignKey to (model.v6Value ?: ""))
            )
        }
    }

    companion object {
        /**
         * Log tag shared by every Timber call in this presenter.
         */
        private val TAG = LoginSwitchPresenter::class.java.simpleName
    }

}
