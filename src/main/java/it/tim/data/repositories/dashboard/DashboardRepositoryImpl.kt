/*
 * Serves dashboard data as RxJava Single, Maybe and Completable streams. Each method wraps a
 * blocking call in runBlocking inside fromCallable or create, so the work runs on the IO
 * scheduler. Most network-backed methods share one shape: a null result becomes a NetworkException
 * carrying a generic error, and results that need UI models are mapped after switching to the main
 * scheduler, using StringsManager and, for some, Context. Quick actions also form a small
 * SharedPreferences cache owned by the injected AppDataSource. getQuickActions writes the JSON and
 * a timestamp for each line type, and getQuickActionsIfAvailable reads them back, applies a
 * configurable max age and clears stale entries.
 */
package it.tim.data.repositories.dashboard

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.AppDataSource
import it.tim.data.datasources.local.PreferencesDataSource
import it.tim.data.datasources.local.TimModemWidgetStub
import it.tim.data.datasources.remote.datasources.dashboard.DashboardDataSource
import it.tim.data.datasources.remote.datasources.dashboard.MobileLineInfoDataSource
import it.tim.data.datasources.remote.datasources.dashboard.QuickActionsDataSource
import it.tim.data.datasources.remote.dto.CheckEnergyResponseDTO
import it.tim.data.datasources.remote.dto.common.GetLinkResponseDTO
import it.tim.data.datasources.remote.dto.dashboard.CreditResponseDTO
import it.tim.data.datasources.remote.dto.dashboard.MobileBundleDTO
import it.tim.data.datasources.remote.dto.dashboard.QuickActionsDataDTO
import it.tim.data.datasources.remote.dto.myline.ConsentGetResponseDTO
import it.tim.data.exceptions.ParsingException
import it.tim.data.extensions.toCreditInfo
import it.tim.data.extensions.toDashboardNoLinesUiModel
import it.tim.data.extensions.toLandLineInfo
import it.tim.data.extensions.toMobileLineInfo
import it.tim.data.extensions.toPaymentInformationUiModel
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.dashboard.DashboardShopRequestData
import it.tim.domain.models.dashboard.DashboardUiModel
import it.tim.domain.models.dashboard.FixedLineOffersResponseDTO
import it.tim.domain.models.dashboard.LineBundleInformationUiModel
import it.tim.domain.models.dashboard.PaymentInformationUiModel
import it.tim.domain.models.dashboard.QuickActionsUiModel
import it.tim.domain.models.dashboardnolines.DashboardNoLinesUiModel
import it.tim.domain.models.shop.SourceSection
import it.tim.domain.repositories.dashboard.DashboardRepository
import it.tim.mytim.features.dashboard.network.models.request.UserAppRequestModel
import it.tim.mytim.utils.StringsManager
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.reflect.full.createInstance

/**
 * Implementation of the [DashboardRepository] interface.
 *
 * This class is responsible for handling dashboard data operations.
 */
