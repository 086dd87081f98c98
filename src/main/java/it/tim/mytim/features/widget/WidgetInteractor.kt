/*
 * Keeps per-widget state in shared preferences and loads line data for an app widget. Each stored
 * entry is addressed by a key built from the widget id with a FormatUtils helper and then passed
 * through ValidationUtils.encryptAes with SECRET_KEY. Stored values are encrypted the same way, so
 * every getter has to rebuild its key exactly as the matching setter did. Most boolean flags are
 * kept as the presence or absence of an entry, while the power-save flag is read back by
 * decrypting it and comparing it with "true". Network data comes from two repositories injected
 * with Source.WIDGET, and the consistences response is checked against the session before it is
 * mapped to UI models.
 */
package it.tim.mytim.features.widget

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.BiFunction
import it.tim.data.datasources.remote.Source
import it.tim.data.datasources.remote.dto.prelogin.ConsistencesResponseDTO
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.common.BuildEnvironment
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.dashboard.MobileLineInformationUiModel
import it.tim.domain.repositories.ProfileRepository
import it.tim.domain.repositories.dashboard.DashboardRepository
import it.tim.mytim.BuildConfig
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.utils.FormatUtils
import it.tim.mytim.utils.Optional
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.utils.ValidationUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * KoinComponent lets the two repositories below be resolved lazily through inject, on first
 * access.
 */
class WidgetInteractor : SessionInteractor(), KoinComponent {

    /**
     * Resolved on first use with Source.WIDGET as its Koin parameter, so the consistences request
     * goes out as a widget call.
     */
    private val profileRepository: ProfileRepository by inject {
        parametersOf(Source.WIDGET)
    }

    private val dashboardRepository: DashboardRepository by inject {
        parametersOf(Source.WIDGET)
    }

    /**
     * Any exception thrown while the user is read inside create becomes an error signal, and
     * onErrorReturnItem turns it into false, so subscribers only ever receive a boolean.
     */
    fun isUserLoggedIn(): Single<Boolean> = Single.create { emitter ->
            emitLoggedInState(emitter)
        }
        .onErrorReturnItem(false)

    /**
     * Reads the flag written by setShowIconError. The result is true only while some entry exists
     * under the encrypted icon-error key, whatever its value. Any exception while building the key
     * gives false.
     */
    fun isShowedIconError(appWidgetId: Int): Boolean {
        Timber.Forest.tag(TAG).e("getIsShowedIconError: $appWidgetId")
        try {
            val configurationKey =
                FormatUtils.getIconErrorKey(appWidgetId)
            val keyConfigurationId = ValidationUtils.encryptAes(SECRET_KEY, configurationKey)
            return sharedManager.preferences.getString(keyConfigurationId, null) != null
        } catch (error: Throwable) {
            Timber.Forest.tag(TAG).v(error)
        }
        return false
    }

    /**
     * Makes the same presence check as isShowedIconError, against the key that
     * setShowConnectionError writes and removes.
     */
    fun isShowConnectionError(appWidgetId: Int): Boolean {
        Timber.Forest.tag(TAG).e("getIsShowedIconError: $appWidgetId")
        try {
            val configurationKey =
                FormatUtils.getShowErrorKey(appWidgetId)
            val keyConfigurationId = ValidationUtils.encryptAes(SECRET_KEY, configurationKey)
            return sharedManager.preferences.getString(keyConfigurationId, null) != null
        } catch (error: Throwable) {
            Timber.Forest.tag(TAG).v(error)
        }
        return false
    }

    /**
     * Returns true once saveNoMoreFirstShow has stored an entry for this widget, and false before
     * that. If building the key throws, it returns true instead. The lookup runs at call time, not
     * at subscription.
     */
    fun isFirstShow(appWidgetId: Int): Single<Boolean> {
        Timber.Forest.tag(TAG).e("isFirstShow: $appWidgetId")
        try {
            val configurationKey =
                FormatUtils.getFirstShowKey(appWidgetId)
            val keyConfigurationId = ValidationUtils.encryptAes(SECRET_KEY, configurationKey)
            return Single.just(sharedManager.preferences.getString(keyConfigurationId, null) != null
            )
        } catch (error: Throwable) {
            Timber.Forest.tag(TAG).v(error)
        }
        return Single.just(true)
    }

