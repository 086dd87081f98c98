package it.tim.mytim.features.newDashboard

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import it.tim.data.datasources.local.AppDataSource
import it.tim.data.datasources.remote.dto.CheckEnergyResponseDTO
import it.tim.data.datasources.remote.dto.common.GetLinkResponseDTO
import it.tim.data.datasources.remote.dto.shop.ShopResponseDTO
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.banner.OverlayBannerUiModel
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.common.ThirdPartLinkUiModel
import it.tim.domain.models.dashboard.BatteryOptimizationDialogUiModel
import it.tim.domain.models.dashboard.DashboardShopRequestData
import it.tim.domain.models.dashboard.DashboardUiModel
import it.tim.domain.models.dashboard.DisabledPushDialogUiModel
import it.tim.domain.models.dashboard.LandLineInfo
import it.tim.domain.models.dashboard.LandLineInformationUiModel
import it.tim.domain.models.dashboard.LineBundleInformationUiModel
import it.tim.domain.models.dashboard.LineInformationUiModel
import it.tim.domain.models.dashboard.LocationPermissionDialogUiModel
import it.tim.domain.models.dashboard.MainDashboardUiModel
import it.tim.domain.models.dashboard.MobileLineInformationUiModel
import it.tim.domain.models.dashboard.ModemInformationUiModel
import it.tim.domain.models.dashboard.NoneDialogUiModel
import it.tim.domain.models.dashboard.PlayStoreFeedbackDialogUiModel
import it.tim.domain.models.dashboard.QuickActionsUiModel
import it.tim.domain.models.dashboard.StartupDialogUiModel
import it.tim.domain.models.dashboard.Story
import it.tim.domain.models.dashboard.TimModemError
import it.tim.domain.models.notifications.AppNotificationUiModel
import it.tim.domain.models.shop.SourceSection
import it.tim.domain.repositories.BannerRepository
import it.tim.domain.repositories.ad.TargetRepository
import it.tim.domain.repositories.common.ThirdPartRepository
import it.tim.domain.repositories.dashboard.DashboardRepository
import it.tim.mytim.common.helpers.IcdHelper
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.extensions.areNotificationsEnabled
import it.tim.mytim.extensions.isIgnoringBatteryOptimizations
import it.tim.mytim.utils.StringsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.lang.ref.WeakReference

/**
 * Data of the dashboard of the selected line (written from NewDashboardPresenter's calls and the
 * step functions of this package): line information, quick actions, startup dialogs, featured
 * stories and offers, overlay banner, pending notifications, third-party links and Target.
 */
class DashboardInteractor : SessionInteractor(), KoinComponent {

    private val dashboardRepository: DashboardRepository by lazy(SpecialDashboardRepositoryInjector(this, null, null))
    private val bannerRepository: BannerRepository by lazy(SpecialBannerRepositoryInjector(this, null, null))
    private val targetRepository: TargetRepository by lazy(SpecialTargetRepositoryInjector(this, null, null))
    private val thirdPartRepository: ThirdPartRepository by lazy(SpecialThirdPartRepositoryInjector(this, null, null))
    private val notificationsRepository by notificationsCenterRepository()
    private val appDataSource: AppDataSource by appDataSource()

    fun lineSingle(): Single<ConsistenceLineUiModel> = selectedLineSingle

    fun isForceTouchFlagSet(): Boolean = session.isForceTouch

    /**
     * Quick actions and line information of the given line type ("Mobile" or a fixed line type).
     */
    fun loadLineData(lineType: String): Single<MainDashboardUiModel> =
        selectedLineSingle.flatMap { line ->
            val mobile = lineType.equals(MOBILE, ignoreCase = true)
            Single.zip(
                dashboardRepository.getQuickActions(mobile, false),
                lineInformation(line, mobile),
                BiFunction(CombineMainDashboard)
            )
        }

    private fun lineInformation(line: ConsistenceLineUiModel, mobile: Boolean): Single<LineInformationUiModel> =
        if (mobile) {
            Single.zip(
                dashboardRepository.getMobileLineBundleData(line.lineNumberRaw)
                    .onErrorResumeNext(MobileBundleErrorMapper),
                dashboardRepository.getCreditData(line.lineNumberRaw)
                    .onErrorResumeNext(MobilePaymentErrorMapper),
                BiFunction(MobileLineInfoCombiner)
            )
        } else {
            landLineBundle(line)
                .onErrorResumeNext(LandLineBundleErrorMapper)
                .flatMap { bundle ->
                    Single.zip(
                        dashboardRepository.getCreditData(line.lineNumberRaw, line.isFwa)
                            .onErrorResumeNext(LandLinePaymentErrorMapper),
                        dashboardRepository.getModemInformation()
                            .onErrorResumeNext(LandLineModemErrorMapper),
                        BiFunction { payment, modem ->
                            LandLineInformationUiModel(bundle, payment, modemInformationOf(bundle, modem))
                        }
                    )
                }
        }

