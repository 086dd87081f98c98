/*
 * Keeps the signed-in user's state in two places and gives the app one interface to both: the
 * in-memory `session` object and the `SharedPreferences` behind `sharedManager`. Most preference
 * keys and many values go through `ValidationUtils.encryptAes` before they are used. Because keys
 * are rebuilt by encrypting the same input on every call, lookups only work if that encryption
 * gives the same output for the same input. Many storage steps are written as emitter-taking
 * helpers and wrapped in RxJava `Completable`, `Single` or `Maybe` factories, some of which switch
 * threads or replace errors with defaults. `buildLogoutCompletable` runs push logout, token
 * removal and data clearing in a fixed order, then resets the session whatever the outcome.
 * `buildPushRequest` first fetches a Firebase Cloud Messaging token and then builds the
 * registration DTO.
 */
package it.tim.mytim.core;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.tim.data.datasources.remote.dto.PushRequestDTO;
import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.AuthenticatedUser;
import it.tim.domain.models.ErrorResponse;
import it.tim.domain.models.User;
import it.tim.domain.models.ad.InfoAdFormResponseUiModel;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.legal.profiling.AdobeConsentsStatus;
import it.tim.domain.models.user.ProfileUiModel;
import it.tim.mytim.exceptions.CanvasTokenException;
import it.tim.mytim.extensions.ContextExKt;
import it.tim.mytim.helpers.PlayerHelper;
import it.tim.mytim.pushnotification.PushInteractor;
import it.tim.mytim.pushnotification.model.AnalyticsPushRequestModel;
import it.tim.mytim.pushnotification.model.PushNotificationExtra;
import it.tim.mytim.selfservice.CanvasTokenManager;
import it.tim.domain.models.notifications.NotificationUIModel;
import it.tim.domain.repositories.notifications.NotificationsCenterRepository;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.thirdpart.monitoring.MonitoringTokenManager;
import it.tim.mytim.tracking.CdPTracking;
import it.tim.mytim.utils.BiometricHelper;
import it.tim.mytim.utils.FormatUtils;
import it.tim.mytim.utils.Optional;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

/**
 * Every preference read or write here goes through `sharedManager.getPreferences()`, and all
 * per-run state goes through the `session` field assigned in the constructor.
 */
public class SessionInteractor extends BaseInteractor {

    /**
     * One `PushInteractor` per instance; `buildLogoutCompletable` uses its `logout()` as the first
     * step of the logout chain.
     */
    public final PushInteractor pushInteractor = new PushInteractor();

    public SessionInteractor() {
        // Takes the session from `AppFactory` rather than creating one, so every interactor built
        // this way reads and writes that same session object.
        this.session = AppFactory.getSession();
    }

    /**
     * No `subscribeOn`, so the preference update runs on the subscriber's thread;
     * `onErrorComplete` turns an encryption or storage failure into normal completion.
     */
    public Completable incrementAccessCounterCompletable() {
        return Completable.create(this::incrementAccessCounter)
                .onErrorComplete();
    }

    /**
     * Removing the key makes `getAccessCounter` fall back to its default of 1 on the next read;
     * any failure is swallowed.
     */
    public Completable clearAccessCounter() {
        return Completable.create(this::resetAccessCounter)
                .onErrorComplete();
    }

