/*
 * Connects the login screen to the login-switch and push-analytics repositories and to the session
 * state inherited from SessionInteractor. Fetching the login section and acknowledging a push
 * return the repository streams unchanged. The other three methods wrap session setters in
 * Completables on the IO scheduler, so those setters run only when a caller subscribes.
 */
package it.tim.mytim.features.prelogin.sections.login

import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.models.prelogin.LoginSection
import it.tim.domain.repositories.prelogin.LoginSwitchRepository
import it.tim.domain.repositories.push.analytics.AnalyticsPushRepository
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.pushnotification.model.AnalyticsPushRequestModel
import it.tim.mytim.pushnotification.model.PushNotificationExtra
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LoginSwitchInteractor : SessionInteractor(), KoinComponent {

    val loginSwitchRepository: LoginSwitchRepository by inject()
    val analyticsPushRepository: AnalyticsPushRepository by inject()
    private val schedulerProvider: SchedulerProvider by inject()

    fun sendAnalyticsParams(params: Map<String, String>): Completable =
        analyticsPushRepository.ackReceivedPush(params)

    fun fetchLoginSection(
        model: LoginUiModel
    ): Single<LoginSection> = loginSwitchRepository.switchLogin(model)

    fun sendAnalyticsPush(model: AnalyticsPushRequestModel): Completable =
        Completable.fromCallable {
            // The Completable returned from this callable is ignored, because fromCallable
            // completes on its own once the block returns.
            setAnalyticsPushModel(model)
            Completable.complete()
        }.subscribeOn(schedulerProvider.ioScheduler)

    fun sendPushExtra(model: PushNotificationExtra): Completable =
        Completable.fromCallable {
            setPendingPushExtra(model)
            Completable.complete()
        }.subscribeOn(schedulerProvider.ioScheduler)

    fun applyWidgetDeeplink(isFromWidget: Boolean): Completable =
        Completable.fromCallable {
            // Outside a widget, only the notification flag is raised. From a widget, the flag, the
            // banner-shown state and the event type are all reset.
            if (!isFromWidget) {
                setNotificationFlag(true)
            } else {
                setNotificationFlag(false)
                setBannerShown(false)
                setEventType("")
            }
            Completable.complete()
        }.subscribeOn(schedulerProvider.ioScheduler)
}