@Suppress("TooManyFunctions")
class DashboardRepositoryImpl(
    internal val dashboardDataSource: DashboardDataSource,
    internal val mobileLineInfoDataSource: MobileLineInfoDataSource,
    internal val quickActionsDataSource: QuickActionsDataSource,
    private val schedulerProvider: SchedulerProvider,
    private val timModemWidgetStub: TimModemWidgetStub,
    internal val stringsManager: StringsManager,
    internal val gson: Gson,
    private val context: Context,
) : DashboardRepository, KoinComponent {

    /**
     * Resolved lazily through Koin on first access rather than through the constructor. Only the
     * quick-actions methods read it, and they synchronize on this instance around every
     * SharedPreferences read or edit.
     */
    private val appDataSource: AppDataSource by inject()

    /**
     * Returns the energy-check DTO unmapped, so subscribers stay on the IO scheduler.
     */
    override fun getEnergyCheck(): Single<CheckEnergyResponseDTO> =
        Single.fromCallable {
            // runBlocking makes the call synchronous on the thread chosen by subscribeOn. A null
            // result is rethrown as a NetworkException, so subscribers get onError rather than the
            // NullPointerException RxJava raises for a null callable result.
            runBlocking { checkEnergy() }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun getPaymentInformation(lineNumber: String): Single<PaymentInformationUiModel> =
        Single.fromCallable {
            // The raw bills result is mapped only after observeOn, so toPaymentInformationUiModel
            // runs on the main scheduler, not on the IO thread.
            runBlocking { getBillsData(lineNumber) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toPaymentInformationUiModel(stringsManager) }

    /**
     * Unlike getCreditData, this returns the credit DTO without mapping and without a
     * main-scheduler hop.
     */
    override fun getCredit(lineNumber: String): Single<CreditResponseDTO> =
        Single.fromCallable {
            runBlocking { credit(lineNumber) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    /**
     * forceNetworkCall does not change the request made here. It is only handed to
     * toMobileLineInfo, together with the context, during mapping.
     */
    override fun getMobileLineBundleData(
        lineNumber: String,
        forceNetworkCall: Boolean
    ): Single<LineBundleInformationUiModel> =
        Single.fromCallable {
            runBlocking { getMobileLineBundleDataFromRepository(lineNumber) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toMobileLineInfo(stringsManager, context, forceNetworkCall) }

    override fun postUserApp(userAppRequestModel: UserAppRequestModel): Completable =
        Completable.fromCallable {
            // Completable.fromCallable discards the returned value. It matters only whether it is
            // null, which turns completion into a NetworkException error.
            runBlocking { dashboardDataSource.sendUserApp(userAppRequestModel) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun getLink(): Single<GetLinkResponseDTO> =
        Single.fromCallable {
            // Takes no parameters, while getLinkWithParams below forwards a query map unchanged to
            // the data source.
            runBlocking { getLinkEnergyFromRepository() }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun getLinkWithParams(queryParams: Map<String, String>): Single<GetLinkResponseDTO> =
        Single.fromCallable {
            runBlocking { dashboardDataSource.getLink(queryParams) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun getDashboardNoLines(): Maybe<DashboardNoLinesUiModel> =
        Single.fromCallable {
            runBlocking { getTrackingStatusFromRepository() }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .flatMapMaybe { response ->
                Maybe.create { emitter ->
                    val uiModel = response.toDashboardNoLinesUiModel(stringsManager)
                    // An empty orderItems list completes the Maybe with no value, so onSuccess
                    // never fires; otherwise the mapped model is emitted. A null network result
                    // has already errored before this step.
                    if (uiModel.orderItems.isEmpty()) {
                        emitter.onComplete()
                    } else {
                        emitter.onSuccess(uiModel)
                    }
                }
            }

    /**
     * Returns the aggregated bundle DTO unmapped on the IO scheduler.
     */
    override fun getMobileBundle(lineNumber: String): Single<MobileBundleDTO> =
        Single.fromCallable {
            runBlocking { bundleAggregate(lineNumber) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun getDashboard(
        shownStories: List<String>,
        lineNumber: String,
        isMobile: Boolean,
        sourceSection: SourceSection,
        dashboardExtraRequest: DashboardShopRequestData,
        forcedImage: Boolean,
        loadStories: Boolean,
        loadAdditionalStories: Boolean,
        loadOffers: Boolean,
    ): Single<DashboardUiModel> =
        Single.fromCallable {
            runBlocking {
                // Only four arguments reach the network call, passed by name to another
                // getDashboard overload, and isMobile becomes showTop3. The stories, forcedImage
                // and load flags are not sent. They go to DashboardUiMapper together with this
                // repository, and the mapper runs on the main scheduler.
                getDashboard(
                    showTop3 = isMobile,
                    shopRequestData = dashboardExtraRequest,
                    sourceSection = sourceSection,
                    lineId = lineNumber
                )
            } ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map(
                DashboardUiMapper(
                    shownStories,
                    this,
                    forcedImage,
                    loadStories,
                    loadAdditionalStories,
                    loadOffers
                )
            )

    override fun getQuickActions(
        mobileLine: Boolean,
        nativeUser: Boolean,
    ): Single<QuickActionsUiModel> =
        Single.fromCallable {
            // The raw DTO is cached on the IO thread before observeOn. getQuickActionsTransform
            // then runs on the main scheduler.
            runBlocking { getQuickActionsFromRepository(mobileLine, nativeUser) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)
            .map {
                // Save quickActionsDataDTO to SharedPreferences as JSON and update its timestamp
                val actionsKey = PreferencesDataSource.Key<QuickActionsDataDTO>(
                    when {
                        // mobileLine is checked before nativeUser, so with both true the mobile
                        // key is used. The land-line key applies only when both are false.
                        // getQuickActionsIfAvailable uses the same order, so it reads what is
                        // written here.
                        mobileLine -> "mobile_line_actions"
                        nativeUser -> "native_actions"
                        else -> "land_line_actions"
                    }
                )

                // The timestamp key follows the same branch as the actions key, so the pair always
                // describes the same line type.
                val timestampKey = PreferencesDataSource.Key<Long>(
                    when {
                        mobileLine -> "mobile_line_actions_timestamp"
                        nativeUser -> "native_actions_timestamp"
                        else -> "land_line_actions_timestamp"
                    }
                )

                val appData = appDataSource
                // apply() commits asynchronously. The lock only serializes building and applying
                // edits on this AppDataSource instance against the reads in
                // getQuickActionsIfAvailable.
                synchronized(appData) {
                    val editor = appData.sharedPreferences.edit()
                    editor.putString(actionsKey.keyName, appData.gson.toJson(it))
                    editor.apply()
                }
                
                // The timestamp is written in a separate edit after the JSON. A reader that runs
                // between the two may see new data with an old or missing timestamp; a missing
                // timestamp just means no cache hit.
                val timestampDataSource = appDataSource
                synchronized(timestampDataSource) {
                    val timestampEditor = timestampDataSource.sharedPreferences.edit()
                    timestampEditor.putLong(timestampKey.keyName, System.currentTimeMillis())
                    timestampEditor.apply()
                }
                // Returns the same DTO, so the caching step leaves unchanged what the transform
                // receives.
                it
            }
            .observeOn(schedulerProvider.mainScheduler)
            .map(getQuickActionsTransform)

    /**
     * Reads only the local cache and never calls the network. It completes empty when the entry is
     * missing, expired or unreadable, and emits only data still within the max age.
     */
    override fun getQuickActionsIfAvailable(
        mobileLine: Boolean,
        nativeUser: Boolean,
    ): Maybe<QuickActionsUiModel> =
        Maybe.create { emitter ->
                    val timestampKey =
                        PreferencesDataSource.Key<Long>(
                            when {
                                mobileLine -> "mobile_line_actions_timestamp"
                                nativeUser -> "native_actions_timestamp"
                                else -> "land_line_actions_timestamp"
                            }
                        )
                    val actionsKey =
                        PreferencesDataSource.Key<QuickActionsDataDTO>(
                            when {
                                mobileLine -> "mobile_line_actions"
                                nativeUser -> "native_actions"
                                else -> "land_line_actions"
                            }
                        )

                    // Read the cache timestamp
                    val appData = appDataSource
                    val timestamp =
                        synchronized(appData) {
                            // contains is checked first so that a missing key yields null rather
                            // than the 0L default. Otherwise 0L would look like a very old
                            // timestamp and trigger the expiry cleanup.
                            if (appData.sharedPreferences.contains(timestampKey.keyName)) {
                                appData.sharedPreferences.getLong(timestampKey.keyName, 0L)
                            } else {
                                null
                            }
                        }

                    // With no timestamp, any cached JSON is left untouched and nothing is emitted.
                    if (timestamp == null) {
                        emitter.onComplete()
                        return@create
                    }

                    // Check if cache is expired (older than configured max age)
                    val currentTime = System.currentTimeMillis()
                    // The max age is read in milliseconds from the string table. A missing table,
                    // a missing key or a non-numeric value such as "1h" falls back to
                    // DEFAULT_MAX_AGE_MILLIS.
                    val maxAge =
                        stringsManager.strings
                            ?.get("Dashboard_Quick_Actions_Max_Age")
                            ?.toLongOrNull() ?: DEFAULT_MAX_AGE_MILLIS

                    // Example: a timestamp of 1,000 with the default max age of 86,400,000 stays
                    // fresh while the current time is below 86,401,000. At exactly that instant or
                    // later it counts as expired.
                    if (currentTime < timestamp + maxAge) {
                        // Read the cached quickActionsDataDTO
                        val data =
                            synchronized(appData) {
                                // The outer catch swallows every exception, including the
                                // ParsingException thrown below, so a corrupt entry yields null
                                // instead of an error.
                                try {
                                    if (appData.sharedPreferences.contains(actionsKey.keyName)) {
                                        val json =
                                            appData.sharedPreferences.getString(actionsKey.keyName, "")
                                        json?.let {
                                            try {
                                                // When Gson returns null, a default instance from
                                                // createInstance is used, which needs a constructor
                                                // callable without arguments. If that fails, the
                                                // outer catch turns it into null as well.
                                                appData.gson.fromJson(
                                                    it,
                                                    QuickActionsDataDTO::class.java,
                                                ) ?: QuickActionsDataDTO::class.createInstance()
                                            } catch (exc: JsonSyntaxException) {
                                                throw ParsingException(exc.message, exc.cause)
                                            }
                                        }
                                    } else {
                                        null
                                    }
                                } catch (
                                    _: Exception,
                                ) {
                                    // If deserialization fails, treat as no data
                                    null
                                }
                            }

                        // When data is missing, only the timestamp is removed, so the next call
                        // stops at the timestamp check. An unreadable actions entry stays in place
                        // until getQuickActions overwrites it.
                        if (data != null) {
                            emitter.onSuccess(data)
                        } else {
                            // Remove timestamp if data is missing
                            synchronized(appData) {
                                appData.sharedPreferences.edit().remove(timestampKey.keyName).apply()
                            }
                            emitter.onComplete()
                        }
                    } else {
                        // Data is expired, remove both data and timestamp
                        synchronized(appData) {
                            // Expired entries are cleared in two separate edits, timestamp first,
                            // and the Maybe then completes without a value.
                            appData.sharedPreferences.edit().remove(timestampKey.keyName).apply()
                        }
                        synchronized(appData) {
                            appData.sharedPreferences.edit().remove(actionsKey.keyName).apply()
                        }
                        emitter.onComplete()
                    }
                }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map(getSavedQuickActionsTransform)

    override fun getFixedLineOffers(lineNumber: String): Single<FixedLineOffersResponseDTO> =
        Single.fromCallable {
            // Returns the offers DTO unmapped, following the same null-to-NetworkException rule.
            runBlocking { fixedLineOffers(lineNumber) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun getCreditData(
        lineNumber: String,
        isFwa: Boolean
    ): Single<PaymentInformationUiModel> =
        Single.fromCallable {
            // Calls mobileLineInfoDataSource directly rather than going through a helper, unlike
            // the other credit method.
            runBlocking { mobileLineInfoDataSource.getCredit(lineNumber) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map {
                // isFwa is only passed to the mapper. The same getCreditData call is made
                // either way.
                it.toCreditInfo(stringsManager, context, isFwa)
            }

    override fun getModemInformation(): Single<it.tim.domain.models.dashboard.ModemInformationUiModel> =
        Single.fromCallable<it.tim.domain.models.dashboard.ModemInformationUiModel> {
            // There is no null-to-NetworkException step and no main-scheduler hop. Whatever
            // buildUiModel returns or throws reaches the subscriber from the IO scheduler.
            timModemWidgetStub.buildUiModel()
        }.subscribeOn(schedulerProvider.ioScheduler)

    override fun getLineBundleByStatus(
        lineNumber: String,
        isSuspended: Boolean,
        isFwaRechargeable: Boolean,
    ): Single<LineBundleInformationUiModel> =
        Single.fromCallable {
            // isSuspended and isFwaRechargeable do not change the request. Only toLandLineInfo
            // receives them.
            runBlocking { getLandLineBundleData(lineNumber) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { it.toLandLineInfo(stringsManager, isSuspended, isFwaRechargeable) }

    override fun getConsent(lineNumber: String): Single<ConsentGetResponseDTO> =
        Single.fromCallable {
            // Consent is obtained through getCheckPush, and the DTO is returned unmapped on the IO
            // scheduler.
            runBlocking { getCheckPush(lineNumber) }
                ?: throw NetworkException(ErrorResponse.genericError())
        }.subscribeOn(schedulerProvider.ioScheduler)

    /**
     * In the shown code, only getQuickActionsIfAvailable reads this constant, as its fallback max
     * age.
     */
    companion object {
        /**
         * Default maximum age for Quick Actions cache in milliseconds.
         * Used as fallback if the Dashboard_Quick_Actions_Max_Age string is not available.
         */
        private const val DEFAULT_MAX_AGE_MILLIS = 86_400_000L // 24 hours
    }
}
