/*
 * Drives the dashboard screen. onViewReady loads line data and the startup dialog check in
 * parallel, and separately checks the overlay banner, pending notifications and the featured
 * stories and offers, pushing each result to the view. A set of flags (startupDone, bannerChecked,
 * dialogShowing, notificationChecked, stopPending) joins these asynchronous results into one
 * ordered sequence: the startup dialog first, then the overlay banner step in onDestroyRequested,
 * then the notification step in onStop. The other methods handle user actions: reloading line
 * data, resolving story and quick-action targets, fetching external links and sending tracking
 * events. Every subscription is added to disposables, and view updates are observed on the Android
 * main thread.
 */
package it.tim.mytim.features.newDashboard

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

import it.ixdevex.centodiciannove.R
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.AppDataSource
import it.tim.domain.models.banner.OverlayBannerUiModel
import it.tim.domain.models.banner.ShopAction
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.common.ThirdPartType
import it.tim.domain.models.dashboard.AngieActionUiModel
import it.tim.domain.models.dashboard.BatteryOptimizationDialogUiModel
import it.tim.domain.models.dashboard.ConsentsDialogUiModel
import it.tim.domain.models.dashboard.DashboardShopRequestData
import it.tim.domain.models.dashboard.DisabledPushDialogUiModel
import it.tim.domain.models.dashboard.ErrorUiModel
import it.tim.domain.models.dashboard.ExternalAppActionUiModel
import it.tim.domain.models.dashboard.GenericUrlActionUiModel
import it.tim.domain.models.dashboard.InternalSectionActionUiModel
import it.tim.domain.models.dashboard.LineInformationUiModel
import it.tim.domain.models.dashboard.LocationPermissionDialogUiModel
import it.tim.domain.models.dashboard.MainDashboardUiModel
import it.tim.domain.models.dashboard.MobileLineInfo
import it.tim.domain.models.dashboard.MobileLineInformationUiModel
import it.tim.domain.models.dashboard.NoneDialogUiModel
import it.tim.domain.models.dashboard.PlayStoreFeedbackDialogUiModel
import it.tim.domain.models.dashboard.QuickActionUiModel
import it.tim.domain.models.dashboard.QuickActionsUiModel
import it.tim.domain.models.dashboard.StartupDialogUiModel
import it.tim.domain.models.dashboard.Story
import it.tim.domain.models.dashboard.StoryAngieActionUiModel
import it.tim.domain.models.dashboard.StoryDetailActionUiModel
import it.tim.domain.models.dashboard.StoryExternalAppActionUiModel
import it.tim.domain.models.dashboard.StoryGenericUrlActionUiModel
import it.tim.domain.models.dashboard.StoryInternalSectionActionUiModel
import it.tim.domain.models.dashboard.StoryThirdPartActionUiModel
import it.tim.domain.models.dashboard.StoryUiModel
import it.tim.domain.models.dashboard.StoryWebViewActionUiModel
import it.tim.domain.models.dashboard.ThirdPartActionUiModel
import it.tim.domain.models.dashboard.WebViewActionUiModel
import it.tim.domain.models.line.bills.DeeplinkAction
import it.tim.domain.models.notifications.AppNotificationUiModel
import it.tim.domain.models.notifications.NotificationUIModel
import it.tim.mytim.TIMApplication
import it.tim.mytim.common.helpers.DeeplinkCreatorHelper
import it.tim.mytim.core.Session
import it.tim.mytim.extensions.isAffirmative
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.common.models.AppControllerDialogUiModel
import it.tim.mytim.features.dashboard.DashboardUiModel
import it.tim.mytim.features.newshop.common.BaseCardManagementPresenter
import it.tim.mytim.features.shop.sections.offerdetails.OfferDetailsUiModel
import it.tim.mytim.pushnotification.PushInteractor
import it.tim.mytim.pushnotification.model.PushNotificationExtra
import it.tim.mytim.shared.utils.ZalbetiaManager
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.shared.utils.adform.AdFormTrackingManager
import it.tim.mytim.tracking.CdPTracking
import it.tim.mytim.utils.Optional
import it.tim.mytim.utils.StringsManager

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

/**
 * Presenter for the dashboard, built on BaseCardManagementPresenter, which supplies view,
 * disposables, sessionInteractor, icdrtdmInteractor, handleExpiredSession, handleError and
 * buildTrackPoints. Its dependencies come from Koin through KoinComponent.
 */