    /**
     * Both the key and the "true"/"false" value are encrypted, so getChangePowerSafeMode must
     * decrypt the stored value before comparing it.
     */
    fun setChangePowerSafeMode(isInPowerSafeMode: Boolean, appWidgetId: Int) {
        Timber.Forest.tag(TAG).e("setChangePowerSafeMode: $isInPowerSafeMode")
        try {
            val configurationKey =
                FormatUtils.getPowerSafeModeKey(appWidgetId)
            val keyConfigurationId = ValidationUtils.encryptAes(SECRET_KEY, configurationKey)
            val isChangeId = ValidationUtils.encryptAes(SECRET_KEY, if (isInPowerSafeMode) "true" else "false")
            sharedManager.preferences
                .edit()
                .putString(keyConfigurationId, isChangeId)
                .apply()
        } catch (error: Exception) {
            Timber.Forest.tag(TAG).v(error)
        }
    }
    /**
     * Gives true only when the stored value decrypts to exactly "true". A missing entry, a
     * decryption that yields null or another string, and any exception all give false.
     */
    fun getChangePowerSafeMode(appWidgetId: Int): Boolean {
        Timber.Forest.tag(TAG).e("getChangePowerSafeMode: ")
        try {
            val configurationKey =
                FormatUtils.getPowerSafeModeKey(appWidgetId)
            val keyConfigurationId = ValidationUtils.encryptAes(SECRET_KEY, configurationKey)
            val isChangeConf =
                sharedManager.preferences.getString(keyConfigurationId, null)
            if (isChangeConf != null) {
                val isChangeDec = ValidationUtils.decryptAes(SECRET_KEY, isChangeConf.toByteArray(Charsets.UTF_8))
                Timber.Forest.tag(TAG).e("getPowerSafeMode: %s", isChangeDec ?: false)
                return "true" == isChangeDec
            }
        } catch (error: Throwable) {
            Timber.Forest.tag(TAG).v(error)
        }
        return false
    }

    /**
     * Showing stores an encrypted "true" under the key. Hiding removes the entry, because
     * isShowConnectionError only tests for presence. The contains check skips the edit when
     * nothing is stored.
     */
    fun setShowConnectionError(isShow: Boolean, appWidgetId: Int) {
        Timber.Forest.tag(TAG).e("setShowConnectionError: $isShow")
        try {
            val configurationKey =
                FormatUtils.getShowErrorKey(appWidgetId)
            val keyConfigurationId = ValidationUtils.encryptAes(SECRET_KEY, configurationKey)
            if (isShow) {
                Timber.Forest.tag(TAG).e("setShowConnectionError: savedShowConnectionError")
                val isSavedIconError = ValidationUtils.encryptAes(SECRET_KEY, "true")
                sharedManager.preferences
                    .edit()
                    .putString(keyConfigurationId, isSavedIconError)
                    .apply()
            } else {
                if (sharedManager.preferences.contains(keyConfigurationId)) {
                    Timber.Forest.tag(TAG).e("removingIsShowConnectionError $appWidgetId")
                    sharedManager.preferences.edit().remove(keyConfigurationId).apply()
                }
            }
        } catch (error: Throwable) {
            Timber.Forest.tag(TAG).v(error)
        }
    }


    /**
     * Mirrors setShowConnectionError, but for the icon-error key read by isShowedIconError.
     */
    fun setShowIconError(isShow: Boolean, appWidgetId: Int) {
        Timber.Forest.tag(TAG).e("setShowIconError: $isShow")
        try {
            val configurationKey =
                FormatUtils.getIconErrorKey(appWidgetId)
            val keyConfigurationId = ValidationUtils.encryptAes(SECRET_KEY, configurationKey)
            if (isShow) {
                Timber.Forest.tag(TAG).e("setShowIconError: savedIsShowedIconError")
                val isSavedIconError = ValidationUtils.encryptAes(SECRET_KEY, "true")
                sharedManager.preferences
                    .edit()
                    .putString(keyConfigurationId, isSavedIconError)
                    .apply()
            } else {
                if (sharedManager.preferences.contains(keyConfigurationId)) {
                    Timber.Forest.tag(TAG).e("removingIsShowIconErro $appWidgetId")
                    sharedManager.preferences.edit().remove(keyConfigurationId).apply()
                }
            }
        } catch (error: Throwable) {
            Timber.Forest.tag(TAG).v(error)
        }
    }

    /**
     * The "NO_MORE" value is never decrypted anywhere. isFirstShow only tests that some entry
     * exists under the first-show key.
     */
    fun saveNoMoreFirstShow(appWidgetId: Int) {
        Timber.Forest.tag(TAG).e("SaveNoMoreFirstShow for widget $appWidgetId")
        try {
            val firstKey = FormatUtils.getFirstShowKey(appWidgetId)
            val firstKeyId = ValidationUtils.encryptAes(SECRET_KEY, firstKey)
            val firstKeyVal = ValidationUtils.encryptAes(SECRET_KEY, "NO_MORE")
            sharedManager.preferences
                .edit()
                .putString(firstKeyId, firstKeyVal)
                .apply()
        } catch (error: Throwable) {
            Timber.Forest.tag(TAG).v(error)
        }
    }

