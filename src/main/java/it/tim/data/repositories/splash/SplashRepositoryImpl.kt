/*
 * Implements the splash-screen repository: it loads remote strings, regex and drawable metadata
 * into the strings manager, downloads versioned image archives, and decides which startup dialogs
 * or legal screens to show. Data flows one way: initStringsAndRegex fills the strings manager, and
 * downloadResources, getMaintenanceControl and getMinVersionDialog later read from it, so
 * initStringsAndRegex has to complete first. Persistent flags live in appDataSource. Many reads
 * first look for a key in oldSharedPreferences; when found, they copy the value into appDataSource
 * and delete the old key, so each migration runs once. Most work is wrapped in RxJava sources
 * subscribed on the injected schedulers.
 */
package it.tim.data.repositories.splash

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.AppDataSource
import it.tim.data.datasources.local.PreferencesDataSource.Key
import it.tim.data.datasources.remote.datasources.splash.DrawableFileDataSource
import it.tim.data.datasources.remote.datasources.splash.PublicCDNCMSResourcesDataSource
import it.tim.data.datasources.remote.datasources.splash.PublicCMSResourcesDataSource
import it.tim.data.datasources.remote.dto.splash.DrawableResponseDTO
import it.tim.data.datasources.remote.dto.splash.RegexResponseDTO
import it.tim.data.datasources.remote.dto.splash.StringsResponseDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.ErrorResponse
import it.tim.domain.repositories.splash.SplashRepository
import it.tim.mytim.TIMApplication
import it.tim.mytim.core.FileHelper
import it.tim.mytim.extensions.isRooted
import it.tim.mytim.features.common.models.AppControllerDialogUiModel
import it.tim.mytim.features.prelogin.sections.legal.consents.AdobeConsentsUiModel
import it.tim.mytim.features.prelogin.sections.legal.termsandcondition.TermsAndConditionUiModel
import it.tim.mytim.shared.view_utils.DimensionUtils
import it.tim.mytim.utils.StringsManager

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Uses two stores. oldSharedPreferences holds legacy keys that are read and then removed, and
 * appDataSource receives the migrated values and all new writes.
 */