class NewDashboardPresenter(
    view: NewDashboardContract.View, model: DashboardUiModel
) : BaseCardManagementPresenter<NewDashboardContract.View, DashboardUiModel>(view, model), NewDashboardContract.Presenter, KoinComponent {

    /**
     * Created directly instead of injected, so every presenter instance has its own interactor.
     */
    private val dashboardInteractor = DashboardInteractor()
    private val pushInteractor = PushInteractor()

    //dependency injections
    private val scheduler: SchedulerProvider by inject()
    /**
     * Gives access to the shared preferences that store when each overlay banner was last shown
     * (see getData and saveBanner).
     */
    private val LocalDataSource: AppDataSource by inject()
    /**
     * Set when checkNotificationsAvailable emits. onStop shows it as a dialog only when it is a
     * NotificationUIModel.
     */
    private var pendingNotification: AppNotificationUiModel? = null
    /**
     * While true, the banner and notification sequence does not advance from the startup or banner
     * callbacks. It is set from the force-touch flag, by any startup dialog being shown, and by
     * onStoryVisibilityChanged.
     */
    private var dialogShowing: Boolean = false
    /**
     * Hands the line's shop request data from the line-data load to the featured-data chain. A
     * PublishSubject only delivers to observers that are already subscribed, so an emission can be
     * missed; the featured chain therefore reads shopRequestData as well.
     */
    private val bundleDataSubject = PublishSubject.create<Optional<DashboardShopRequestData>>()
    /**
     * Holds the latest shop request data so a value set on the IO thread can be read by the
     * featured-data chain on another thread. It stays null when the line is not mobile or has no
     * request data.
     */
    private var shopRequestData = AtomicReference<DashboardShopRequestData>()
    /**
     * The banner emitted by checkOverlayBanner. It stays null when no banner was emitted, and
     * onDestroyRequested then goes straight to onStop.
     */
    private var overlayBanner: OverlayBannerUiModel? = null
    /**
     * True once the line-data and startup-dialog zip has finished, with either success or error.
     * The banner step needs this and bannerChecked both to be true.
     */
    private var startupDone = false
    private var bannerChecked = false
    private var notificationChecked = false
    /**
     * Records that onStop ran before the notification check finished, so onNotificationChecked can
     * run onStop again once the check completes.
     */
    private var stopPending = false

    /**
     * Starts all independent loads at once. The order of the flag resets matters: they must be
     * cleared before any subscription can call back, because callbacks on the main thread read
     * them to decide whether to move to the banner step.
     */
    override fun onViewReady() {
        view?.setLoadingVisible(true)
        startupDone = false
        notificationChecked = false
        stopPending = false
        // When the force-touch flag is set, it counts as a dialog already showing. The
        // startup-dialog check is then skipped and the flag is cleared so it applies only once.
        dialogShowing = dashboardInteractor.isForceTouchFlagSet()
        if (dialogShowing) {
            dashboardInteractor.clearForceTouchFlag()
        }
        // Loads the line for the selected line type on the IO scheduler. The map step has a side
        // effect: it extracts the shop request data, stores it and publishes it. Both nested casts
        // must succeed (a mobile line with MobileLineInfo bundle data); otherwise the published
        // Optional is empty.
        val lineDataSingle = dashboardInteractor.loadLineData(
                    Session.getSelectedLineType()
                )
                .subscribeOn(scheduler.ioScheduler)
                .map { mainDashboard: MainDashboardUiModel ->
                    val dashboardShopRequestData = ((mainDashboard.lineInformation as? MobileLineInformationUiModel)?.bundleInformation as? MobileLineInfo)?.dashboardShopRequestData
                    this@NewDashboardPresenter.shopRequestData.set(dashboardShopRequestData)
                    bundleDataSubject.onNext(Optional(dashboardShopRequestData))
                    Timber.tag(TAG).d("Bundle data set")
                    return@map mainDashboard
                }

        // Errors in the startup-dialog check become NoneDialogUiModel, so a failed check never
        // fails the zip and never blocks the line data from showing.
        val startUpDialogSingle = if (dialogShowing.not()) {
            dashboardInteractor.checkStartUpDialogs(
                    WeakReference(view?.activity)
            ).subscribeOn(scheduler.ioScheduler)
                    .onErrorReturnItem(
                            NoneDialogUiModel
                    )
        } else {
            Single.just(NoneDialogUiModel).subscribeOn(scheduler.ioScheduler)
        }

        // Zip waits for both sources. Only after both succeed are quick actions and line
        // information shown and a startup dialog chosen. An error from the line-data side goes to
        // the error handler below.
        disposables.add(
            Single.zip(
                lineDataSingle,
                startUpDialogSingle,
                BiFunction<MainDashboardUiModel, StartupDialogUiModel, Pair<MainDashboardUiModel, StartupDialogUiModel>> { lineData, dialogData ->
                    return@BiFunction Pair(lineData, dialogData)
                })
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe({ (lineData, dialogData) ->
                    startupDone = true
                    // The line data is shown before any dialog, so the dashboard content sits
                    // behind a startup dialog.
                    view?.apply {
                        showQuickActions(lineData.actionData)
                        showLineInformation(lineData.lineInformation)
                    }
                    // At most one startup dialog is shown per load. Every dialog branch sets
                    // dialogShowing, which keeps the banner and notification steps from starting
                    // from the callbacks. The dialog types 5 and 6 below are passed through
                    // unchanged to AppControllerDialogUiModel.
                    when (dialogData) {
                        is LocationPermissionDialogUiModel -> {
                            Timber.tag(TAG).d("Show permissions dialog")
                            view?.setLoadingVisible(false)
                            dialogShowing = true
                            // Texts come from the remote strings. A missing map or key gives an
                            // empty string, not a crash.
                            val strings = StringsManager.getInstance().strings
                            view?.showAppControllerDialog(
                                AppControllerDialogUiModel(
                                    strings?.get("Monitoring_Location_Permission_Title") ?: "",
                                    strings?.get("Monitoring_Location_Permission_Description") ?: "",
                                    strings?.get("Monitoring_Location_Permission_Button") ?: "",
                                    type = 5
                                )
                            )
                        }
                        is BatteryOptimizationDialogUiModel -> {
                            Timber.tag(TAG).d("Show battery optimization dialog")
                            view?.setLoadingVisible(false)
                            dialogShowing = true
                            val strings = StringsManager.getInstance().strings
                            view?.showAppControllerDialog(
                                AppControllerDialogUiModel(
                                    strings?.get("Monitoring_Battery_Permission_Title") ?: "",
                                    strings?.get("Monitoring_Battery_Permission_Description") ?: "",
                                    strings?.get("Monitoring_Battery_Permission_Button") ?: "",
                                    type = 6
                                )
                            )
                        }
                        is ConsentsDialogUiModel -> {
                            Timber.tag(TAG).d("Show consents dialog")
                            view?.setLoadingVisible(false)
                            dialogShowing = true
                            view?.showConsentsDialog(dialogData)
                        }
                        is DisabledPushDialogUiModel -> {
                            Timber.tag(TAG).d("Show disabled notifications dialog")
                            view?.setLoadingVisible(false)
                            dialogShowing = true
                            val strings = StringsManager.getInstance().strings
                            view?.showPopupDialog(
                                PopupDialogUiModel(
                                    strings?.get("Popup_notification_settings_title") ?: "",
                                    strings?.get("Popup_notification_settings_description") ?: "",
                                    strings?.get("Popup_notification_settings_button") ?: "",
                                    iconResource = R.drawable.ic_notification,
                                    iconColor = R.color.colorPrimaryVariant
                                )
                            )
                        }
                        is PlayStoreFeedbackDialogUiModel -> {
                            // This case shows no dialog model itself. It hides the loading flag,
                            // marks a dialog as showing and calls view.showLoading.
                            view?.setLoadingVisible(false)
                            dialogShowing = true
                            view?.showLoading()
                        }
                        else -> {
                            // No startup dialog, so the banner step runs now unless a dialog
                            // counts as showing. If the banner check is still
                            // pending, onDestroyRequested does nothing and the banner callback
                            // calls it later.
                            if (dialogShowing.not()) onDestroyRequested()
                            Timber.tag(TAG).d("No dialogs to show")
                        }
                    }
                }, {
                    // Error path of the zip, reached when the line-data load fails, because the
                    // dialog side never errors.
                    view?.setLoadingVisible(false)
                    Timber.tag(TAG).e(it)
                    // Unless handleExpiredSession reports that it handled the error, the dashboard
                    // falls back to empty quick actions and ErrorUiModel, and still moves on to
                    // the banner step.
                    if (handleExpiredSession(it).not()) {
                        startupDone = true
                        // Emitting an empty Optional releases the featured-data chain right away,
                        // so it does not wait for its full timeout after the line load failed.
                        bundleDataSubject.onNext(Optional(null))
                        view?.apply {
                            showQuickActions(QuickActionsUiModel())
                            showLineInformation(ErrorUiModel)
                        }
                        if (dialogShowing.not()) onDestroyRequested()
                    }
                })
        )

        // The overlay banner is checked only while isSessionFlagFourSet is false. Otherwise the
        // banner is treated as checked at once, and the banner step runs here only if startup
        // already finished, which is unlikely this early but keeps the two paths symmetric.
        if (dashboardInteractor.isSessionFlagFourSet().not()) {
            disposables.add(
                dashboardInteractor.checkOverlayBanner().observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe({
                    // Whichever of the banner callback and the startup callback finishes last
                    // triggers onDestroyRequested. Both test dialogShowing and startupDone (or
                    // bannerChecked) so the step runs from only one of them.
                    overlayBanner = it
                    bannerChecked = true
                    if (dialogShowing.not() && startupDone) {
                        onDestroyRequested()
                    }
                }, {
                    // A failed banner check still marks the banner as checked. overlayBanner keeps
                    // its previous value, so the sequence is not blocked.
                    bannerChecked = true
                    if (dialogShowing.not() && startupDone) {
                        onDestroyRequested()
                    }
                    onError(it)
                }, {
                    // Completion without a value means no banner: onNoBannerToShow marks the check
                    // done and may start the banner step.
                    onNoBannerToShow()
                })
            )
        } else {
            bannerChecked = true
            if (dialogShowing.not() && startupDone) {
                onDestroyRequested()
            }
        }

        // Each of the three outcomes ends in onNotificationChecked, so a pending onStop is always
        // released. Service availability is true only when a notification was emitted.
        disposables.add(
            dashboardInteractor.checkNotificationsAvailable().observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                Timber.tag(TAG).d("Pending notifications available")
                pendingNotification = it
                view?.setServiceAvailable(true)
                onNotificationChecked()
            }, {
                onError(it)
                view?.setServiceAvailable(false)
                onNotificationChecked()
            }, {
                onNoPendingNotifications()
                onNotificationChecked()
            })
        )

        // The flags come from the remote strings. A missing string counts as disabled through
        // isAffirmative.
        val isOffersModuleEnabled = StringsManager.getInstance().strings?.get("Dashboard_Offers_Enabled").isAffirmative()
        // Enables the story modules below the carousel.
        val isStoriesModuleEnabled = StringsManager.getInstance().strings?.get("My_Tim_Additional_Stories_Enabled").isAffirmative()
        // Enables the story carousel.
        val isStoryCarouselEnabled = StringsManager.getInstance().strings?.get("My_Tim_Stories_Enabled").isAffirmative()

        // When all three modules are disabled, empty content is shown at once and nothing is
        // fetched.
        if (isStoryCarouselEnabled.or(isStoriesModuleEnabled).or(isOffersModuleEnabled).not()) {
            view?.apply {
                showOffers(emptyList())
                showCarousel(StoryUiModel())
                showStoryModules(emptyList())
            }
        } else {
            // Disabled modules get empty content right away. Enabled ones wait for
            // loadFeaturedData, and offers are marked visible until it returns.
            if (isOffersModuleEnabled)
                view?.setOffersVisible(true)
            else
                view?.showOffers(emptyList())

            if (isStoryCarouselEnabled.not())
                view?.showCarousel(StoryUiModel())

            if (isStoriesModuleEnabled.not())
                view?.showStoryModules(emptyList())

            // The line is mapped through LoadDelayProvider to a delay in milliseconds. The chain
            // then waits for the first bundle-data emission, up to that delay. A timeout becomes
            // an empty Optional, so featured data still loads without the shop request data.
            disposables.add(
                dashboardInteractor.lineSingle().map(LoadDelayProvider)
                    .flatMap { delay ->
                        // waits for the bundle data of the line, at most for the given delay
                        bundleDataSubject.firstOrError()
                            .timeout(delay, TimeUnit.MILLISECONDS)
                            .onErrorReturnItem(Optional(null))
                    }
                    .flatMap {
                        // The emitted Optional is ignored. The request data is read from
                        // shopRequestData when this deferred Single is subscribed, which includes
                        // a value stored by the line-data map even if its subject emission came
                        // before this chain subscribed.
                        Single.defer {
                            Timber.tag(TAG).d("Bundle data retrieved")
                            dashboardInteractor.loadFeaturedData(
                                isStoryCarouselEnabled, isOffersModuleEnabled, isStoriesModuleEnabled, shopRequestData.get()
                            )
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // All three results are shown even if some modules were disabled.
                        // loadFeaturedData receives the flags and decides what each result holds.
                        view?.apply {
                            showCarousel(it.story)
                            showStoryModules(it.storiesModule)
                            setOffersVisible(false)
                            showOffers(it.offer)
                        }
                    }, {
                        // On error, the offers visibility is turned off first. Empty content
                        // replaces all modules unless handleExpiredSession handled the error.
                        onError(it)
                        view?.setOffersVisible(false)
                        if (handleExpiredSession(it).not()) {
                            view?.apply {
                                showOffers(emptyList())
                                showStoryModules(emptyList())
                                showCarousel(StoryUiModel())
                            }
                        }
                    })
            )
        }
    }

    /**
     * Despite its name, this is the overlay banner step of the startup sequence, reached once
     * startup and the banner check are both done with no dialog showing. It shows the banner or
     * its details, or moves on to onStop. When no banner was loaded, it moves on only after the
     * banner check has finished, so a later banner callback can still call it.
     */
    override fun onDestroyRequested() {
        view?.setLoadingVisible(true)
        overlayBanner?.let { banner ->
            if (dashboardInteractor.isSessionFlagFourSet().not()) {
                view?.setLoadingVisible(false)
                // A banner with an empty treatId is not rate-limited. It is tracked as a
                // "bannerImpression" and shown through showOverlayBannerDetails, and onStop is not
                // called from here.
                if (banner.treatId.isNotEmpty()) {
                    // Display times are keyed by treatId followed by the raw line number, so the
                    // same banner is limited separately per line. For example, treatId "T" on line
                    // "N" uses key "TN".
                    val account = dashboardInteractor.selectedLine.lineNumberRaw
                    // With children, the banner is shown if any child is due under its own
                    // frequency. Without children, its own treatId and frequency decide.
                    val show = if (banner.children.isNotEmpty()) {
                        banner.children.any { child -> getData()[child.treatId + account].isRefreshFlagSet(child.frequency) }
                    } else {
                        getData()[banner.treatId + account].isRefreshFlagSet(banner.frequency)
                    }
                    // The current time is saved before showing: for every child when there are
                    // children, otherwise for the banner itself. So all children restart their
                    // wait even if only one was due.
                    if (show) {
                        if (banner.children.isEmpty()) {
                            saveBanner(banner.treatId + account)
                        } else {
                            banner.children.forEach {
                                saveBanner(it.treatId + account)
                            }

                        }
                        showOverlayBanner(banner)
                    } else {
                        onStop()
                    }
                } else {
                    onBannerActionClicked("bannerImpression", banner)
                    view?.showOverlayBannerDetails(banner)
                }
            } else {
                onStop()
            }
        } ?: run {
            if (bannerChecked) onStop()
        }
    }

    // Last display time of each overlay banner, keyed by banner id and line
    private fun getData(): Map<String, Long> {
        val json = LocalDataSource.sharedPreferences.getString("app_banner_overlay_timestamp", "")
        val type = object : TypeToken<Map<String, Long>>() {}.type
        val map = Gson().fromJson<Map<String, Long>>(json, type)
        return map ?: mutableMapOf()
    }

    /**
     * Read-modify-write of the whole JSON map. The existing entries are kept and only the given
     * key gets the current time. The default "{}" parses to an empty map.
     */
    private fun saveBanner(key: String) {
        val editor = LocalDataSource.sharedPreferences.edit()
        val json = LocalDataSource.sharedPreferences.getString("app_banner_overlay_timestamp", "{}")
        val type = object : TypeToken<MutableMap<String, Long>>() {}.type
        val map = Gson().fromJson<MutableMap<String, Long>>(json, type) ?: mutableMapOf()
        map[key] = System.currentTimeMillis()
        editor?.putString("app_banner_overlay_timestamp", Gson().toJson(map))
        editor?.apply()
    }

    /**
     * Receiver is the stored last display time. A missing time means the banner is due. Otherwise
     * it is due once more than limit days have passed, and a null limit counts as 0 days. Example:
     * last shown at T with limit 7 means due when now > T + 604,800,000 ms; with limit null, any
     * later millisecond counts.
     */
    private fun Long?.isRefreshFlagSet(limit: Int?): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeLimit = TimeUnit.DAYS.toMillis(limit?.toLong() ?: 0L)
        return (this == null) || (currentTime > this + timeLimit)
    }

    /**
     * Completion path of the banner check: marks it done and starts the banner step if startup
     * already finished with no dialog showing.
     */
    private fun onNoBannerToShow() {
        bannerChecked = true
        if (dialogShowing.not() && startupDone) {
            onDestroyRequested()
        }
        Timber.tag(TAG).d("No banner to show")
    }

    private fun onNoPendingNotifications() {
        Timber.tag(TAG).d("No pending notifications available")
        view?.setServiceAvailable(false)

    }

    /**
     * Public so the view layer can show a banner through the presenter. onDestroyRequested uses it
     * after saving the display time.
     */
    fun showOverlayBanner(banner: OverlayBannerUiModel) {
        view.showOverlayBanner(banner)
    }

    /**
     * Runs after every outcome of the notification check. If onStop was called before the check
     * finished, it runs again now.
     */
    private fun onNotificationChecked() {
        notificationChecked = true
        if (stopPending) {
            stopPending = false
            onStop()
        }
    }

    /**
     * Last step of the startup sequence. It is deferred through stopPending until the notification
     * check completes, so the notification is not missed. A NotificationUIModel is shown as a
     * dialog; in every other case, including null, ZalbetiaManager feedback is enabled instead.
     */
    override fun onStop() {
        view?.setLoadingVisible(false)
        if (notificationChecked.not()) {
            stopPending = true
            return
        }
        when (pendingNotification) {
            is NotificationUIModel -> {
                view?.showNotificationDialog(pendingNotification as NotificationUIModel)
            }
            else -> {
                ZalbetiaManager.getInstance().enableFeedback()
            }
        }
    }

    /**
     * Refreshes the line number shown in the header. An error clears it to an empty string.
     */
    override fun onResumeRequested() {
        disposables.add(
            dashboardInteractor.lineSingle()
                .observeOn(
                    AndroidSchedulers.mainThread()
                )
                .subscribe({
                    view?.showLine(it.getDisplayNumber())
                }, {
                    onError(it)
                    view?.showLine("")
                })
        )
    }

    /**
     * Fetches an external link and opens it. A null link is passed as an empty string. Errors go
     * to handleError unless handleExpiredSession handled them.
     */
    override fun onStopRequested() {
        view.setLoadingVisible(true)
        disposables.add(
            dashboardInteractor.fetchGetLink()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    view.openExternalLink(it.link.orEmpty())
                }, {
                    Timber.tag(TAG).w(it)
                    view?.setLoadingVisible(false)
                    if (handleExpiredSession(it).not()) {
                        handleError(it)
                    }
                })
        )
    }

    /**
     * The banner id is stored as a pending push extra before navigation. Only a ShopAction CTA
     * opens offer details, built from its id, raw macro-area data and name; other CTA types do
     * nothing more.
     */
    override fun onOverlayBannerClicked(banner: OverlayBannerUiModel) {
        sessionInteractor.setPendingPushExtra(PushNotificationExtra(offId = banner.id))
        when (val ctaType = banner.cta) {
            is ShopAction -> {
                view?.showOfferDetails(
                    OfferDetailsUiModel(
                        offerId = ctaType.id,
                        macroAreaJson = ctaType.rawData,
                        offerName = ctaType.name
                    )
                )
            }
            else -> {

            }
        }
    }

    /**
     * Fetches the third-party link for a client. TIM_PARTY links open plainly. Others open with a
     * title read from the strings under the client name, or an empty title if missing.
     */
    override fun onClientNameChanged(clientName: String?) {
        view?.setLoadingVisible(true)
        disposables.add(
            dashboardInteractor.getThirdPartLink(clientName.orEmpty())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    when (it.type) {
                        ThirdPartType.TIM_PARTY -> view?.openLink(it.link)
                        else -> view?.openLinkWithTitle(it.link, StringsManager.getInstance().strings?.get(clientName.orEmpty()) ?: "")
                    }
                }, {
                    Timber.tag(TAG).w(it)
                    view?.setLoadingVisible(false)
                    if (handleExpiredSession(it).not()) {
                        handleError(it)
                    }
                })
        )
    }

    /**
     * Tracks the payment-status button, then opens the invoice detail deeplink. Only the first
     * component of the helper's result is used.
     */
    override fun onRefresh() {
        onRefreshDeeplink()
        val (deeplink) = DeeplinkCreatorHelper.invoiceDetailDeeplink()
        view?.goToSection(deeplink)
    }

    fun onRefreshDeeplink() {
        val trackMap: MutableMap<String, String> = HashMap<String, String>()
        trackMap.put("buttonName", "dashboard_stato_pagamento_fattura")
        TrackingManager.dispatchAction(
            MEASUREMENT_EVENT,
            DASHBOARD,
            trackMap
        )
    }

    /**
     * Reloads bundle data for the shown line information. On failure the previous data stays shown
     * instead of an error model.
     */
    override fun onLineInformationLoaded(currentData: LineInformationUiModel) {
        view?.setLoadingVisible(true)
        disposables.add(
            dashboardInteractor.reloadBundleData(currentData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    view?.showLineInformation(it)
                }, {
                    view?.setLoadingVisible(false)
                    Timber.tag(TAG).e(it)
                    if (handleExpiredSession(it).not()) {
                        view?.showLineInformation(currentData)
                    }
                })
        )
    }

    /**
     * Loading stays on until manageStoryAction handles the story. notifyInterest errors are
     * swallowed, and manageStoryAction runs on both success and error, so a failed request never
     * blocks navigation.
     */
    override fun onStoryClicked(story: Story, carousel: StoryUiModel) {

        view?.setLoadingVisible(true)
        // Only the first carousel (position 0) tracks the initiative name and also updates the
        // consent for the story after the interest call.
        if(carousel.position==0){
            TrackingManager.dispatchAction(
                MEASUREMENT_EVENT,
                DASHBOARD,
                mutableMapOf(NOME_INIZIATIVA to story.title.orEmpty())
            )
            disposables.add(
                dashboardInteractor.notifyInterest(story)
                    .onErrorComplete()
                    .andThen(sessionInteractor.updateConsentForStory(story.id))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            manageStoryAction(story, carousel)
                        }, {
                            onError(it)
                            manageStoryAction(story, carousel)
                        }
                    )
            )
        } else {
            disposables.add(
                dashboardInteractor.notifyInterest(story)
                    .onErrorComplete()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            manageStoryAction(story, carousel)
                        }, {
                            onError(it)
                            manageStoryAction(story, carousel)
                        }
                    )
            )
            // Carousel tracking keys include the position. For position 2: label "Carousel 2",
            // buttonName "storia_carousel_2", and the title under "nome_storia_carousel_2".
            TrackingManager.dispatchAction(
                MEASUREMENT_EVENT,
                "Carousel ${carousel.position}",
                mutableMapOf(
                    BUTTON_NAME to "${STORIA_CAROUSEL}_${carousel.position}",
                    "${NOME_STORIA_CAROUSEL}_${carousel.position}" to story.title.orEmpty()
                )
            )
        }
    }

    /**
     * Routes a story to its target by action type. Every branch turns loading off, except the
     * non-Angie third-party case, which does so once the link fetch returns. An action of any
     * other type only hides loading.
     */
    fun manageStoryAction(story: Story, carousel: StoryUiModel) {
        when (val action = story.action) {
            is StoryWebViewActionUiModel -> {
                view?.setLoadingVisible(false)
                view?.openLinkWithTitle(action.url, action.webViewTitle)
            }
            is StoryGenericUrlActionUiModel -> {
                view?.setLoadingVisible(false)
                view?.openUrl(action.url)
            }
            is StoryThirdPartActionUiModel -> {
                // Angie goes to its own section. Other third-party links are fetched first, and
                // their title comes from the string keyed by action.clientName.
                when (ThirdPartType.fromValue(action.clientName)) {
                    // Angie goes to the support chat deeplink without a link fetch.
                    ThirdPartType.ANGIE -> {
                        view?.setLoadingVisible(false)
                        view?.goToSection(DeeplinkCreatorHelper.supportChatDeeplink().first)
                    }
                    else -> {
                        disposables.add(
                            dashboardInteractor.getThirdPartLink(action.clientName)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ item ->
                                    view?.setLoadingVisible(false)
                                    // Same TIM_PARTY split as onClientNameChanged, with the title
                                    // read from the strings under the action's clientName.
                                    when (item.type) {
                                        ThirdPartType.TIM_PARTY -> view?.openLink(item.link)
                                        else -> view?.openLinkWithTitle(item.link, StringsManager.getInstance().strings?.get(action.clientName) ?: "")
                                    }
                                }, {
                                    Timber.tag(TAG).w(it)
                                    view?.setLoadingVisible(false)
                                    if (handleExpiredSession(it).not()) {
                                        handleError(it)
                                    }
                                })
                        )
                    }
                }
            }
            is StoryExternalAppActionUiModel -> {
                view?.setLoadingVisible(false)
                view?.openStoreOrDeeplink(action.deeplink, action.packageName, action.storeLink)
            }
            is StoryInternalSectionActionUiModel -> {
                view?.setLoadingVisible(false)
                view?.goToSection(action.section)
            }
            is StoryAngieActionUiModel -> {
                view?.setLoadingVisible(false)
                view?.goToAngie(DeeplinkCreatorHelper.supportChatDeeplink().first, action.deeplink)
            }
            is StoryDetailActionUiModel -> {
                view?.setLoadingVisible(false)
                // Detail stories are shown in the story viewer together with their carousel.
                view?.showStory(story, carousel)
            }
            else -> view?.setLoadingVisible(false)
        }
    }

    /**
     * Checks whether the customer has the energy service, and shows the energy entry when
     * clienteTIMEnergy is affirmative.
     */
    override fun onStart() {
        view.setLoadingVisible(true)
        disposables.add(
            dashboardInteractor.fetchCheckEnergy()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    view.setEnergyVisible(it.clienteTIMEnergy.isAffirmative())
                }, {
                    Timber.tag(TAG).w(it)
                    view?.setLoadingVisible(false)
                    if (handleExpiredSession(it).not()) {
                        handleError(it)
                    }
                })
        )
    }

    /**
     * Tracks the label in lowercase as "dashboard_<label>" and opens the dashboard deeplink. For
     * example, label "Offerte" gives "dashboard_offerte".
     */
    override fun onLabelSelected(label: CharSequence) {
        val (deeplink) = DeeplinkCreatorHelper.dashboardDeeplink()
        val labelText = label.toString().lowercase()
        TrackingManager.dispatchAction(MEASUREMENT_EVENT, DASHBOARD, mutableMapOf(BUTTON_NAME to "dashboard_${labelText}"))
        view?.goToSection(deeplink)
    }

    override fun onStoryVisibilityChanged(showing: Boolean) {
        // The view reports story visibility here. A shown story counts as a dialog and pauses the
        // banner sequence from callbacks.
        dialogShowing = showing
    }

    override fun onDataReloaded() {
        onLoadRequested()
    }

    /**
     * Full reload of line information. On failure ErrorUiModel is shown, unless
     * handleExpiredSession handled the error.
     */
    override fun onLoadRequested() {
        view?.setLoadingVisible(true)
        disposables.add(
            dashboardInteractor.reloadInformation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    view?.showLineInformation(it)
                }, {
                    view?.setLoadingVisible(false)
                    Timber.tag(TAG).e(it)
                    if (handleExpiredSession(it).not()) {
                        view?.showLineInformation(ErrorUiModel)
                    }
                })
        )
    }

    /**
     * Like onLineInformationLoaded, but reloads credit information and keeps currentData on
     * failure.
     */
    override fun onMobileLineInformationLoaded(currentData: MobileLineInformationUiModel) {
        view?.setLoadingVisible(true)
        disposables.add(
            dashboardInteractor.reloadCreditInformation(currentData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.setLoadingVisible(false)
                    view?.showLineInformation(it)
                }, {
                    view?.setLoadingVisible(false)
                    Timber.tag(TAG).e(it)
                    if (handleExpiredSession(it).not()) {
                        view?.showLineInformation(currentData)
                    }
                })
        )
    }

    /**
     * Starts monitoring only when the application context is a TIMApplication. The call runs in a
     * coroutine on the application's scope, not in this presenter's disposables.
     */
    override fun checkMonitoring() {
        val application = view?.context?.applicationContext as? TIMApplication
        application?.let {
            it.scope.launch {
                it.startMonitoring()
            }
        }
    }

    /**
     * Sends the AdForm page track once the line is known. The Completable finishes after the send
     * call, and an error from lineSingle fails it.
     */
    fun adformTrackPageDashboard(): Completable {
        return dashboardInteractor.lineSingle()
            .flatMapCompletable { consistence: ConsistenceLineUiModel ->
                Completable.create { emitter ->
                    val trackPoints = buildTrackPoints(true).apply {
                        // The line track point is added to the common points from
                        // buildTrackPoints(true).
                        add(buildLineTypeTrackPoint(consistence))
                    }
                    AdFormTrackingManager.sendTrackWithValues(DASHBOARD, *trackPoints.toTypedArray())
                    emitter.onComplete()
                }
            }
    }

    /**
     * Runs after prepareTracking. The AdForm and state tracking then run in parallel on the IO
     * scheduler, each with errors swallowed, so the merge completes even if one fails. The CdP
     * page properties are sent at once, without waiting for this chain.
     */
    private fun trackPage() {
        disposables.add(
            dashboardInteractor.prepareTracking()
                .andThen(
                    Completable.merge(
                        listOf(
                            Completable.defer { adformTrackPageDashboard().onErrorComplete() }
                                .subscribeOn(scheduler.ioScheduler),
                            Completable.defer {
                                TrackingManager.trackStateAsync(
                                    DASHBOARD,
                                    DASHBOARD,
                                    mutableMapOf("tipolinea" to Session.getSelectedLineType())
                                ).onErrorComplete()
                            }.subscribeOn(scheduler.ioScheduler)
                        )
                    )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.tag(TAG).d("Tracking sent")
                }, {
                    Timber.tag(TAG).e(it)
                })
        )
        CdPTracking.sendPageProperties(mapOf("page" to DASHBOARD))
    }

    /**
     * Builds banner tracking data. For id 42, start S and end E, bannerId is "42-startS-endE";
     * bannerFrom is the name of the source enum.
     */
    fun track(data: OverlayBannerUiModel): Map<String, String> {
        return mutableMapOf(
            "bannerId" to "${data.id}-start${data.startDate}-end${data.endDate}",
            "bannerType" to data.type,
            "bannerFrom" to data.source.name
        )
    }

    /**
     * Tracks the label, then opens the invoice detail for the bill with the PAY action, passing
     * both deeplink and extra to the view.
     */
    override fun onBillSelected(billId: String, label: CharSequence) {
        val labelText = label.toString().lowercase()
        TrackingManager.dispatchAction(MEASUREMENT_EVENT, DASHBOARD, mutableMapOf(BUTTON_NAME to "dashboard_${labelText}"))
        val (deeplink, extra) = DeeplinkCreatorHelper.invoiceDetailDeeplink(billId, DeeplinkAction.PAY)
        view?.goToBillPayment(deeplink, extra)
    }

    override fun onBackPressed() {
        view?.onBackPressedCompat()
    }

    private fun onError(e: Throwable) {
        Timber.tag(TAG).e(e)
    }

    /**
     * Two independent chains. The consent check only logs. trackPage runs after the target and CVM
     * setup whether it succeeds or fails, so page tracking is never skipped.
     */
    override fun onTrackingRequested() {
        disposables.add(
            dashboardInteractor.checkConsentProfiling()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.tag(TAG).d("Consent profiling check completed")
                }, {
                    Timber.tag(TAG).e(it)
                })
        )
        disposables.add(
            dashboardInteractor.initTarget()
                .andThen(Completable.defer { icdrtdmInteractor.getCvmCampaignPrivate(DASHBOARD) })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.tag(TAG).d("Target and CVM initialization completed")
                    trackPage()
                }, {
                    onError(it)
                    trackPage()
                })
        )
    }

    /**
     * A mobile profile opens the line offers deeplink, otherwise the line deeplink. The label is
     * tracked in the same way as in onLabelSelected.
     */
    override fun onProfileChanged(mobileProfile: Boolean, label: CharSequence) {
        val (deeplink) = if (mobileProfile) DeeplinkCreatorHelper.myLineOffersDeeplink() else DeeplinkCreatorHelper.myLineDeeplink()
        val labelText = label.toString().lowercase()
        TrackingManager.dispatchAction(MEASUREMENT_EVENT, DASHBOARD, mutableMapOf(BUTTON_NAME to "dashboard_${labelText}"))
        view?.goToSection(deeplink)
    }

    override fun onButtonClicked(buttonName: String) {
        // Uses the "ClickButton" event name, unlike most other taps here, which use "clickAction".
        TrackingManager.dispatchAction(EVENT_MEASUREMENT, DASHBOARD, mutableMapOf(BUTTON_NAME to buttonName))
    }

    override fun onBannerActionClicked(action: String, data: OverlayBannerUiModel) {
        TrackingManager.trackAction(action, "", track(data))

    }

    /**
     * Tracks the title as both button name and quick-action name, then routes by action type.
     * Non-Angie third-party actions go through onClientNameChanged, so they share its loading and
     * error handling. Types not listed do nothing beyond tracking.
     */
    override fun onQuickActionClicked(action: QuickActionUiModel) {
        TrackingManager.dispatchAction(
            EVENT_MEASUREMENT,
            DASHBOARD,
            mutableMapOf(BUTTON_NAME to action.title, AZIONE_VELOCE to action.title)
        )
        when (action) {
            is WebViewActionUiModel -> {
                view?.openLinkWithTitle(action.url, action.title)
            }
            is GenericUrlActionUiModel -> {
                view?.openUrl(action.url)
            }
            is ThirdPartActionUiModel -> when (ThirdPartType.fromValue(action.clientName)) {
                ThirdPartType.ANGIE -> {
                    view?.goToSection(DeeplinkCreatorHelper.supportChatDeeplink().first)
                }
                else -> {
                    onClientNameChanged(action.clientName)
                }
            }
            is ExternalAppActionUiModel -> view?.openStoreOrDeeplink(
                action.deeplink,
                action.packageName,
                action.storeLink
            )
            is InternalSectionActionUiModel -> view?.goToSection(action.section)
            is AngieActionUiModel -> view?.goToAngie(DeeplinkCreatorHelper.supportChatDeeplink().first, action.deeplink)
        }
    }

    companion object {
        internal val TAG = NewDashboardPresenter::class.java.simpleName

        private const val BUTTON_NAME = "buttonName"
        /**
         * The two event names differ: EVENT_MEASUREMENT is used by onButtonClicked and
         * onQuickActionClicked, MEASUREMENT_EVENT by the other dispatched actions.
         */
        private const val EVENT_MEASUREMENT = "ClickButton"
        private const val MEASUREMENT_EVENT = "clickAction"
        private const val DASHBOARD = "dashboard"
        private const val AZIONE_VELOCE = "azione_veloce"
        private const val NOME_INIZIATIVA = "nome_iniziativa"
        private const val STORIA_CAROUSEL = "storia_carousel"
        private const val NOME_STORIA_CAROUSEL = "nome_storia_carousel"

    }
}