    private fun landLineBundle(line: ConsistenceLineUiModel): Single<LineBundleInformationUiModel> =
        dashboardRepository.getLineBundleByStatus(line.lineNumberRaw, line.isSuspend, line.isFwa)

    /**
     * The modem card belongs to fixed lines with a working bundle; a failed or suspended bundle
     * shows no modem.
     */
    fun modemInformationOf(
        bundleData: LineBundleInformationUiModel,
        timModemData: ModemInformationUiModel
    ): ModemInformationUiModel =
        if (bundleData is LandLineInfo && !bundleData.suspended) timModemData else TimModemError

    /**
     * Reloads everything shown for the selected line, quick actions apart.
     */
    fun reloadInformation(): Single<LineInformationUiModel> =
        selectedLineSingle.flatMap { line -> lineInformation(line, line.isMobile) }

    /**
     * Reloads the bundle data, keeping the payment information shown.
     */
    fun reloadBundleData(lineInformation: LineInformationUiModel): Single<LineInformationUiModel> =
        selectedLineSingle.flatMap { line ->
            if (lineInformation is MobileLineInformationUiModel) {
                dashboardRepository.getMobileLineBundleData(line.lineNumberRaw, true)
                    .onErrorResumeNext(ReloadBundleDataLineErrorMapper)
                    .map(ReloadBundleDataToMobileLine(lineInformation))
            } else {
                Single.zip(
                    landLineBundle(line).onErrorResumeNext(ReloadBundleDataRetryLineErrorMapper),
                    dashboardRepository.getModemInformation().onErrorResumeNext(ReloadBundleDataModemErrorMapper),
                    BiFunction(ReloadBundleDataToLandLine(lineInformation, this))
                )
            }
        }

    /**
     * Reloads the credit, keeping the bundle information shown.
     */
    fun reloadCreditInformation(lineInformation: MobileLineInformationUiModel): Single<LineInformationUiModel> =
        selectedLineSingle.flatMap { line ->
            dashboardRepository.getCreditData(line.lineNumberRaw)
                .onErrorResumeNext(ReloadCreditInformationPaymentErrorMapper)
                .map(ReloadCreditInformationWithPayment(lineInformation))
        }