    /**
     * Clearing this entry makes isFirstShow report false again for the widget id.
     * deleteWidgetPreferences removes the same key.
     */
    fun removeFirstShow(appWidgetId: Int) {
        Timber.Forest.tag(TAG).e("removeFirstShow: ")
        try {
            val firstShowKey = FormatUtils.getFirstShowKey(appWidgetId)
            val firstShowKeyId = ValidationUtils.encryptAes(SECRET_KEY, firstShowKey)
            if (sharedManager.preferences.contains(firstShowKeyId)) {
                Timber.Forest.tag(TAG).e("deleteWidgetFirstShow $appWidgetId")
                sharedManager.preferences.edit().remove(firstShowKeyId).apply()
            }
        } catch (err: Exception) {
            Timber.Forest.tag(TAG).v(err)
        }
    }

    /**
     * Returns the decrypted configuration wrapped in Optional. When nothing is stored or any step
     * throws, it returns Optional(null). Because the lookup runs eagerly inside try, the returned
     * Single never carries an error.
     */
    fun getWidgetConfiguration(appWidgetId: Int): Single<Optional<String?>> {
        Timber.Forest.tag(TAG).e("GetWidgetConfiguration: $appWidgetId")
        try {
            val configurationKey =
                FormatUtils.widgetConfigurationKey(appWidgetId)
            val keyConfigurationId = ValidationUtils.encryptAes(SECRET_KEY, configurationKey)
            val configuration =
                sharedManager.preferences.getString(keyConfigurationId, null)
            if (configuration != null) {
                val decConfiguration = ValidationUtils.decryptAes(SECRET_KEY, configuration.toByteArray(Charsets.UTF_8))
                return Single.just(Optional(decConfiguration))
            }
        } catch (err: Throwable) {
            Timber.Forest.tag(TAG).v(err)
        }
        return Single.just(Optional(null))
    }

    /**
     * Makes the same lookup as getWidgetConfiguration, but against the opacity key. Failures here
     * are not logged.
     */
    fun getWidgetOpacity(appWidgetId: Int): Single<Optional<String?>> {
        Timber.Forest.tag(TAG).e("getWidgetOpacity: $appWidgetId")
        try {
            val opacityKey =
                FormatUtils.widgetOpacityKey(appWidgetId)
            val keyOpacityId = ValidationUtils.encryptAes(SECRET_KEY, opacityKey)
            val opacity =
                sharedManager.preferences.getString(keyOpacityId, null)
            if (opacity != null) {
                val decOpacity = ValidationUtils.decryptAes(SECRET_KEY, opacity.toByteArray(Charsets.UTF_8))
                return Single.just(Optional(decOpacity))
            }
        } catch (err: Throwable) {
            // ignored, an empty value is returned below
        }
        return Single.just(Optional(null))
    }

    /**
     * withRetryAndLogging wraps the repository Single before the mapping. A NetworkException
     * thrown by buildConsistenceLines inside map therefore reaches subscribers as an error signal.
     */
    fun getConsistences(): Single<List<ConsistenceLineUiModel>> {
        Timber.Forest.tag(TAG).e("consistences: ")
        return withRetryAndLogging(profileRepository.getConsistences())
            .map { response ->
                buildConsistenceLines(response)
            }
    }

    /**
     * Bundle and credit data of one line, both read as widget calls.
     */
    fun getMobileLineInformation(lineNumber: String): Single<MobileLineInformationUiModel> =
        Single.zip(
            dashboardRepository.getMobileLineBundleData(lineNumber),
            dashboardRepository.getCreditData(lineNumber),
            BiFunction { bundle, credit -> MobileLineInformationUiModel(bundle, credit) }
        )