    /**
     * Writes on the io scheduler and delivers completion on the main thread; errors reach the
     * subscriber, because there is no `onErrorComplete`.
     */
    public Completable saveWidgetOpacityAsync(int appWidgetId, int opacity) {
        return Completable.fromAction(() -> saveWidgetOpacity(appWidgetId, opacity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs on the caller's thread, and failures are swallowed; the stored timestamp is what
     * `getFavoriteLineTimestamp` later reads for the same msisdn.
     */
    public Completable saveConsentCounterAsync(String favoriteLineMsisdn, Long timestamp) {
        return Completable.create(emitter -> saveConsentCounter(favoriteLineMsisdn, timestamp, emitter))
                .onErrorComplete();
    }

    /**
     * Stored under a key derived from the current username, or from a fixed suffix when no
     * authenticated user exists; `getLoginCounter` rebuilds the same key.
     */
    public Completable saveLoginCounterAsync(int loginCounter) {
        return Completable.create(emitter -> saveLoginCounter(loginCounter, emitter))
                .subscribeOn(Schedulers.io())
                .onErrorComplete();
    }

    /**
     * Same threading as `saveWidgetOpacityAsync`: io for the write, main thread for completion,
     * and errors are passed on.
     */
    public Completable saveWidgetConfigurationAsync(int appWidgetId, String msisdn) {
        return Completable.fromAction(() -> saveWidgetConfiguration(appWidgetId, msisdn))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both the msisdn key and the username value are encrypted; unlike the counter savers,
     * encryption errors reach the subscriber.
     */
    public Completable saveLineUserName(String msisdn, String userName) {
        return Completable.create(emitter -> saveKeyValue(msisdn, userName, emitter))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Stored unencrypted under a plain key; `getLastPayBillDate` reads it back with 0 as the
     * default.
     */
    public Completable saveLastPayBillDateAsync(long timestamp) {
        return Completable.create(emitter -> saveLastPayBillDate(timestamp, emitter))
                .subscribeOn(Schedulers.io())
                .onErrorComplete();
    }

    /**
     * Writes under the same key that `getDecryptedToken` reads, so after this completes
     * `observeStoredToken` emits this msisdn; errors are passed on.
     */
    public Completable storeLineAsync(String msisdn) {
        return Completable.create(emitter -> storeEncryptedLine(msisdn, emitter))
                .subscribeOn(Schedulers.io());
    }

    /**
     * `fromRunnable` defers the session update until subscription, and it runs on the subscriber's
     * thread.
     */
    public Completable storeEventTypeAsync(String eventType) {
        return Completable.fromRunnable(() -> applyEventType(eventType));
    }

    /**
     * Emits 0 both when nothing was saved and when the read fails.
     */
    public Single<Long> getLastPayBillDate() {
        return Single.<Long>create(emitter -> readLastPayBillDate(emitter))
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(0L);
    }

    /**
     * Emits the decrypted stored line, or completes empty when it is missing, empty or cannot be
     * decrypted.
     */
    public Maybe<String> observeStoredToken() {
        return Maybe.create(emitter -> emitStoredToken(emitter));
    }

    /**
     * Emits a mutable list of stored entries, empty when none are saved; on a read failure
     * `readLineHistory` completes without a value.
     */
    public Maybe<List<String>> observeLineHistory(String msisdn) {
        return Maybe.<List<String>>create(emitter -> readLineHistory(msisdn, emitter))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The lookup and decryption run immediately when this method is called, not at subscription,
     * and the returned `Single` just carries the result.
     */
    public Single<Optional<String>> getDecryptedOptionalToken() throws Exception {
        try {
            // Uses the billing id key, the same one `setBillingId` writes, so the value returned
            // is the decrypted billing id.
            String tokenKey = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", FormatUtils.billingIdKey());
            String encryptedToken = sharedManager.getPreferences().getString(tokenKey, null);
            String decryptedSessionToken = encryptedToken != null
                    ? ValidationUtils.decryptAes("YOUR_16_CHAR_KEY", encryptedToken.getBytes())
                    : null;
            // Absent value maps to an empty `Optional` instead of a null item, since `Single.just`
            // cannot carry null.
            return encryptedToken != null
                    ? Single.just(new Optional<>(decryptedSessionToken))
                    : Single.just(new Optional<>(null));
        } catch (Throwable t) {
            // Any `Throwable`, including decryption failure, is logged at verbose level and turned
            // into an empty `Optional`.
            Timber.tag("SessionInteractor").v(t);
            return Single.just(new Optional<>(null));
        }
    }

    /**
     * A missing counter reads as 1 in `readAccessCounter`, and any error here also gives 1, so
     * callers never see an error.
     */
    public Single<Integer> getAccessCounter() {
        return Single.<Integer>create(emitter -> readAccessCounter(emitter))
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(1);
    }

    /**
     * A missing counter or an error in `readLoginCounter`, for example from key encryption, gives
     * 0.
     */
    public Single<Integer> getLoginCounter() {
        return Single.<Integer>create(emitter -> readLoginCounter(emitter))
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(0);
    }

    /**
     * Emits the stored consent timestamp, or the consent expiry time when none is stored; any
     * error becomes `Long.MAX_VALUE`.
     */
    public Single<Long> getFavoriteLineTimestamp(String favoriteLineMsisdn) {
        return Single.<Long>create(emitter -> loadFavoriteLineTimestamp(favoriteLineMsisdn, emitter))
                .onErrorReturnItem(Long.MAX_VALUE);
    }

    public Single<PushRequestDTO> buildPushRequest(final Context context, final List<PushRequestDTO.LinesDTO> linesList) {
        // If the token fetch fails, the `NetworkException` from `getFcmToken` flows through and no
        // DTO is built.
        return getFcmToken().map(fcmToken -> createPushRequestDto(linesList, context, fcmToken));
    }

    public Completable markPushRegistrationSent() {
        // Sets the flag that `isPushRegistrationSent` reads; it is never reset in this class.
        return Completable.create(this::writePushRegistrationFlag);
    }

    public Single<String> getFcmToken() {
        // Each subscription asks `FirebaseMessaging` for the token again; the callbacks decide
        // between success and `NetworkException`.
        return Single.create(SessionInteractor::requestFcmToken);
    }

    public Single<ProfileUiModel> getProfileModel() {
        // Reads the profile at call time; `clearSession` sets it to null, after which this returns
        // an error.
        ProfileUiModel profileModel = session.getProfile();
        if (profileModel != null) {
            return Single.just(profileModel);
        } else {
            return Single.error(new NetworkException(ErrorResponse.generic()));
        }
    }

    /**
     * True when the notification center holds at least one unread notification.
     */
    public Single<Boolean> getPendingNotificationsAvailable() {
        // Resolved from Koin on every call rather than held in a field.
        NotificationsCenterRepository notificationsRepository = KoinJavaComponent.get(NotificationsCenterRepository.class);
        return notificationsRepository.getNotifications().map(data -> {
            // Returns on the first unread item; an empty list gives false.
            for (NotificationUIModel notification : data.getNotifications()) {
                if (!notification.getRead()) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Emits whether a profile is loaded, checked on the io scheduler at subscription.
     */
    public Single<Boolean> observeSessionPresent() {
        return Single.<Boolean>create(this::checkSessionPresent)
                .subscribeOn(Schedulers.io());
    }

    public void setEventType(String eventType) {
        session.logEventType(eventType);
    }

    /**
     * Key encryption failures are logged and the flag is left unchanged.
     */
    public void setFavouriteFlag(boolean isFavourite) {
        try {
            String key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", FormatUtils.favouriteFlagKey());
            sharedManager.getPreferences().edit().putBoolean(key, isFavourite).apply();
        } catch (Exception e) {
            Timber.tag("SessionInteractor").v(e);
        }
    }

    public void setPendingPushExtra(PushNotificationExtra pushNotificationExtra) {
        session.setPushNotificationExtra(pushNotificationExtra);
    }

    public void setFingerprintEnabled(boolean isEnabled) {
        // Read back by `observeFingerprintEnabled`; `resetRememberMe` sets it to false on logout.
        sharedManager.getPreferences().edit().putBoolean("FINGERPRINT", isEnabled).apply();
    }

    /**
     * Tracking runs only when the line was not already selected.
     */
    public void selectLineNumber(String lineNumber, boolean isLineAlreadySelected) {
        if (!isLineAlreadySelected) {
            trackLineSelected();
        }
        // Picks the first line whose number matches exactly; with no match the selection stays as
        // it was. The session line list must be non-null here, because it is iterated without a
        // check.
        for (ConsistenceLineUiModel item : getConsistenceLines()) {
            if (item.getLineNumber().equals(lineNumber)) {
                setSelectedLine(item);
                break;
            }
        }
    }

    /**
     * Same lookup as `selectLineNumber`, but instead of tracking it updates the shared flags
     * first.
     */
    public void selectLineByNumber(String lineNumber) {
        // The first selection with the favourite flag unset raises the extra flag and stores the
        // favourite flag, so later selections skip this branch.
        if (!isFavouriteFlagSet()) {
            Session.setExtraFlag(true);
            setFavouriteFlag(true);
        }
        // `getLastLoggedUser` falls back to the current user when nothing is stored, so with no
        // history `isLastUserSame` is true and the flag is not raised here.
        if (ValidationUtils.isNotNull(getLastLoggedUser()) && !isLastUserSame()) {
            Session.setExtraFlag(true);
        }
        for (ConsistenceLineUiModel item : getConsistenceLines()) {
            if (item.getLineNumber().equals(lineNumber)) {
                setSelectedLine(item);
                break;
            }
        }
    }

    /**
     * Like `selectLineNumber`, but takes the line model directly, so it does no lookup.
     */
    public void selectLineWithTracking(ConsistenceLineUiModel selectedLine, boolean isLineAlreadySelected) {
        if (!isLineAlreadySelected) {
            trackLineSelected();
        }
        setSelectedLine(selectedLine);
    }

    public void selectConsistenceLine(ConsistenceLineUiModel selectedLine) {
        // Same flag handling as `selectLineByNumber`, applied before storing the given line.
        if (!isFavouriteFlagSet()) {
            Session.setExtraFlag(true);
            setFavouriteFlag(true);
        }
        if (ValidationUtils.isNotNull(getLastLoggedUser()) && !isLastUserSame()) {
            Session.setExtraFlag(true);
        }
        setSelectedLine(selectedLine);
    }

    public void setSelectedLine(ConsistenceLineUiModel selectedLine) {
        session.setSelectedConsistence(selectedLine);
    }

    public void setScCid(String scCid) {
        session.setScCid(scCid);
    }

    public void setBillingId(String newBillingId) throws Exception {
        // The key and the value are both encrypted; `getDecryptedBillingId` and
        // `getDecryptedOptionalToken` read this entry back.
        String billingIdKey = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", FormatUtils.billingIdKey());
        String encryptedUpdatedBillingId = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", newBillingId);
        sharedManager.getPreferences().edit().putString(billingIdKey, encryptedUpdatedBillingId).apply();
    }

    public void saveAdobeConsentsStatus(AdobeConsentsStatus newStatus) {
        // Tracking is initialized with acceptance before the status is stored, so it still runs
        // when no authenticated user is available and the write fails.
        CdPTracking.INSTANCE.initialize(newStatus == AdobeConsentsStatus.ACCEPTED);
        try {
            String username = ((AuthenticatedUser) UserManagerHelper.getUser()).getUsername();
            // Only the username is encrypted; the suffix is appended afterwards in plain text, and
            // `getAdobeConsentsStatus` builds the key the same way.
            String statusKey = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", username) + "_ADOBE_CONSENTS_USER";
            sharedManager.getPreferences().edit().putString(statusKey, newStatus.name()).apply();
        } catch (Exception e) {
            Timber.tag("SessionInteractor").v(e);
        }
    }

    public void setAnalyticsPushModel(AnalyticsPushRequestModel analyticsPushRequestModel) {
        session.setAnalyticsPushRequest(analyticsPushRequestModel);
    }

    public void setNotificationFlag(boolean fromNotificationOrRegistration) {
        session.setFromNotificationOrRegistration(fromNotificationOrRegistration);
    }

    public void handleForceTouch(String deepLinkUri, boolean isFromForceTouch) {
        // Only sets the flag, and only when the deep link text is non-empty; `clearForceTouchFlag`
        // is the only reset in this class.
        if (isFromForceTouch) {
            if (ValidationUtils.isNotEmptyString(deepLinkUri)) {
                session.setForceTouch(true);
            }
        }
    }

    public void clearForceTouchFlag() {
        session.setForceTouch(false);
    }

    public void setLineNumber(String lineNumber) {
        session.setLineInReactivationValue(lineNumber);
    }

    public void setVisibilityFlag(boolean isVisibile) {
        session.setAssistanceControllerVisible(isVisibile);
    }

    public void setBannerShown(boolean isShown) {
        session.setBannerShown(isShown);
    }

    public void setMessageId(String messageId) {
        session.setMessageId(messageId);
    }

    public void setMonitoringPermissionsShown(boolean monitoringPermissionsShown) {
        session.setMonitoringPermissionsShown(monitoringPermissionsShown);
    }

    public void setBillsToggleOff(boolean value) {
        try {
            // The cast requires an `AuthenticatedUser`; otherwise the exception is logged and
            // nothing is written.
            String username = ((AuthenticatedUser) UserManagerHelper.getUser()).getUsername();
            // Suffix is appended before encryption, so the key differs per user;
            // `isBillsToggleOff` must build it identically.
            String key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", username + "_HAS_SWITCHED_OFF_BILLS_TOGGLE_KEY");
            sharedManager.getPreferences().edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            Timber.tag("SessionInteractor").v(e);
        }
    }

    public void setTraToggleOff(boolean isSet) {
        try {
            // Same key scheme as the bills toggle, with its own suffix; `isTraToggleOff` reads it
            // back.
            String username = ((AuthenticatedUser) UserManagerHelper.getUser()).getUsername();
            String key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", username + "_HAS_SWITCHED_OFF_TRA_TOGGLE_KEY");
            sharedManager.getPreferences().edit().putBoolean(key, isSet).apply();
        } catch (Exception e) {
            Timber.tag("SessionInteractor").v(e);
        }
    }

    public void setAdobeConsentChoice(AdobeConsentsStatus newStatus) {
        // Stored unencrypted and not tied to a user; `migrateAdobeConsent` later copies it to the
        // per-user status.
        sharedManager.getPreferences().edit().putString("ADOBE_CONSENTS_CHOISE", newStatus.name()).apply();
    }

    public void setAdformLoginCount(int counter) {
        try {
            // Per-user counter key; without an authenticated user the write is skipped and
            // `getAdformLoginCount` returns 0.
            String username = ((AuthenticatedUser) UserManagerHelper.getUser()).getUsername();
            String key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", username + "_ADFORM_LOGIN_COUNT");
            sharedManager.getPreferences().edit().putInt(key, counter).apply();
        } catch (Exception e) {
            Timber.tag("SessionInteractor").v(e);
        }
    }

    public void setAdformIp(String IPaddress) {
        sharedManager.getPreferences().edit().putString("ADFORM_IP", IPaddress).apply();
    }

    public void setIntroShowed(boolean introShowed) {
        session.setMemberGetMemberBannerFixedLine(introShowed);
    }

    public void setIntroSeenFlag(boolean introShowed) {
        session.setMemberGetMemberBannerMobile(introShowed);
    }

    public String getAppIdentifier() {
        // Returns the persistent device UUID, creating it on first use, or null if storage or
        // decryption fails.
        return getOrCreateDeviceId();
    }

    public String getSelectedLineNumber() {
        // Throws `NullPointerException` when no line is selected; `getAuthToken` turns that into
        // an error signal.
        return session.getSelectedConsistence().getLineNumber();
    }

    public List<ConsistenceLineUiModel> getConsistenceLines() {
        return session.getConsistences();
    }

    public ConsistenceLineUiModel getSelectedLine() {
        return session.getSelectedConsistence();
    }

    /**
     * Emits the selected line's number, deferred to subscription; callers pass it on as the line
     * (service number) of their requests: web page init parameters, bills, movements. No line
     * selected gives an error.
     */
    public Single<String> getAuthToken() {
        return Single.fromCallable(this::getSelectedLineNumber);
    }

    public Single<ConsistenceLineUiModel> getSelectedLineSingle() {
        // Requires a selected line: `Single.just` rejects null, so with no selection this throws
        // when called rather than emitting an error.
        return Single.just(session.getSelectedConsistence());
    }

    public Single<? extends List<ConsistenceLineUiModel>> getConsistenceLinesSingle() {
        // A null session list becomes an empty list, so subscribers never receive null.
        if (ValidationUtils.isNotNull(session.getConsistences())) {
            return Single.just(session.getConsistences());
        }
        return Single.just(new ArrayList<>());
    }

    public List<ConsistenceLineUiModel> getAllConsistenceLines() {
        return session.getConsistences();
    }

    public Single<Boolean> observeRememberMe() {
        return Single.just(sharedManager.getPreferences().getBoolean("REMEMBER_ME", false));
    }

    public Single<Boolean> observeFingerprintEnabled(Context context) {
        // When biometrics are unavailable, false is returned whatever flag is stored.
        final boolean biometricAvailable = BiometricHelper.isBiometricAvailable(context);
        return biometricAvailable ? Single.just(sharedManager.getPreferences().getBoolean("FINGERPRINT", false)) : Single.just(false);
    }

    public String getAdformOtherOperator() {
        return sharedManager.getPreferences().getString("ADFORM_OTHER_OPERATOR", "");
    }

    public String getAdformConnectivityLine() {
        return sharedManager.getPreferences().getString("ADFORM_CONNECTIVITY_LINE", "");
    }

    public String getAdformCtxLine() {
        return sharedManager.getPreferences().getString("ADFORM_CTXLINE", "");
    }

    public String getAdformCf() {
        return sharedManager.getPreferences().getString("ADFORM_CF", "");
    }

    public String getStringValue(String key) {
        return sharedManager.getPreferences().getString(key, "");
    }

    public String getNetworkOperatorName(Context context) {
        // Returns null when the service is missing or the operator name is empty, so callers must
        // handle null.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (ValidationUtils.isNotNull(manager)) {
            if (ValidationUtils.isNotEmptyString(manager.getNetworkOperatorName())) {
                return manager.getNetworkOperatorName();
            }
        }
        return null;
    }

    public String getSessionKey() {
        return session.getLineInReactivation();
    }

    /**
     * True as soon as one line is not expired; a null or empty list gives false.
     */
    public boolean hasActiveLine() {
        boolean includeLine = false;
        if (ValidationUtils.isNotNull(session.getConsistences())) {
            for (ConsistenceLineUiModel item : session.getConsistences()) {
                if (!item.isExpired()) {
                    includeLine = true;
                    break;
                }
            }
        }
        return includeLine;
    }

    public String getSessionState() {
        return session.getMessageId();
    }

    public AnalyticsPushRequestModel getAnalyticsPushRequest() {
        return session.getAnalyticsPushRequest();
    }

    public String getAdformMail() {
        return sharedManager.getPreferences().getString("ADFORM_MAIL", "");
    }

    public String decodeMsisdn(String msisdn) {
        try {
            // Returns the output of `encryptWithDefaultKey` for the input, or an empty string if
            // that call throws.
            return ValidationUtils.encryptWithDefaultKey(msisdn);
        } catch (Exception e) {
            Timber.tag("SessionInteractor").v(e);
            return "";
        }
    }

    public String getAdformPort() {
        return sharedManager.getPreferences().getString("ADFORM_PORT", "");
    }

    public String getAdformIp() {
        return sharedManager.getPreferences().getString("ADFORM_IP", null);
    }

    public String getLastLoggedUser() {
        // If reading the current user fails before the default is built, the empty string is
        // returned.
        String defaultUser = "";
        try {
            String currentUser = ((AuthenticatedUser) UserManagerHelper.getUser()).getUsername();
            // The current user's encrypted name is the default, so a missing entry counts as the
            // same user in `isLastUserSame`.
            defaultUser = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", currentUser);
            String key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", "last_logged_user_key");
            // The stored entry comes from `saveLastLoggedUser`, which runs during logout.
            return sharedManager.getPreferences().getString(key, defaultUser);
        } catch (Exception e) {
            Timber.tag("SessionInteractor").v(e);
        }
        return defaultUser;
    }

    public Long getFirstStartTime() {
        return sharedManager.getPreferences().getLong("APP_FIRST_START_KEY", 0L);
    }

    public Long getConsentExpiryTime() {
        long consentExpiryTime;
        // The day count comes from the strings map; a null or empty value falls back to 100 days.
        String numberOfDaysStr = StringsManager.getInstance().getStringMap()
                .get("ConsentDialog_Days_Interval");
        if (ValidationUtils.isNullOrEmpty(numberOfDaysStr)) {
            numberOfDaysStr = "100";
        }
        try {
            // 86,400,000 ms is one day, so the default 100 days adds 8,640,000,000 ms to the start
            // time.
            long interval = 86400000L * Long.parseLong(numberOfDaysStr);
            // With no recorded first start, the current time is the base, so the expiry moves
            // forward on every call until `recordFirstStart` runs.
            consentExpiryTime = sharedManager.getPreferences().getLong("APP_FIRST_START_KEY", new Date().getTime()) + interval;
        } catch (Exception e) {
            // A non-numeric day count pushes the expiry to `Long.MAX_VALUE`, so the consent never
            // counts as expired.
            consentExpiryTime = Long.MAX_VALUE;
        }
        return consentExpiryTime;
    }

    public final String getAdobeConsentChoice() {
        return sharedManager.getPreferences().getString("ADOBE_CONSENTS_CHOISE", null);
    }

    public boolean isTraToggleOff() {
        // Any failure, such as no authenticated user, is ignored without logging, and the toggle
        // reads as on.
        boolean isTraToggleOff = false;
        try {
            String username = ((AuthenticatedUser) UserManagerHelper.getUser()).getUsername();
            String key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", username + "_HAS_SWITCHED_OFF_TRA_TOGGLE_KEY");
            return sharedManager.getPreferences().getBoolean(key, false);
        } catch (Exception ignored) {
        }
        return isTraToggleOff;
    }

    public boolean isBillsToggleOff() {
        try {
            String username = ((AuthenticatedUser) UserManagerHelper.getUser()).getUsername();
            String key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", username + "_HAS_SWITCHED_OFF_BILLS_TOGGLE_KEY");
            return sharedManager.getPreferences().getBoolean(key, false);
        } catch (Exception e) {
            Timber.tag("SessionInteractor").v(e);
        }
        return false;
    }

    public boolean isSessionFlagSet() {
        return session.isMemberGetMemberBannerFixedLine();
    }

    public boolean isSessionFlagTwoSet() {
        return session.isMemberGetMemberBannerMobile();
    }

    public boolean isSessionFlagThreeSet() {
        return session.isAssistanceControllerVisible();
    }

    public boolean isSessionFlagFourSet() {
        return session.isBannerShown();
    }

    public boolean isSessionFlagFiveSet() {
        return session.isAppOpenedFromDeeplink();
    }

    public boolean isSessionFlagSixSet() {
        return session.isFromNotificationOrRegistration();
    }

    public boolean isNetworkAvailable(Context context) {
        return ContextExKt.areNotificationsEnabled(context);
    }

    public boolean isNotificationsEnabled() {
        return session.isNotificationsEnabled();
    }

    public boolean isFavouriteFlagSet() {
        // Stored by `setFavouriteFlag` under the same encrypted key; a failure reads as unset.
        try {
            String key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", FormatUtils.favouriteFlagKey());
            return sharedManager.getPreferences().getBoolean(key, false);
        } catch (Exception e) {
            Timber.tag("SessionInteractor").v(e);
            return false;
        }
    }

    public boolean isLastUserSame() {
        // A user that is not authenticated always gives false.
        User user = UserManagerHelper.getUser();
        if (user instanceof AuthenticatedUser) {
            try {
                String username = ((AuthenticatedUser) user).getUsername();
                String encryptedUsername = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", username);
                // Compares encrypted forms: the stored last user against this user's name
                // encrypted with the same key.
                return getLastLoggedUser().equals(encryptedUsername);
            } catch (Exception e) {
                Timber.tag("SessionInteractor").v(e);
            }
        }
        return false;
    }

    public boolean isPushRegistrationSent() {
        // Plain key written by `writePushRegistrationFlag`; false until the first registration
        // completes.
        return sharedManager.getPreferences().getBoolean("PUSH_NOTIFICATION_FIRST_REGISTRATION_SENT", false);
    }

    public PushNotificationExtra getPendingPushExtra() {
        return session.getPushNotificationExtra();
    }

    public Single<String> observeReferenceCode() {
        // Null reference code maps to an empty string, because `Single.just` cannot carry null.
        if (session.getScCid() != null) {
            return Single.just(session.getScCid());
        }
        return Single.just("");
    }

    public Completable buildLogoutCompletable(Context context) {
        // Steps run one after another; each one except the player release has `onErrorComplete`,
        // so one failing step does not stop the later steps.
        try {
            return pushInteractor.logout()
                    .onErrorComplete()
                    .andThen(Completable.create(this::persistLastLoggedUser).onErrorComplete())
                    .andThen(createSafeCompletable().onErrorComplete())
                    .andThen(UserManagerHelper.INSTANCE.logout().onErrorComplete())
                    .andThen(CdPTracking.INSTANCE.initializeAsync().onErrorComplete())
                    .andThen(clearTokensCompletable(context).onErrorComplete())
                    .andThen(UserDataHelper.INSTANCE.createClearUserDataCompletable().onErrorComplete())
                    .andThen(PlayerHelper.INSTANCE.releasePlayerCompletable())
                    .doFinally(() -> clearSessionAsync(context))
                    .subscribeOn(Schedulers.io());
        } catch (Exception exception) {
            // Catches only exceptions thrown while building the chain; errors while it runs go to
            // the subscriber.
            return Completable.error(exception);
        }
    }

    public AdobeConsentsStatus getAdobeConsentsStatus() {
        try {
            User user = UserManagerHelper.getUser();
            String username = ((AuthenticatedUser) user).getUsername();
            // Key format must match `saveAdobeConsentsStatus`: encrypted username plus the plain
            // suffix.
            String statusKey = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", username)
                    + "_ADOBE_CONSENTS_USER";
            String savedStatus = sharedManager.getPreferences().getString(statusKey, AdobeConsentsStatus.NOT_EXISTS.name());
            // A stored name that is not an enum constant throws, and the catch then returns
            // `NOT_EXISTS`, as it does for a missing user or entry.
            return AdobeConsentsStatus.valueOf(savedStatus);
        } catch (Exception e) {
            Timber.tag("SessionInteractor").v(e);
            return AdobeConsentsStatus.NOT_EXISTS;
        }
    }

    public void recordFirstStart() {
        // 0 is the read default, so the time is stored once and later calls keep the first value.
        if (getFirstStartTime().equals(0L)) {
            sharedManager.getPreferences().edit().putLong("APP_FIRST_START_KEY", new Date().getTime()).apply();
        }
    }

    public void saveAdformInfo(InfoAdFormResponseUiModel infoAdformResponseModel) {
        // A null model writes nothing. Each key is committed with its own `apply`, so the keys are
        // not updated as one unit.
        if (ValidationUtils.isNotNull(infoAdformResponseModel)) {
            sharedManager.getPreferences().edit().putString("ADFORM_CF", infoAdformResponseModel.getCF()).apply();
            sharedManager.getPreferences().edit().putString("ADFORM_CONNECTIVITY_LINE", infoAdformResponseModel.getConnectivityLine()).apply();
            sharedManager.getPreferences().edit().putString("ADFORM_CTXLINE", infoAdformResponseModel.getCtxLine()).apply();
            sharedManager.getPreferences().edit().putString("ADFORM_MAIL", infoAdformResponseModel.getMail()).apply();
            sharedManager.getPreferences().edit().putString("ADFORM_PORT", infoAdformResponseModel.getPort()).apply();
            sharedManager.getPreferences().edit().putString("ADFORM_IP", infoAdformResponseModel.getIp()).apply();
            // Records when this data was saved, using the system clock.
            sharedManager.getPreferences().edit().putLong("ADFORM_TIMESTAMP", System.currentTimeMillis()).apply();
            sharedManager.getPreferences().edit().putString("ADFORM_LINE_TYPE", infoAdformResponseModel.getLineType()).apply();
            sharedManager.getPreferences().edit().putString("ADFORM_ORIGIN_CHANNEL", infoAdformResponseModel.getOriginChannel()).apply();
            sharedManager.getPreferences().edit().putString("ADFORM_WBC_LINE", infoAdformResponseModel.getWbcLine()).apply();
            sharedManager.getPreferences().edit().putString("ADFORM_CILENT_LINE_TYPE", infoAdformResponseModel.getClientLinesType()).apply();
        }
    }

    public String getDecryptedBillingId() throws Exception {
        // The key is the same encrypted billing id key that `setBillingId` writes.
        String billingIdKey = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", FormatUtils.billingIdKey());
        String encryptedBillingId = sharedManager.getPreferences().getString(billingIdKey, null);
        try {
            // When the entry is missing, `getBytes` on null throws, the catch takes it and null is
            // returned.
            String billingId = ValidationUtils.decryptAes("YOUR_16_CHAR_KEY", encryptedBillingId.getBytes());
            if (ValidationUtils.isNotNull(encryptedBillingId)) {
                return billingId;
            }
        } catch (Throwable t) {
            // missing or unreadable value: no billing id
        }
        return null;
    }

    public int getAdformLoginCount() {
        try {
            String username = ((AuthenticatedUser) UserManagerHelper.getUser()).getUsername();
            String key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", username + "_ADFORM_LOGIN_COUNT");
            return sharedManager.getPreferences().getInt(key, 0);
        } catch (Exception e) {
            Timber.tag("SessionInteractor").v(e);
        }
        return 0;
    }

    public void putStringValue(String key, String data) {
        sharedManager.getPreferences().edit().putString(key, data).apply();
    }

    public void clearLineDialogFlags() {
        try {
            User user = UserManagerHelper.getUser();
            // Without an authenticated user an empty username is used, so only keys built from an
            // empty name are removed.
            String username = user instanceof AuthenticatedUser ? ((AuthenticatedUser) user).getUsername() : "";
            String key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", username + "_LIMITED_LINE_SHOWN");
            String dialogKey = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", username + "CONTACT_NUMBER_DIALOG_SHOWN");
            sharedManager.getPreferences().edit().remove(key).apply();
            sharedManager.getPreferences().edit().remove(dialogKey).apply();
        } catch (Exception e) {
            Timber.tag("SessionInteractor").v(e);
        }
    }

    /**
     * Also removes `ADFORM_OTHER_OPERATOR`, which `getAdformOtherOperator` reads but
     * `saveAdformInfo` does not write.
     */
    public void clearAdformData() {
        sharedManager.getPreferences().edit().remove("ADFORM_CF").apply();
        sharedManager.getPreferences().edit().remove("ADFORM_CONNECTIVITY_LINE").apply();
        sharedManager.getPreferences().edit().remove("ADFORM_CTXLINE").apply();
        sharedManager.getPreferences().edit().remove("ADFORM_MAIL").apply();
        sharedManager.getPreferences().edit().remove("ADFORM_OTHER_OPERATOR").apply();
        sharedManager.getPreferences().edit().remove("ADFORM_TIMESTAMP").apply();
        sharedManager.getPreferences().edit().remove("ADFORM_PORT").apply();
        sharedManager.getPreferences().edit().remove("ADFORM_IP").apply();
        sharedManager.getPreferences().edit().remove("ADFORM_WBC_LINE").apply();
        sharedManager.getPreferences().edit().remove("ADFORM_ORIGIN_CHANNEL").apply();
        sharedManager.getPreferences().edit().remove("ADFORM_LINE_TYPE").apply();
        sharedManager.getPreferences().edit().remove("ADFORM_CILENT_LINE_TYPE").apply();
    }

    public Completable updateConsentForStory(String storyId) {
        // Needs a selected line when this method is called, since `getSelectedLineSingle` wraps it
        // with `Single.just`.
        return getSelectedLineSingle()
                .flatMapCompletable(selectedLine -> buildStoryConsentSource(storyId, selectedLine))
                .subscribeOn(Schedulers.io());
    }

    public final Completable clearTokensCompletable(Context context) {
        // A null context gives an error instead of calling the token managers; inside the logout
        // chain that error is swallowed.
        if (context == null) {
            return Completable.error(new CanvasTokenException("Invalid context"));
        } else {
            return Completable.create(emitter -> clearTokens(context, emitter));
        }
    }

    public boolean migrateAdobeConsent() {
        // A per-user status already exists, so the global choice is dropped and not copied.
        if (!getAdobeConsentsStatus().equals(AdobeConsentsStatus.NOT_EXISTS)) {
            clearAdobeConsentChoice();
            return true;
        } else if (ValidationUtils.isNotNull(getAdobeConsentChoice())) {
            saveAdobeConsentsStatus(AdobeConsentsStatus.valueOf(getAdobeConsentChoice()));
            clearAdobeConsentChoice();
            return true;
        }
        // False only when neither a per-user status nor a global choice exists.
        return false;
    }

    public void clearAdobeConsentChoice() {
        try {
            sharedManager.getPreferences().edit().remove("ADOBE_CONSENTS_CHOISE").apply();
        } catch (Exception e) {
            Timber.tag("SessionInteractor").v(e);
        }
    }

    public final CompletableSource buildStoryConsentSource(String storyId, ConsistenceLineUiModel line) throws Exception {
        // A read failure makes the `Maybe` complete empty, and `toSingle` then supplies an empty
        // list, so the update still runs.
        return observeLineHistory(line.getLineNumber())
                .toSingle(new ArrayList<>())
                .flatMapCompletable(history -> updateLineHistorySource(line, storyId, history));
    }

    public final CompletableSource updateLineHistorySource(ConsistenceLineUiModel line, String storyId, List history) throws Exception {
        // The emitter always gets `onComplete` from `updateLineHistory`, even when saving fails.
        return Completable.create(emitter -> updateLineHistory(line, history, storyId, emitter));
    }

    public final Completable createSafeCompletable() {
        // Completes immediately; as a logout step it does no work besides signalling completion.
        return Completable.create(SessionInteractor::completeSafely)
                .subscribeOn(Schedulers.io());
    }

    public final void clearSession(Context context) {
        // `HeaderFactory` is only re-initialized when a context is given; the rest of the reset
        // happens either way.
        if (context != null) {
            HeaderFactory.init(context);
        }
        // A null profile makes `observeSessionPresent` emit false and `getProfileModel` emit an
        // error.
        session.setProfile(null);
        // An empty list rather than null, so iterating callers such as `selectLineNumber` still
        // work after logout.
        session.consistences = new ArrayList<>();
        session.logEventType("");
        resetRememberMe();
        clearUserIdentifiers();
    }

    public final void resetRememberMe() {
        // Clears remember-me and, through `setFingerprintEnabled`, the fingerprint flag as well.
        sharedManager.getPreferences().edit().putBoolean("REMEMBER_ME", false).apply();
        setFingerprintEnabled(false);
    }

    public final void clearUserIdentifiers() {
        Session.setCliEncrypted("");
        Session.setTiid("");
    }

    public static void completeSafely(CompletableEmitter emitter) throws Exception {
        try {
            // Catches an exception thrown by `onComplete` and reports it as an error instead.
            emitter.onComplete();
        } catch (Exception exception) {
            emitter.onError(exception);
        }
    }

    public final void clearSessionAsync(Context context) throws Exception {
        clearSession(context);
    }

    public static void clearTokens(Context context, CompletableEmitter emitter) throws Exception {
        // Each removal has its own try block, so a failure in the first still lets the second run.
        try {
            MonitoringTokenManager.INSTANCE.removeToken(context);
        } catch (Exception exception) {
            Timber.tag("SessionInteractor").w("Unable to delete current monitoring token");
        }

        try {
            CanvasTokenManager.INSTANCE.removeTokens(context);
        } catch (Exception exception) {
            Timber.tag("SessionInteractor").w("Unable to delete current monitoring token");
        }

        // Completes whether or not the removals succeeded; failures are only logged.
        emitter.onComplete();
    }

    public final void applyEventType(String eventType) {
        session.logEventType(eventType);
    }

    public final void trackLineSelected() {
        // Called only when a line is newly selected, through `selectLineNumber` or
        // `selectLineWithTracking`.
        TrackingManager.resetTargetLastViewedOffer("mboxLineaSelezionata", new HashMap<>());
    }

    public String getDecryptedToken() {
        try {
            // Reads the entry written by `storeEncryptedLine` under the stored line key.
            String tokenKey = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", FormatUtils.storedLineKey());
            String decryptedToken = sharedManager.getPreferences().getString(tokenKey, null);
            // Null when nothing is stored; decryption failures go to the catch and also give null.
            String sessionToken = ValidationUtils.isNotNull(decryptedToken)
                    ? ValidationUtils.decryptAes("YOUR_16_CHAR_KEY", decryptedToken.getBytes())
                    : null;
            return sessionToken;
        } catch (Throwable t) {
            Timber.tag("SessionInteractor").v(t);
        }
        return null;
    }

    public final void readAccessCounter(SingleEmitter emitter) throws Exception {
        try {
            String key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", "ACCESS_COUNTER");
            // A missing counter reads as 1; `incrementAccessCounter` starts from 0 instead, so the
            // first increment also stores 1.
            emitter.onSuccess(sharedManager.getPreferences().getInt(key, 1));
        } catch (Exception e) {
            Timber.tag("SessionInteractor").w("Unable to retrieve notifications access counter");
            emitter.onSuccess(1);
        }
    }

    public final void readLoginCounter(SingleEmitter emitter) throws Exception {
        // Key is the username when authenticated, else the fixed suffix, and is encrypted in both
        // cases. Errors are not caught here and go to the `Single`.
        User user = UserManagerHelper.getUser();
        String savedKey = "_LOGIN_COUNTER_KEY";
        if (user instanceof AuthenticatedUser) {
            savedKey = ((AuthenticatedUser) user).getUsername();
        }
        savedKey = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", savedKey);
        int counter = sharedManager.getPreferences().getInt(savedKey, 0);
        emitter.onSuccess(counter);
    }

    public final void loadFavoriteLineTimestamp(String favoriteLineMsisdn, SingleEmitter emitter) throws Exception {
        String counterKey = null;
        try {
            // The msisdn and suffix are encrypted together, matching `saveConsentCounter`.
            counterKey = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", favoriteLineMsisdn + "_CONSENT_COUNTER_KEY");
        } catch (Exception e) {
            Timber.tag("SessionInteractor").v(e);
        }
        // If encryption failed the key is null and `Long.MAX_VALUE` is emitted without reading
        // preferences.
        if (ValidationUtils.isNotEmptyString(counterKey)) {
            long consentTimeOut = getConsentExpiryTime();
            // Without a stored timestamp the consent expiry time is returned, for example first
            // start plus 100 days.
            long timeStamp = sharedManager.getPreferences().getLong(counterKey, consentTimeOut);
            emitter.onSuccess(timeStamp);
        } else {
            emitter.onSuccess(Long.MAX_VALUE);
        }
    }

    public final void readLastPayBillDate(SingleEmitter emitter) throws Exception {
        long lastPayBill = sharedManager.getPreferences().getLong("LAST_DATE_PAY_BILL", 0L);
        emitter.onSuccess(lastPayBill);
    }

    public final void readLineHistory(String msisdn, MaybeEmitter emitter) throws Exception {
        try {
            String historyKey = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", FormatUtils.lineHistoryKey(msisdn));
            // Entries are stored as one comma-joined string, so an entry containing a comma would
            // be split in two.
            String historyEntry = sharedManager.getPreferences().getString(historyKey, "");
            if (!historyEntry.isEmpty()) {
                // For "a,b,c" this emits a mutable list [a, b, c]; an empty string emits an empty
                // list.
                String[] entries = historyEntry.split(",");
                emitter.onSuccess(new ArrayList<>(Arrays.asList(entries)));
            } else {
                emitter.onSuccess(new ArrayList<>());
            }
        } catch (Exception ex) {
            Timber.tag("SessionInteractor").v(ex);
        }
        // After a success `onComplete` has no effect; after a caught exception it ends the `Maybe`
        // empty.
        emitter.onComplete();
    }

    public final void checkSessionPresent(SingleEmitter emitter) throws Exception {
        // Reads the profile on the io scheduler chosen by `observeSessionPresent`.
        emitter.onSuccess(session.getProfile() != null);
    }

    public final void emitStoredToken(MaybeEmitter emitter) throws Exception {
        String token = getDecryptedToken();
        // Empty and null tokens both complete without a value, so subscribers only get non-empty
        // strings.
        if (token != null && !token.isEmpty()) {
            emitter.onSuccess(token);
        } else {
            emitter.onComplete();
        }
    }

    public final void resetAccessCounter(CompletableEmitter emitter) throws Exception {
        try {
            String key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", "ACCESS_COUNTER");
            // Removing the key resets the counter; failures are logged and the emitter still
            // completes.
            sharedManager.getPreferences().edit().remove(key).apply();
        } catch (Exception e) {
            Timber.tag("SessionInteractor").w("Unable to reset notifications access counter");
        }
        emitter.onComplete();
    }

    public final void incrementAccessCounter(CompletableEmitter emitter) throws Exception {
        String key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", "ACCESS_COUNTER");
        // Missing counter starts at 0, so the first call stores 1, the next 2, and so on.
        int counter = sharedManager.getPreferences().getInt(key, 0);
        sharedManager.getPreferences().edit().putInt(key, (counter + 1)).apply();
        emitter.onComplete();
    }

    public final void saveWidgetOpacity(int appWidgetId, int opacity) throws Exception {
        // The widget id picks the key; the opacity is stored as encrypted text, not as an int.
        String key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", FormatUtils.widgetOpacityKey(appWidgetId));
        String opacityValue = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", String.valueOf(opacity));
        sharedManager.getPreferences().edit().putString(key, opacityValue).apply();
    }

    public final void saveConsentCounter(String favoriteLineMsisdn, Long timestamp, CompletableEmitter emitter) throws Exception {
        String key = null;
        try {
            key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", favoriteLineMsisdn + "_CONSENT_COUNTER_KEY");
        } catch (Exception e) {
            Timber.tag("SessionInteractor").v(e);
        }
        // If key encryption failed, nothing is stored, but the emitter still completes.
        if (ValidationUtils.isNotEmptyString(key)) {
            sharedManager.getPreferences().edit().putLong(key, timestamp).apply();
        }
        emitter.onComplete();
    }

    public final void saveLoginCounter(int loginCounter, CompletableEmitter emitter) throws Exception {
        // Uses the same key rule as `readLoginCounter`, so reads and writes for the same user
        // agree.
        User user = UserManagerHelper.getUser();
        String savedKey = "_LOGIN_COUNTER_KEY";
        if (user instanceof AuthenticatedUser) {
            savedKey = ((AuthenticatedUser) user).getUsername();
        }
        savedKey = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", savedKey);
        sharedManager.getPreferences().edit().putInt(savedKey, loginCounter).apply();
        emitter.onComplete();
    }

    public final void saveWidgetConfiguration(int appWidgetId, String msisdn) throws Exception {
        // The msisdn is stored encrypted under a per-widget encrypted key.
        String configKey = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", FormatUtils.widgetConfigurationKey(appWidgetId));
        String encryptedMsisdn = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", msisdn);
        Timber.tag("SessionInteractor").e("Saving widget configuration");
        sharedManager.getPreferences().edit().putString(configKey, encryptedMsisdn).apply();
    }

    public final void saveKeyValue(String msisdn, String username, CompletableEmitter emitter) throws Exception {
        // Key comes from the msisdn alone, so one username is kept per line and a later save
        // replaces it.
        String key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", msisdn);
        String value = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", username);
        sharedManager.getPreferences().edit().putString(key, value).apply();
        emitter.onComplete();
    }

    public final void saveLastPayBillDate(long timestamp, CompletableEmitter emitter) throws Exception {
        sharedManager.getPreferences().edit().putLong("LAST_DATE_PAY_BILL", timestamp).apply();
        emitter.onComplete();
    }

    public final void storeEncryptedLine(String msisdn, CompletableEmitter emitter) throws Exception {
        // Uses the same key as `getDecryptedToken`, so the msisdn stored here is what
        // `observeStoredToken` emits.
        String tokenKey = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", FormatUtils.storedLineKey());
        String encryptedMsisdn = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", msisdn);
        sharedManager.getPreferences().edit().putString(tokenKey, encryptedMsisdn).apply();
        emitter.onComplete();
    }

    /**
     * `history` is a raw list of the stored string entries; `storyId` is added as the newest
     * entry.
     */
    public final void updateLineHistory(ConsistenceLineUiModel line, List history, String storyId, CompletableEmitter emitter) throws Exception {
        try {
            String msisdnKey = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", FormatUtils.lineHistoryKey(line.getLineNumber()));
            // keeps the latest entries, with storyId moved to the end
            ArrayList<String> historyMsisdn = new ArrayList<>(history);
            // At five or more entries the oldest is dropped first. Example: [a,b,c,d,e] with c
            // gives [b,c,d,e], then [b,d,e], then [b,d,e,c].
            if (historyMsisdn.size() >= 5) {
                historyMsisdn.remove(0);
            }
            // Removes the first earlier occurrence, if any, so a repeated id moves to the end
            // rather than appearing twice.
            historyMsisdn.remove(storyId);
            historyMsisdn.add(storyId);
            // Joined with commas, the format `readLineHistory` splits.
            sharedManager.getPreferences().edit().putString(msisdnKey, String.join(",", historyMsisdn)).apply();
        } catch (Exception ex) {
            Timber.tag("SessionInteractor").v(ex);
        }
        // Completes even when encryption or the write failed; the failure is only logged.
        emitter.onComplete();
    }

    public final void persistLastLoggedUser(CompletableEmitter emitter) throws Exception {
        // `saveLastLoggedUser` catches its own errors, so this step only ever signals completion.
        saveLastLoggedUser();
        emitter.onComplete();
    }

    public void saveLastLoggedUser() {
        try {
            User user = UserManagerHelper.getUser();
            // Only authenticated users are recorded; otherwise the previous entry stays.
            if (user instanceof AuthenticatedUser) {
                String savedUserKey = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", "last_logged_user_key");
                String encryptedUsername = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", ((AuthenticatedUser) user).getUsername());
                sharedManager.getPreferences().edit().putString(savedUserKey, encryptedUsername).apply();
            }
        } catch (Throwable t) {
            Timber.tag("SessionInteractor").v(t);
        }
    }

    /**
     * Builds the registration payload from the given lines, device data from `Build`, the fixed
     * app version and the token.
     */
    public final PushRequestDTO createPushRequestDto(List linesList, Context context, String tokenId) throws Exception {
        String appVersion = "7.2.4";
        return new PushRequestDTO(
                linesList,
                isNetworkAvailable(context) ? "Y" : "N",
                getNetworkOperatorName(context),
                Build.MANUFACTURER,
                Build.MODEL,
                Build.VERSION.SDK_INT + "",
                "Android",
                appVersion,
                "MYTIM",
                tokenId,
                getOrCreateDeviceId());
    }

    /**
     * The id is stored encrypted so it survives restarts; callers receive the plain UUID.
     */
    public String getOrCreateDeviceId() {
        try {
            String deviceIdKey = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", FormatUtils.deviceIdKey());
            String deviceIdEncrypted = sharedManager.getPreferences().getString(deviceIdKey, null);
            // First call only: a new random UUID is generated, stored encrypted and returned
            // without a read-back.
            if (deviceIdEncrypted == null) {
                String uuid = UUID.randomUUID().toString();
                deviceIdEncrypted = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", uuid);
                sharedManager.getPreferences().edit().putString(deviceIdKey, deviceIdEncrypted).apply();
                return uuid;
            }
            // Later calls decrypt the stored value; any failure logs and returns null.
            return ValidationUtils.decryptAes("YOUR_16_CHAR_KEY", deviceIdEncrypted.getBytes());
        } catch (Throwable throwable) {
            Timber.tag("SessionInteractor").v(throwable);
        }
        return null;
    }

    /**
     * Missing entries and failures both give an empty string, so callers cannot tell them apart.
     */
    public String getDecryptedValueFromSharedPref(String sharedK) {
        try {
            String key = ValidationUtils.encryptAes("YOUR_16_CHAR_KEY", sharedK);
            String tmp = sharedManager.getPreferences().getString(key, null);
            if (ValidationUtils.isNotNull(tmp)) {
                String decryptedValue = ValidationUtils.decryptAes("YOUR_16_CHAR_KEY", tmp.getBytes());
                return decryptedValue;
            } else {
                return "";
            }
        } catch (Throwable t) {
            Timber.tag("SessionInteractor").v(t);
        }
        return "";
    }

    public final void writePushRegistrationFlag(CompletableEmitter emitter) throws Exception {
        // After this `isPushRegistrationSent` returns true; nothing in this class clears it.
        sharedManager.getPreferences().edit().putBoolean("PUSH_NOTIFICATION_FIRST_REGISTRATION_SENT", true).apply();
        emitter.onComplete();
    }

    public static void requestFcmToken(SingleEmitter emitter) throws Exception {
        try {
            // The complete listener handles both success and failure; the failure and cancel
            // listeners also emit. Whichever signals first ends the `Single`, after which the
            // emitter reports disposed and the other guards skip.
            FirebaseMessaging.getInstance()
                    .getToken()
                    .addOnCompleteListener(task -> handleFcmTokenTask(emitter, task))
                    .addOnFailureListener(exception -> onFcmTokenFailure(emitter, exception))
                    .addOnCanceledListener(() -> onFcmTokenCanceled(emitter));
        } catch (Exception exception) {
            // Synchronous errors from obtaining the messaging instance become a generic
            // `NetworkException`.
            if (!emitter.isDisposed()) {
                emitter.onError(new NetworkException(ErrorResponse.generic()));
            }
        }
    }

    public static void handleFcmTokenTask(SingleEmitter emitter, Task<String> task) {
        // Skips all signalling if the subscriber has disposed or the `Single` has already ended.
        if (emitter.isDisposed()) {
            return;
        }
        if (task.isSuccessful()) {
            // Emits the token string; any unsuccessful task maps to a generic `NetworkException`,
            // and the task's own exception is not passed on.
            emitter.onSuccess(task.getResult());
        } else {
            emitter.onError(new NetworkException(ErrorResponse.generic()));
        }
    }

    public static void onFcmTokenFailure(SingleEmitter emitter, Exception exception) {
        // The original exception is discarded and replaced with the same generic error the other
        // paths use.
        if (!emitter.isDisposed()) {
            emitter.onError(new NetworkException(ErrorResponse.generic()));
        }
    }

    public static void onFcmTokenCanceled(SingleEmitter emitter) {
        // Cancellation is reported as the same generic network error as failure.
        if (!emitter.isDisposed()) {
            emitter.onError(new NetworkException(ErrorResponse.generic()));
        }
    }
}