    /**
     * Monitoring prompts (location, then battery optimisation) come first, each asked once;
     * otherwise one of consents, disabled notifications and store feedback, in that priority.
     */
    fun checkStartUpDialogs(activity: WeakReference<Activity?>): Single<StartupDialogUiModel> {
        val context = activity.get() ?: return Single.just(NoneDialogUiModel)
        val preferences = appDataSource.sharedPreferences
        if (!session.isMonitoringPermissionsShown) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                !preferences.getBoolean(LOCATION_REQUESTED_KEY, false)
            ) {
                preferences.edit().putBoolean(LOCATION_REQUESTED_KEY, true).apply()
                setMonitoringPermissionsShown(true)
                return Single.just(LocationPermissionDialogUiModel)
            }
            if (!context.isIgnoringBatteryOptimizations() && !preferences.getBoolean(BATTERY_REQUESTED_KEY, false)) {
                preferences.edit().putBoolean(BATTERY_REQUESTED_KEY, true).apply()
                setMonitoringPermissionsShown(true)
                return Single.just(BatteryOptimizationDialogUiModel)
            }
        }
        val notifications: Single<StartupDialogUiModel> = Single.fromCallable {
            if (!context.areNotificationsEnabled() && !preferences.getBoolean(PUSH_DIALOG_SHOWN_KEY, false)) {
                preferences.edit().putBoolean(PUSH_DIALOG_SHOWN_KEY, true).apply()
                DisabledPushDialogUiModel
            } else {
                NoneDialogUiModel
            }
        }
        return Single.zip(
            consentsDialog().onErrorReturnItem(NoneDialogUiModel),
            notifications,
            feedbackDialog().onErrorReturnItem(NoneDialogUiModel),
            Function3(MergeStartupDialogs)
        )
    }

    /**
     * The consents of the line are asked for once its consent timestamp has passed.
     */
    private fun consentsDialog(): Single<StartupDialogUiModel> =
        selectedLineSingle.flatMap { line ->
            val lineNumber = line.lineNumberRaw
            getFavoriteLineTimestamp(lineNumber).map(PairWithLineFunction(lineNumber))
                .flatMap { (msisdn, timestamp) ->
                    if (System.currentTimeMillis() >= timestamp) {
                        dashboardRepository.getConsent(msisdn)
                            .flatMap(FetchConsentsIfEmpty(this, msisdn))
                            .map(ToStartupDialogFunction(msisdn))
                    } else {
                        Single.just(NoneDialogUiModel)
                    }
                }
        }

    /**
     * Store feedback is asked once, when the access counter reaches the configured number of
     * accesses ("PlayStore_Feedback_Access_Counter"); without that setting it is never asked.
     */
    private fun feedbackDialog(): Single<StartupDialogUiModel> =
        getAccessCounter().map { accesses ->
            val threshold = StringsManager.getInstance().stringMap?.get(FEEDBACK_COUNTER_STRING)?.toIntOrNull()
            val preferences = appDataSource.sharedPreferences
            if (threshold != null && accesses >= threshold && !preferences.getBoolean(FEEDBACK_SHOWN_KEY, false)) {
                preferences.edit().putBoolean(FEEDBACK_SHOWN_KEY, true).apply()
                PlayStoreFeedbackDialogUiModel
            } else {
                NoneDialogUiModel
            }
        }

    /**
     * Stories already seen on the line are left out of the carousel when the carousel is enabled.
     */
    fun loadFeaturedData(
        storyCarouselEnabled: Boolean,
        offersEnabled: Boolean,
        storiesModuleEnabled: Boolean,
        shopRequestData: DashboardShopRequestData?
    ): Single<DashboardUiModel> =
        selectedLineSingle.flatMap(LoadFeaturedForLine(storyCarouselEnabled, this))
            .flatMap { (line, seenStories) ->
                dashboardRepository.getDashboard(
                    seenStories,
                    line.lineNumberRaw,
                    line.isMobile,
                    SourceSection.DASHBOARD,
                    shopRequestData ?: DashboardShopRequestData(),
                    false,
                    storyCarouselEnabled,
                    storiesModuleEnabled,
                    offersEnabled
                )
            }

    fun checkOverlayBanner(): Maybe<OverlayBannerUiModel> =
        selectedLineSingle.flatMapMaybe { line -> bannerRepository.getOverlayBanner(line.lineNumberRaw) }

    fun checkNotificationsAvailable(): Maybe<AppNotificationUiModel> =
        notificationsRepository.getNextNotification()

    fun fetchCheckEnergy(): Single<CheckEnergyResponseDTO> = dashboardRepository.getEnergyCheck()

    /**
     * Quick actions of the dashboard without lines ("nativo" set) or of a support entry.
     */
    fun fetchQuickActions(fromSupport: Boolean, dashboardNoLines: Boolean): Single<QuickActionsUiModel> =
        dashboardRepository.getQuickActions(fromSupport, dashboardNoLines)

    /**
     * The startup dialog to show, if any: completes empty when checkStartUpDialogs finds none.
     */
    fun createStartupDialogMaybe(activity: WeakReference<Activity?>): Maybe<StartupDialogUiModel> =
        checkStartUpDialogs(activity).filter { it !is NoneDialogUiModel }

    fun fetchGetLink(): Single<GetLinkResponseDTO> = dashboardRepository.getLink()

    fun getThirdPartLink(clientName: String): Single<ThirdPartLinkUiModel> =
        Single.zip(selectedLineSingle, getFcmToken().onErrorReturnItem(""), BiFunction(ThirdPartLinkPairer))
            .flatMap { (lineNumber, pushNotificationToken) ->
                thirdPartRepository.getThirdPartLink(
                    lineNumber,
                    clientName,
                    pushNotificationToken,
                    appIdentifier,
                    (UserManagerHelper.fetchUser() as? AuthenticatedUser)?.username ?: "",
                    HeaderFactory.getAppVersion()
                )
            }

    /**
     * A story with offer details reports the interest in its offer; other stories complete at once.
     */
    fun notifyInterest(story: Story): Completable {
        val details = story.offerTechnicalDetails
        if (details.isNullOrBlank()) return Completable.complete()
        return selectedLineSingle.flatMapCompletable { line ->
            val technicalDetails = get<Gson>().fromJson(details, ShopResponseDTO.OfferTechnicalDetailsDTO::class.java)
                ?: return@flatMapCompletable Completable.complete()
            bannerRepository.notifyIcdBanner(
                line.lineNumberRaw,
                IcdHelper.buildIcdBannerRequest(technicalDetails, "Web", "12", "Interessato")
            )
        }
    }

    /**
     * Loads the Adobe Target / DMP segments of the line into the session.
     */
    fun initTarget(): Completable =
        selectedLineSingle.flatMap { line ->
            targetRepository.getDmpProfiling(line.lineNumberRaw, TargetUidBuilder(appIdentifier))
        }.map(StoreProfilingList).ignoreElement()

    /**
     * Tracking waits for the selected line to be known.
     */
    fun prepareTracking(): Completable = selectedLineSingle.ignoreElement()

    /**
     * Keeps the session's Adobe consent choice in line with the stored consent status.
     */
    fun checkConsentProfiling(): Completable = Completable.fromAction {
        setAdobeConsentChoice(adobeConsentsStatus)
    }

    companion object {
        private const val MOBILE = "Mobile"
        private const val LOCATION_REQUESTED_KEY = "dashboard_location_permission_requested"
        private const val BATTERY_REQUESTED_KEY = "dashboard_battery_optimization_requested"
        private const val PUSH_DIALOG_SHOWN_KEY = "dashboard_disabled_push_dialog_shown"
        private const val FEEDBACK_SHOWN_KEY = "dashboard_store_feedback_shown"
        private const val FEEDBACK_COUNTER_STRING = "PlayStore_Feedback_Access_Counter"
    }
}