    /**
     * Validates the response first and then maps it. A null or empty SIM list fails with
     * Consistences_Error. A list with no entry matching the session, as decided by
     * findMatchingConsistence, fails with Consistences_Network_Error. Otherwise every SIM becomes
     * one model, in response order, not just the matching one. Null or empty text fields become
     * "".
     */
    fun buildConsistenceLines(response: ConsistencesResponseDTO): List<ConsistenceLineUiModel> {
        if (response.sim.isNullOrEmpty()) {
            throw NetworkException(ErrorResponse.of("Consistences_Error", StringsManager.instance.stringMap?.get("Not_Available_Services_try_to_reload")))
        }
        if (findMatchingConsistence(response) == null) {
            throw NetworkException(ErrorResponse.of("Consistences_Network_Error", StringsManager.instance.stringMap?.get("Consistences_Network_Error")))
        }
        val list = mutableListOf<ConsistenceLineUiModel>()
        // The checks above guarantee at least one entry, and the index loop visits each of them.
        repeat(response.sim.size) {
            // The state is matched against the exact strings "CESSATO_13M" and "SOSPESO MOROSITA".
            // For example, stato null gives state "" with isExpired and isSuspend both false.
            with(response.sim[it]) {
                // lineName, lineSelected and isFavourite are fixed values here; they are not taken
                // from the response.
                list.add(ConsistenceLineUiModel(
                    lineNumber = when(ValidationUtils.isNullOrEmpty(msisdn)) { true -> "" else -> msisdn!!},
                    lineName = "",
                    lineSelected = false,
                    isFavourite = false,
                    isExpired = "CESSATO_13M" == stato,
                    isSuspend = "SOSPESO MOROSITA" == stato,
                    isLimited = isLimitedLine(),
                    isMobile = isMobileLine(),
                    isLandline = isFixedLine(),
                    isFwa = isFwaLine(),
                    lineOfferProfile = when(offerProfile.isNullOrEmpty()) { true -> "" else -> offerProfile!!},
                    type = when(type.isNullOrEmpty()) { true -> "" else -> type!!},
                    prefix = when(prefix.isNullOrEmpty()) { true -> "" else -> prefix!!},
                    state = when(stato.isNullOrEmpty()) { true -> "" else -> stato!!},
                    scope = when(ambito.isNullOrEmpty()) { true -> "" else -> ambito!!},
                    userType = getUserTypeConverter()
                ))
            }
        }
        return list
    }


    /**
     * Picks the SIM the current session refers to. When session.userPhoneNumber is set, it is the
     * first entry whose msisdn equals that number. Otherwise it is the first mobile line whose
     * msisdn equals the decrypted token, or simply the first mobile line when no token is
     * available. sim is dereferenced with !!, so callers must ensure it is non-null, as
     * buildConsistenceLines does.
     */
    fun findMatchingConsistence(response: ConsistencesResponseDTO): ConsistencesResponseDTO.Consistences? {
        // A failure to obtain the decrypted token is logged and treated as no token. This widens
        // the match to any mobile line.
        val msisdn: String? = try {
            getDecryptedToken()
        } catch (e: Exception) {
            Timber.Forest.tag(TAG).v(e)
            null
        }

        return when (session.userPhoneNumber) {
            null -> response.sim!!.firstOrNull { it.isMobileLine() && (msisdn == null || it.msisdn == msisdn) }
            else -> response.sim!!.firstOrNull { it.msisdn == session.userPhoneNumber }
        }
    }

    companion object {
        private val TAG = WidgetInteractor::class.java.simpleName

        // Key used to encrypt the widget preference keys and values
        private const val SECRET_KEY = "YOUR_16_CHAR_KEY"

        /**
         * Under the MOCK_JSON build environment the user always counts as logged in. In every
         * other environment the flag comes from fetchUserOrDefault().isAuthenticated.
         */
        @JvmStatic
        private fun emitLoggedInState(emitter: SingleEmitter<Boolean>) {
            val logged = when (BuildConfig.environment) {
                BuildEnvironment.MOCK_JSON -> true
                else -> UserManagerHelper.fetchUserOrDefault().isAuthenticated
            }
            emitter.onSuccess(logged)
        }
        /**
         * Removes only the configuration and first-show entries for one widget, then completes the
         * emitter. Opacity, error and power-save entries stay stored. It lives in the companion,
         * so it receives the interactor explicitly to reach its preferences.
         */
        @JvmStatic
        fun deleteWidgetPreferences(appWidgetId: Int, interactor: WidgetInteractor, emitter: CompletableEmitter) {
            val configurationKeyId = ValidationUtils.encryptAes(SECRET_KEY, FormatUtils.widgetConfigurationKey(appWidgetId))
            val firstShowKeyId = ValidationUtils.encryptAes(SECRET_KEY, FormatUtils.getFirstShowKey(appWidgetId))
            if (interactor.sharedManager.preferences.contains(configurationKeyId)) {
                Timber.Forest.tag(TAG).e("deleteWidgetConfiguration $appWidgetId")
                interactor.sharedManager.preferences.edit().remove(configurationKeyId).apply()
            }
            if (interactor.sharedManager.preferences.contains(firstShowKeyId)) {
                Timber.Forest.tag(TAG).e("deleteWidgetFirstShow $appWidgetId")
                interactor.sharedManager.preferences.edit().remove(firstShowKeyId).apply()
            }
            emitter.onComplete()
        }
    }

    /**
     * The removal is deferred until subscription, and each subscription repeats it. A repeat is
     * harmless, because keys that are already missing are skipped.
     */
    fun removeWidgetConfiguration(appWidgetId: Int): Completable {
        Timber.Forest.tag(TAG).e("removeWidgetConfiguration: $appWidgetId")
        return Completable.create { emitter ->
            deleteWidgetPreferences(appWidgetId, this@WidgetInteractor, emitter)
        }
    }
}