internal class SplashRepositoryImpl(
    private val context: Context,
    internal val oldSharedPreferences: SharedPreferences,
    internal val stringsManager: StringsManager,
    internal val publicCMSResourcesDataSource: PublicCMSResourcesDataSource,
    internal val publicCDNCMSResourcesDataSource: PublicCDNCMSResourcesDataSource,
    internal val drawableFileDataSource: DrawableFileDataSource,
    private val schedulerProvider: SchedulerProvider
) : SplashRepository, KoinComponent {
    /**
     * Resolved lazily through Koin on first access, not through the constructor like the other
     * collaborators.
     */
    internal val appDataSource: AppDataSource by inject()

    companion object {
        val TAG: String = SplashRepositoryImpl::class.java.simpleName
    }

    /**
     * Builds one version check per remote image set (modals, stories, top-up banner) from the
     * drawable metadata stored by initStringsAndRegex. With no metadata or empty metadata it
     * completes at once and downloads nothing.
     */
    private fun checkDownloadRequired(helper: FileHelper): Completable {
        // Reads the singleton StringsManager, not the injected stringsManager field that
        // initStringsAndRegex writes to.
        val response = StringsManager.getInstance().drawableResponse
        val completable = if (response != null && !response.isEmpty()) {

            // The URL for the screen density is computed eagerly here, while the Single is built,
            // not when it is subscribed.
            val modalsImage = DimensionUtils.getDrawableForDensity(
                context,
                response, "MODALS"
            )
            // An error in a single check turns into false, so one failed download neither fails
            // the zip nor cancels the other two checks.
            val modalsCheckResult = checkResourceVersion(
                helper, modalsImage, "modalsImg",
                versionKey = "json_drawable_current_modals_vers",
                requiredVersion = response.modals?.version
            )
                .subscribeOn(schedulerProvider.newThreadScheduler)
                .onErrorReturnItem(false)

            val storiesImage = DimensionUtils.getDrawableForDensity(
                context,
                response, "STORIES"
            )
            val storiesCheckResult = checkResourceVersion(
                helper,
                storiesImage,
                "storiesImg",
                versionKey = "json_drawable_current_stories_vers",
                requiredVersion = response.stories?.version
            )
                .subscribeOn(schedulerProvider.newThreadScheduler)
                .onErrorReturnItem(false)

            val bannerImage = DimensionUtils.getDrawableForDensity(
                context,
                response, "BANNER"
            )
            val bannerCheckResult = checkResourceVersion(
                helper,
                bannerImage,
                "bannerTra",
                versionKey = "json_drawable_current_topup_banner_vers",
                requiredVersion = response.rechargeTyp?.version
            )
                .subscribeOn(schedulerProvider.newThreadScheduler)
                .onErrorReturnItem(false)

            // The three checks run in parallel on new threads. ignoreElement drops the combined
            // Boolean, so callers only learn that the work ended, not whether every set is
            // current.
            Single
                .zip(modalsCheckResult, storiesCheckResult, bannerCheckResult) { modalsUpToDate, storiesUpToDate, bannerUpToDate ->
                    return@zip modalsUpToDate.and(storiesUpToDate).and(bannerUpToDate)
                }.ignoreElement()
        } else {
            Completable.complete()
        }
        return completable.subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * Returns true when the local copy is current or was just refreshed. The installed version
     * comes from the legacy preference when it is non-blank, otherwise from appDataSource, and an
     * empty string stands for "never downloaded".
     */
    private fun checkResourceVersion(
        helper: FileHelper, url: String, fileName: String,
        fileExtension: String = "zip", versionKey: String, requiredVersion: String?
    ): Single<Boolean> {
        return Single
            .fromCallable {
                // A blank legacy value falls through to the new store, so a migrated value is
                // found again even after the legacy key has gone.
                var version = oldSharedPreferences.getString(versionKey, "")
                if (version.isNullOrBlank()) {
                    version = appDataSource.getString(Key(versionKey))
                }
                return@fromCallable version ?: ""
            }
            .flatMap { currentVersion ->
                return@flatMap if (currentVersion.isEmpty()
                    || requiredVersion == null
                    || isVersionLower(
                        currentVersion,
                        requiredVersion
                    )
                )
                    downloadZip(helper, url, fileName, fileExtension)
                        .map {
                            // The new version is stored only when the unzip reports success, so a
                            // failed extraction is retried on the next launch.
                            return@map it.apply {
                                if (it) appDataSource.putString(
                                    Key(
                                        versionKey
                                    ), requiredVersion
                                )
                            }
                        }
                else Single.fromCallable { true }
            }
    }

    /**
     * Pipeline: fetch the bytes (blocking on the subscribing thread), save them under
     * fileName.fileExtension, then unzip. The Boolean comes from the unzip step.
     */
    private fun downloadZip(
        helper: FileHelper,
        url: String,
        fileName: String,
        fileExtension: String
    ): Single<Boolean> {
        return Single.fromCallable {
            // A null body becomes a NetworkException, which checkDownloadRequired turns into
            // false.
            return@fromCallable runBlocking { drawableFileDataSource.downloadFile(url) }
                ?: throw NetworkException(ErrorResponse.defaultError())
        }.flatMap {
            return@flatMap helper.saveResponseToFile(it, fileName, fileExtension)
        }.flatMap {
            return@flatMap helper.unzipFile(it)
        }

    }

    /**
     * True when the terms screen must be shown. Because of short-circuiting, the version check and
     * its migration run only when the show flag is false.
     */
    private fun isTermsAndConditionsAccepted(): Boolean {
        return showTermsAndConditions() || hasTermsVersionChanged()
    }

    /**
     * Compares the last accepted terms version with "T&C_Version" from the loaded strings. It
     * returns true when they differ, and also when one side is missing and the other is not.
     */
    private fun hasTermsVersionChanged(): Boolean {
        val oldVersion = if (oldSharedPreferences.contains("VERSION_TERMS_AND_CONDITION_ACCEPTED")) {
            // Migrate from old preferences
            val acceptedVersion =
                oldSharedPreferences.getString("VERSION_TERMS_AND_CONDITION_ACCEPTED", "")
            // A blank legacy value is not copied, yet it is still returned and compared below.
            if (!acceptedVersion.isNullOrBlank()) {
                appDataSource.putString(Key("t_and_c_version"), acceptedVersion)
            }
            // Removing the legacy key makes later calls take the appDataSource branch.
            oldSharedPreferences.edit().remove("VERSION_TERMS_AND_CONDITION_ACCEPTED").apply()
            acceptedVersion
        } else {
            appDataSource.getString(Key("t_and_c_version"))
        }
        val newVersion = stringsManager.stringMap?.get("T&C_Version")
        return oldVersion != newVersion
    }

    /**
     * Missing values default to true, so a fresh install shows the terms.
     */
    private fun showTermsAndConditions(): Boolean {
        return if (oldSharedPreferences.contains("TERMS_AND_CONDITIONS")) {
            // Migrate from old preferences
            val showTermsAndConditions =
                oldSharedPreferences.getBoolean("TERMS_AND_CONDITIONS", true)
            appDataSource.putBoolean(
                Key(
                    "show_t_and_c"
                ), showTermsAndConditions
            )
            oldSharedPreferences.edit().remove("TERMS_AND_CONDITIONS").apply()
            // Return migrated value
            showTermsAndConditions
        } else {
            appDataSource.getBoolean(Key("show_t_and_c")) ?: true
        }
    }

    /**
     * The stored flag means "consents already seen", and the result is its negation. True
     * therefore means the consents screen is still due, which is also the case for a fresh install
     * because the default is false.
     */
    private fun isAdobeConsentsShown(): Boolean {
        return !if (oldSharedPreferences.contains("ADOBE_CONSENTS_LOGIN")) {
            // Migrate the old preference
            val areAdobeConsentsSeen = oldSharedPreferences.getBoolean(
                "ADOBE_CONSENTS_LOGIN",
                false
            )
            appDataSource.putBoolean(
                Key(
                    "consents_shown"
                ), areAdobeConsentsSeen
            )
            oldSharedPreferences.edit().remove("ADOBE_CONSENTS_LOGIN").apply()
            // Return the old value
            areAdobeConsentsSeen
        } else {
            appDataSource.getBoolean(Key("consents_shown")) ?: false
        }
    }

    /**
     * This method compare 'current' installed app version with a 'toCompareVersion'
     * e.g. 1.2.3 is "lower" than 1.3.0
     */
    fun isVersionLower(currentVersion: String, toCompareVersion: String): Boolean {
        // Trailing empty segments are dropped, so "1.2." compares the same as "1.2". Each segment
        // goes through toInt, which throws on a segment that is not a whole number.
        val currentInfo = currentVersion.split("\\.".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val compareInfo = toCompareVersion.split("\\.".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()

        // The loop runs over the segments of the longer version, a missing segment counting as 0.
        // The first unequal pair decides:
        // "1.2.3" against "1.3.0" stops at index 1 because 2 < 3 and returns true. Equal versions
        // fall through to false.
        for (i in 0 until maxOf(currentInfo.size, compareInfo.size)) {
            val current = currentInfo.getOrNull(i)?.toInt() ?: 0
            val compare = compareInfo.getOrNull(i)?.toInt() ?: 0
            if (current < compare)
                return true
            else if (current > compare)
                return false
        }
        return false
    }

    /**
     * Decides whether the soft-update warning may appear again. The count is stored as
     * "<version>__<count>". With maxWarningCounter 3, the first call stores "5.0__1", the next two
     * store "5.0__2" and "5.0__3", and each returns true. The fourth call sees 3 < 3 fail and
     * returns false, so the warning appears 3 times in total.
     */
    private fun checkMinWarningCounter(minWarningVersion: String, maxWarningCounter: Int): Boolean {
        // The legacy value wins when present. Every branch that writes a new count also deletes
        // the legacy key, so later calls read appDataSource.
        var counterValue = oldSharedPreferences.getString("min_warning_counter_version", "")
        if (counterValue.isNullOrBlank()) {
            counterValue = appDataSource.getString(Key("min_warning_counter_version"))
        }
        if (!counterValue.isNullOrBlank()) {//check existing key
            val counterMap = counterValue.split("__".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            // The counter only applies to the same warning version. A different minWarningVersion
            // falls through and resets the count to 1.
            if (minWarningVersion == counterMap[0]) {//min warning version equals
                var counter = counterMap[1].toInt()
                // The pre-increment writes counter+1. With maxWarningCounter 0, only the first
                // call for a version returns true.
                return if (counter < maxWarningCounter) {//the counter not exceeded
                    appDataSource.putString(
                        Key(
                            "min_warning_counter_version"
                        ), minWarningVersion + "__" + ++counter
                    )
                    oldSharedPreferences.edit().remove("min_warning_counter_version")
                        .apply()
                    true
                } else false
            }
            // This line is reached only when the stored version differs. It starts a fresh count
            // for the new version and returns true.
            appDataSource.putString(
                Key(
                    "min_warning_counter_version"
                ), "${minWarningVersion}__1"
            )
            oldSharedPreferences.edit().remove("min_warning_counter_version")
                .apply()
        } else {//unexisting key
            appDataSource.putString(
                Key(
                    "min_warning_counter_version"
                ), "${minWarningVersion}__1"
            )
            oldSharedPreferences.edit().remove("min_warning_counter_version").apply()
        }
        return true
    }


    /**
     * Marks that runtime permissions were requested; arePermissionsRequested reads the same key.
     */
    override fun setPermissionsRequested(): Completable {
        return Completable.fromCallable {
            appDataSource.putBoolean(
                Key("permissions_requested"),
                true
            )
            Completable.complete()
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * Emits false when neither store has a value. A legacy value is migrated once, then the new
     * key is read.
     */
    override fun arePermissionsRequested(): Single<Boolean> {
        return Single.fromCallable {
            if (oldSharedPreferences.contains("PERMISSION_ALREADY_REQUESTED")) {
                // Migrate the old preference
                val permissionsRequested = oldSharedPreferences.getBoolean(
                    "PERMISSION_ALREADY_REQUESTED",
                    false
                )

                appDataSource.putBoolean(
                    Key("permissions_requested"),
                    permissionsRequested
                )
                oldSharedPreferences.edit().remove("PERMISSION_ALREADY_REQUESTED").apply()
                // Return the old value
                permissionsRequested
            } else {
                appDataSource.getBoolean(Key("permissions_requested"))
                    ?: false
            }
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * Only adds the IO scheduler on top of checkDownloadRequired, which already chooses its own
     * threads.
     */
    override fun downloadResources(helper: FileHelper): Completable {
        return checkDownloadRequired(helper).subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * Emits a maintenance dialog only when the availability field is 0 or missing, and completes
     * empty otherwise. The dialog is a warning unless isBlocked equals 1, so a missing isBlocked
     * also gives a warning. Errors are swallowed into an empty result.
     */
    override fun getMaintenanceControl(): Maybe<AppControllerDialogUiModel> {
        return Maybe.create<AppControllerDialogUiModel> {
            val maintenanceControl = stringsManager.maintenanceControl
            if (maintenanceControl != null) {
                if ((maintenanceControl.serviceAvailability ?: 0) == 0)
                    it.onSuccess(
                        AppControllerDialogUiModel(title = maintenanceControl.title ?: "",
                            message = maintenanceControl.message ?: "",
                            button = maintenanceControl.buttonTitle ?: "",
                            type = 0,
                            url = maintenanceControl.linkUrl ?: "",
                            warning = (maintenanceControl.isBlocked ?: 0) != 1,
                            maintenanceLink = maintenanceControl.linkTitle ?: ""))
                else it.onComplete()
            } else it.onComplete()
        }
            .onErrorComplete()
            .subscribeOn(schedulerProvider.computationScheduler)
    }


    /**
     * A null context, or one that is not rooted, completes empty. A rooted device emits a type 3
     * dialog with texts from the string map, and missing texts become empty strings.
     */
    override fun getDeviceRootedDialog(context: Context?): Maybe<AppControllerDialogUiModel> {
        return Maybe
            .create<AppControllerDialogUiModel> {
                if (context != null) {
                    if (context.isRooted()) {
                        it.onSuccess(
                            AppControllerDialogUiModel(
                                title = stringsManager.stringMap?.get("AlertDeviceRooted_title") ?: "",
                                message = stringsManager.stringMap?.get("AlertDeviceRooted_message") ?: "",
                                button = stringsManager.stringMap?.get("AlertDeviceRooted_btnLabel") ?: "",
                                type = 3
                            )
                        )
                    } else {
                        it.onComplete()
                    }
                } else {
                    it.onComplete()
                }
            }
            .onErrorComplete()
            .subscribeOn(schedulerProvider.computationScheduler)
    }

    /**
     * Needs both the block and the warning thresholds to be set. The block check runs first, so an
     * app below both thresholds gets the blocking dialog without the warning counter being
     * touched.
     */
    override fun getMinVersionDialog(version: String): Maybe<AppControllerDialogUiModel> {
        return Maybe
            .create<AppControllerDialogUiModel> {
                // This local shadows the injected field, so the version control is read from the
                // singleton.
                val stringsManager = StringsManager.getInstance()

                val androidVersionControl = stringsManager.androidVersionControl
                if (androidVersionControl?.minBlockVersion != null && androidVersionControl.minWarningVersion != null) {
                    return@create when {
                        isVersionLower(version, androidVersionControl.minBlockVersion!!) -> //min block version
                            it.onSuccess(
                                AppControllerDialogUiModel(
                                    title = androidVersionControl.minBlockVersionTitle ?: "",
                                    message = androidVersionControl.minBlockVersionMessage ?: "",
                                    button = androidVersionControl.minBlockVersionButton ?: "",
                                    url = androidVersionControl.storeLink ?: "",
                                    type = 1
                                )
                            )
                        // Thanks to &&, checkMinWarningCounter and its counter increment run only
                        // when the version is actually below the warning threshold. For example,
                        // with version "2.0", block "1.5" and warning "2.1", the warning branch is
                        // taken as long as the counter allows it.
                        isVersionLower(version, androidVersionControl.minWarningVersion!!) && checkMinWarningCounter(
                            androidVersionControl.minWarningVersion!!,
                            androidVersionControl.maxWarningCount ?: 0
                        ) -> { //min warning version
                            it.onSuccess(
                                AppControllerDialogUiModel(
                                    title = androidVersionControl.minWarningVersionTitle ?: "",
                                    message = androidVersionControl.minWarningVersionMessage ?: "",
                                    button = androidVersionControl.minWarningVersionButton
                                        ?: "",
                                    url = androidVersionControl.storeLink ?: "",
                                    warning = true,
                                    type = 1
                                )
                            )
                        }
                        else -> it.onComplete()
                    }
                } else it.onComplete()
            }
            .onErrorComplete()
            .subscribeOn(schedulerProvider.computationScheduler)
    }

    /**
     * Fetches drawables, strings and regex in parallel on new threads and stores the results in
     * stringsManager. A failed drawable fetch falls back to an empty DTO. A failed strings or
     * regex fetch fails the whole Completable.
     */
    override fun initStringsAndRegex(
        stringUrl: String,
        regexUrl: String,
        drawableUrl: String
    ): Completable {
        return Single
            .zip(
                Single
                    .fromCallable {
                        // runBlocking turns the suspend call into a blocking one on the new-thread
                        // scheduler, and a null result becomes an error.
                        return@fromCallable runBlocking { publicCMSResourcesDataSource.getDrawables(drawableUrl) }
                            ?: throw NetworkException(ErrorResponse.defaultError())
                    }
                    .onErrorReturnItem(DrawableResponseDTO())
                    .subscribeOn(schedulerProvider.newThreadScheduler),
                Single
                    .fromCallable {
                        return@fromCallable runBlocking {
                            publicCDNCMSResourcesDataSource.getStrings(
                                stringUrl
                            )
                        } ?: throw NetworkException(ErrorResponse.defaultError())
                    }
                    .map { stringsResponse ->
                        stringsManager.errorMapping = stringsResponse.errors
                        // These fields are set as soon as the strings arrive, before the regex and
                        // drawables are ready, and they are set again in the zip below.
                        stringsManager.setStringMap(stringsResponse.strings)
                        stringsManager.retryMapping = stringsResponse.retryControl
                        stringsManager.androidVersionControl = stringsResponse.appVersionControl?.android
                        stringsManager.betaVersionControl = stringsResponse.appVersionControl?.androidBeta
                        stringsManager.collProdVersionControl =
                            stringsResponse.appVersionControl?.androidCollProd
                        stringsManager.phoneNumberSmsFilters = stringsResponse.phoneNumberFilters
                        // (The strings/PMS/SMS database copy of another version is left out: the
                        // tree has no DAO for it and nothing reads it back.)
                        stringsResponse
                    }
                    .subscribeOn(schedulerProvider.newThreadScheduler),
                Single
                    .fromCallable {
                        return@fromCallable runBlocking { publicCDNCMSResourcesDataSource.getRegex(regexUrl) }
                            ?: throw NetworkException(ErrorResponse.defaultError())
                    }
                    .subscribeOn(schedulerProvider.newThreadScheduler)
            ) { drawableResponse: DrawableResponseDTO,
                stringsResponse: StringsResponseDTO,
                regexResponse: RegexResponseDTO ->
                stringsManager.errorMapping = stringsResponse.errors
                // Only here, once all three responses are in, are the maintenance control, regex
                // mapping and drawable metadata stored. The maintenance dialog and the downloads
                // depend on them.
                stringsManager.setStringMap(stringsResponse.strings)
                stringsManager.retryMapping = stringsResponse.retryControl
                stringsManager.androidVersionControl = stringsResponse.appVersionControl?.android
                stringsManager.betaVersionControl = stringsResponse.appVersionControl?.androidBeta
                stringsManager.collProdVersionControl =
                    stringsResponse.appVersionControl?.androidCollProd
                stringsManager.phoneNumberSmsFilters = stringsResponse.phoneNumberFilters
                stringsManager.maintenanceControl =
                    stringsResponse.appMaintenanceControl?.androidMaintenanceControl?.storeMaintenanceControl
                stringsManager.setRegexMapping(regexResponse.regex)
                // checkDownloadRequired reads this metadata later and returns without work if it
                // is missing or empty.
                stringsManager.drawableResponse = drawableResponse
                // the coupon SDK is configured with the coupon pages of the strings just loaded
                (context.applicationContext as? TIMApplication)?.scope?.launch(block = InitCouponsAction(this, lazy(ApplicationInjector(this, null, null))))
                // The manager is emitted only to be discarded, since the Completable only signals
                // that the work is done.
                stringsManager
            }
            .flatMapCompletable {
                return@flatMapCompletable Completable.complete()
            }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * The terms take priority over the Adobe consents. When neither is due, the result completes
     * empty.
     */
    override fun getLegalModel(page: String): Maybe<BaseUiModel> {
        return Maybe
            .create<BaseUiModel> {
                // Calling isTermsAndConditionsAccepted may migrate legacy terms keys as a side
                // effect.
                if (isTermsAndConditionsAccepted()) it.onSuccess(
                    TermsAndConditionUiModel()
                ) else if (isAdobeConsentsShown()) it.onSuccess(
                    AdobeConsentsUiModel(
                        fromPage = page
                    )
                ) else it.onComplete()
            }
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * Writes false on every call, so true is emitted at most once: on the very first call with no
     * stored value. A legacy key is migrated with its own value returned.
     */
    override fun isFirstOpening(): Single<Boolean> {
        return Single
            .fromCallable {
                if (oldSharedPreferences.contains("APP_OPEN_APP_KEY")) {
                    // Migrate the old preference
                    val firstOpening =
                        oldSharedPreferences.getBoolean("APP_OPEN_APP_KEY", true)

                    appDataSource.putBoolean(
                        Key("first_opening"),
                        false
                    )
                    oldSharedPreferences.edit().remove("APP_OPEN_APP_KEY").apply()
                    // The legacy value is returned, but the new store always receives false.
                    firstOpening
                } else {
                    val firstOpening =
                        appDataSource.getBoolean(
                            Key("first_opening")
                        ) ?: true
                    // The flag is cleared before the result is used, so a second subscription in
                    // the same session already sees false.
                    appDataSource.putBoolean(
                        Key(
                            "first_opening"
                        ), false
                    )
                    firstOpening
                }
            }
            .subscribeOn(schedulerProvider.ioScheduler)
    }
}
