/*
 * Parses one incoming SMS against the single pending ticket purchase and updates that purchase to
 * match. enqueue packs the sender, body, send timestamp and receipt timestamp into the work input,
 * and doWork validates them. Under a process-wide mutex, doWork then loads the CMS strings, the
 * current purchase, the error patterns and the ticketing config through initializeReceiver. The
 * SMS then goes through sender, filter, timeout, error and control checks in that order. An
 * accepted SMS gets an expiry from calculateExpireTimestamp and a QR code URL from
 * extractQrCodeUrl, and the saved entity is announced by a local broadcast, analytics events and,
 * for most durations, a notification and alarms. RxJava sources are bridged with
 * suspendCancellableCoroutine, so each step finishes before the next one starts.
 */
package it.tim.mytim.features.ticketing.common.worker

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function4
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.entities.TicketPurchasedEntity
import it.tim.data.datasources.remote.datasources.splash.PublicCDNCMSResourcesDataSource
import it.tim.domain.models.ticketing.ConfigTicketingUiModel
import it.tim.domain.models.ticketing.PurchaseStatus
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.domain.models.ticketing.TicketDuration
import it.tim.mytim.extensions.sanitizeLink
import it.tim.mytim.features.ticketing.common.SmsUtilsTicketing
import it.tim.mytim.features.ticketing.common.TicketingConstants
import it.tim.mytim.features.ticketing.common.TicketingInteractor
import it.tim.mytim.features.ticketing.common.TicketingUtils
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager
import it.tim.mytim.workers.MyTIMWorker
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs

/**
 * Runs as a coroutine WorkManager worker that handles the one SMS in its input data. It keeps no
 * state between runs apart from the mutex held in the companion object.
 */
class TicketingReceivedSMSParserWorker(appContext: Context, params: WorkerParameters) : MyTIMWorker(appContext, params) {

    /**
     * Provides the io scheduler on which every Rx source in initializeReceiver subscribes.
     */
    private val schedulerProvider: SchedulerProvider by inject()

    /**
     * Returns failure when input is missing, no purchase is pending, the sender does not match, a
     * filter matches or something throws. Returns success once the SMS has been consumed, even
     * when that consumption changed nothing in storage.
     */
    override suspend fun doWork(): Result {
        val timestamp = inputData.getLong("sms_timestamp_data", 0)
        val body = inputData.getString("sms_body_data") ?: ""
        val sender = inputData.getString("sms_sender_data") ?: ""
        val receiptTimestamp = inputData.getLong("sms_receipt_timestamp_data", 0)
        // All four values are required. A missing key falls back to the 0 or empty-string default
        // above, and that default fails this check.
        if (timestamp > 0 && body.isNotBlank() && sender.isNotBlank() && receiptTimestamp > 0) {

            Timber.tag(TAG).d("SMS: $body")

            // Any exception from the Rx bridges, the parsing helpers or the broadcasts lands in
            // the catch below and becomes failure.
            return try {
                val context: Context by inject()
                val interactor = TicketingInteractor()
                // Reassigned before each later save, so each bridge has its own container to
                // dispose if the worker is cancelled.
                var compositeDisposable = CompositeDisposable()
                // The companion mutex makes concurrent workers in this process run the read, check
                // and save of the current purchase one at a time. Two SMS arriving together
                // therefore cannot interleave their updates to the same entity.
                workMutex.withLock {
                    // If any of the four zipped sources completes without a value, the completion
                    // callback yields a null purchase, which fails just below. An error in the
                    // chain resumes with an exception and reaches the outer catch.
                    val (currentPurchase, errorMessages, config) =
                        suspendCancellableCoroutine<Triple<TicketPurchasedEntity?, List<String>, ConfigTicketingUiModel>> { continuation ->
                            compositeDisposable.add(
                                initializeReceiver(interactor).subscribe(
                                    { continuation.resume(it) },
                                    { continuation.resumeWithException(it) },
                                    { continuation.resume(Triple(null, emptyList(), ConfigTicketingUiModel())) }
                                )
                            )
                            // Cancelling the worker disposes the subscription, so the Rx chain
                            // cannot resume a continuation that is no longer waiting.
                            continuation.invokeOnCancellation { compositeDisposable.dispose() }
                        }
                    if (currentPurchase == null) {
                        return@withLock Result.failure()
                    }

                    // The sender must begin with the control number stored on the purchase. An SMS
                    // from any other number is rejected without touching the purchase.
                    if (!sender.startsWith(currentPurchase.serviceProviderControl)) {
                        return@withLock Result.failure()
                    }

                    Timber.tag(TAG).d("SMS ticket received")

                    // Pairs of (sender, text) read from the strings grouped under the SMS filter keys
                    val stringsManager = get<StringsManager>()
                    // Keys under the prefix are grouped by the text after their last underscore,
                    // and the groups are ordered by that suffix. Inside a group, keys are sorted
                    // in descending order: the first key's value is the sender and the second
                    // key's value is the text. For example, A_1 and B_1 group under "1" and sort
                    // to [B_1, A_1], so B_1 gives the sender and A_1 the text. Without a string
                    // map the list is empty.
                    val smsFilters = stringsManager.getStringMap()?.let { stringMap ->
                        stringsManager.getKeysWithPrefix("Ticketing_SMS_Filter")
                            .groupingBy { it.substringAfterLast("_") }
                            .fold(emptyList<String>()) { keys, key -> (keys + key).sortedByDescending { it } }
                            .toSortedMap()
                            .values
                            .mapNotNull { keys ->
                                val senderValue = (if (keys.isNotEmpty()) stringMap[keys[0]] else null) ?: ""
                                // A group with a single key gets an empty text, and the next line
                                // drops any pair with a blank sender or text.
                                val textValue = (if (keys.size >= 2) stringMap[keys[1]] else null) ?: ""
                                if (senderValue.isNotBlank() && textValue.isNotBlank()) Pair(senderValue, textValue) else null
                            }
                    } ?: emptyList()

                    // A filter matches only when the sender equals it exactly and the whole body
                    // equals its text ignoring case. A match leaves the purchase untouched.
                    for (filter in smsFilters) {
                        val senderFilter = filter.first
                        val textFilter = filter.second
                        if (senderFilter == sender && textFilter.equals(body, ignoreCase = true)) {
                            Timber.tag(TAG).d("Ignoring filtered SMS")
                            return@withLock Result.failure()
                        }
                    }

                    // Ignora l'sms se scaduto
                    if (receiptTimestamp - currentPurchase.purchaseTimestamp > (config.purchaseTimeout * 1000L) &&
                        !body.contains("SOSTA PROLUNGATA") &&
                        !body.contains("terminerà")
                    ) {
                        // Reached when the SMS arrived more than purchaseTimeout seconds after the
                        // purchase. With a timeout of 300 the limit is 300,000 ms, so a receipt
                        // 301 seconds after purchase lands here. Bodies containing "SOSTA
                        // PROLUNGATA" or "terminerà" skip this branch whatever their age.
                        Timber.tag(TAG).d("Timeout already expired")
                        compositeDisposable = CompositeDisposable()
                        // A RENEW or STOP purchase is kept and marked EXPIRED; a purchase in any
                        // other status is removed outright. Both save and remove errors are
                        // swallowed, because each bridge resumes with Unit on success and on error
                        // alike.
                        if (currentPurchase.status == PurchaseStatus.RENEW || currentPurchase.status == PurchaseStatus.STOP) {
                            currentPurchase.status = PurchaseStatus.EXPIRED
                            suspendCancellableCoroutine<Unit> { continuation ->
                                compositeDisposable.add(
                                    interactor.saveTicketEntity(currentPurchase).subscribe(
                                        { continuation.resume(Unit) },
                                        { continuation.resume(Unit) }
                                    )
                                )
                                continuation.invokeOnCancellation { compositeDisposable.dispose() }
                            }
                        } else {
                            suspendCancellableCoroutine<Unit> { continuation ->
                                compositeDisposable.add(
                                    interactor.removePurchase(currentPurchase.purchaseId).subscribe(
                                        { continuation.resume(Unit) },
                                        { continuation.resume(Unit) }
                                    )
                                )
                                continuation.invokeOnCancellation { compositeDisposable.dispose() }
                            }
                        }

                        // Only the TRANSPORT and PARKING categories send an analytics event; any
                        // other category skips tracking.
                        if (currentPurchase.serviceCategory == ServiceProviderUiModel.ServiceType.TRANSPORT) {
                            Timber.tag(TAG).d("Transport Ticket: purchase timeout")
                            TrackingManager.trackActionWithData(
                                "clickAction", "ticketing", "trasporti", mutableMapOf(
                                    "buttonName" to "ticketing_event_ticketPurchaseTimeout",
                                    "ticket_city" to currentPurchase.cityName,
                                    "ticket_name" to currentPurchase.serviceOptionName
                                )
                            )
                        } else if (currentPurchase.serviceCategory == ServiceProviderUiModel.ServiceType.PARKING) {
                            Timber.tag(TAG).d("Parking Ticket: purchase timeout")
                            TrackingManager.trackActionWithData(
                                "clickAction", "ticketing", "parcheggi", mutableMapOf(
                                    "buttonName" to "ticketing_event_parkPurchaseTimeout",
                                    "ticket_city" to currentPurchase.cityName,
                                    "ticket_parking" to currentPurchase.serviceOptionName
                                )
                            )
                        }
                        // The timeout counts as success because the SMS has been consumed by
                        // updating or removing the purchase.
                        return@withLock Result.success()
                    }

                    // Gestisce l'sms se è un messaggio di errore
                    if (matchesErrorMessage(errorMessages, body)) {
                        // Entered when any error pattern matches the whole normalised body, as
                        // tested in matchesErrorMessage.
                        Timber.tag(TAG).d("SMS contains error message")
                        compositeDisposable = CompositeDisposable()
                        // Rolls a RENEW or STOP purchase back to PURCHASED, which keeps its
                        // existing ticket, and removes a purchase in any other status. Storage
                        // errors are ignored, as in the timeout branch.
                        if (currentPurchase.status == PurchaseStatus.RENEW || currentPurchase.status == PurchaseStatus.STOP) {
                            currentPurchase.status = PurchaseStatus.PURCHASED
                            suspendCancellableCoroutine<Unit> { continuation ->
                                compositeDisposable.add(
                                    interactor.saveTicketEntity(currentPurchase).subscribe(
                                        { continuation.resume(Unit) },
                                        { continuation.resume(Unit) }
                                    )
                                )
                                continuation.invokeOnCancellation { compositeDisposable.dispose() }
                            }
                        } else {
                            suspendCancellableCoroutine<Unit> { continuation ->
                                compositeDisposable.add(
                                    interactor.removePurchase(currentPurchase.purchaseId).subscribe(
                                        { continuation.resume(Unit) },
                                        { continuation.resume(Unit) }
                                    )
                                )
                                continuation.invokeOnCancellation { compositeDisposable.dispose() }
                            }
                        }

                        // The failure broadcast carries the raw SMS body as its error message, and
                        // setPackage restricts delivery to this app's package.
                        val intent = Intent("it.ixdevex.timpersonal.smsticketing.TICKET_CONTROL")
                        intent.putExtra("purchase_success_extra_key", false)
                        intent.setPackage(context.packageName)
                        intent.putExtra("purchase_error_message_extra_key", body)
                        LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(intent)

                        if (currentPurchase.serviceCategory == ServiceProviderUiModel.ServiceType.TRANSPORT) {
                            Timber.tag(TAG).d("Transport Ticket: purchase error")
                            TrackingManager.trackActionWithData(
                                "clickAction", "ticketing", "trasporti", mutableMapOf(
                                    "buttonName" to "ticketing_event_ticketPurchaseError",
                                    "ticket_city" to currentPurchase.cityName,
                                    "ticket_name" to currentPurchase.serviceOptionName
                                )
                            )
                        } else if (currentPurchase.serviceCategory == ServiceProviderUiModel.ServiceType.PARKING) {
                            Timber.tag(TAG).d("Parking Ticket: purchase error")
                            TrackingManager.trackActionWithData(
                                "clickAction", "ticketing", "parcheggi", mutableMapOf(
                                    "buttonName" to "ticketing_event_parkPurchaseError",
                                    "ticket_city" to currentPurchase.cityName,
                                    "ticket_parking" to currentPurchase.serviceOptionName
                                )
                            )
                        }
                        return@withLock Result.success()
                    }

                    // Ignora l'sms se non ha uno dei testi necessari.
                    val containsSMSControl = matchesBodyControl(timestamp, body)
                    // Without the control code, a body that holds a slash, dash or dot date, or
                    // the text "LET'S PARTY!", still goes on. Any other body is consumed as
                    // success and nothing is saved.
                    if (!containsSMSControl) {
                        if (!(containsDate(body) || body.contains("LET'S PARTY!"))) {
                            return@withLock Result.success()
                        }
                    }

                    // Aggiorna TicketEntity con tutte le informazioni disponibili e salva su db
                    val expireTimestamp = calculateExpireTimestamp(currentPurchase, timestamp, body)
                    // Stored before the status decision, because the TRANSPORT test below reads
                    // the new expiry from the entity.
                    currentPurchase.expireTimestamp = expireTimestamp
                    // A TRANSPORT ticket whose computed expiry is earlier than the receipt time is
                    // saved as EXPIRED; every other case, PARKING included, becomes PURCHASED.
                    // Since receiptTimestamp is positive, an expiry of 0 from
                    // calculateExpireTimestamp always makes a TRANSPORT ticket EXPIRED.
                    if (currentPurchase.serviceCategory == ServiceProviderUiModel.ServiceType.TRANSPORT && receiptTimestamp > currentPurchase.expireTimestamp) {
                        currentPurchase.status = PurchaseStatus.EXPIRED
                    } else {
                        currentPurchase.status = PurchaseStatus.PURCHASED
                    }

                    val qrCodeUrl = extractQrCodeUrl(currentPurchase, body)
                    // When the URL base is missing or no token matches, an empty string is stored
                    // rather than null.
                    currentPurchase.serviceProviderQrCodeUrl = qrCodeUrl ?: ""

                    if (currentPurchase.serviceCategory == ServiceProviderUiModel.ServiceType.PARKING) {
                        Timber.tag(TAG).d("Parking Ticket: purchase successfully")
                        TrackingManager.trackActionWithData(
                            "clickAction", "ticketing", "parcheggi", mutableMapOf(
                                "buttonName" to "ticketing_event_parkPurchasedOk",
                                "ticket_city" to currentPurchase.cityName,
                                "ticket_parking" to currentPurchase.serviceOptionName
                            )
                        )
                    } else if (currentPurchase.serviceCategory == ServiceProviderUiModel.ServiceType.TRANSPORT) {
                        Timber.tag(TAG).d("Trasport Ticket: purchase successfully")
                        TrackingManager.trackActionWithData(
                            "clickAction", "ticketing", "trasporti", mutableMapOf(
                                "buttonName" to "ticketing_event_ticketPurchasedOk",
                                "ticket_city" to currentPurchase.cityName,
                                "ticket_name" to currentPurchase.serviceOptionName
                            )
                        )
                    }

                    // The "terminerà" marker, which also exempted the SMS from the timeout check,
                    // sets the stopped flag.
                    currentPurchase.stopped = body.contains("terminerà")

                    compositeDisposable = CompositeDisposable()
                    // Save errors are ignored here too, so the success broadcast below is sent
                    // even if the entity was not persisted.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        compositeDisposable.add(
                            interactor.saveTicketEntity(currentPurchase).subscribe(
                                { continuation.resume(Unit) },
                                { continuation.resume(Unit) }
                            )
                        )
                        continuation.invokeOnCancellation { compositeDisposable.dispose() }
                    }

                    val intent = Intent("it.ixdevex.timpersonal.smsticketing.TICKET_CONTROL")
                    intent.putExtra("purchase_success_extra_key", true)
                    intent.setPackage(context.packageName)
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(intent)

                    // A purchase with duration TICKET_DA_CONVALIDARE gets neither the permanent
                    // notification nor alarms. A null duration does get both.
                    if (currentPurchase.duration != TicketDuration.TICKET_DA_CONVALIDARE) {
                        TicketingUtils.showPermanentNotification(context, currentPurchase)
                        TicketingUtils.scheduleTicketAlarms(context, currentPurchase)
                    }

                    return@withLock Result.success()
                }
            } catch (e: Throwable) {
                Timber.tag(TAG).e(e)
                Result.failure()
            }
        } else {
            // Reached when the caller enqueued incomplete data; the failure result ends this work
            // without a retry.
            Timber.tag(TAG).w("Missing bundle data")
            return Result.failure()
        }
    }

    /**
     * Builds a Maybe that emits the current purchase, the error patterns and the ticketing config
     * after starting the CMS string load. It completes empty when the purchase source emits no
     * value.
     */
    fun initializeReceiver(
        ticketingInteractor: TicketingInteractor
    ): Maybe<Triple<TicketPurchasedEntity, List<String>, ConfigTicketingUiModel>> {

        // Loads the CMS strings if they are not available yet
        val initializeMaybe = Maybe.create<Boolean> { emitter ->
            val cmsDataSource: PublicCDNCMSResourcesDataSource by inject(named("cdn_cms_resources_data_source"))
            val stringsManager: StringsManager by inject()
            // Strings are fetched only when the manager has no string map yet. runBlocking holds
            // the io-scheduler thread that subscribeOn assigns to this block until the fetch
            // returns.
            if (stringsManager.getStringMap() == null) {
                val stringsDTO = runBlocking { StringsFetcher(lazy { cmsDataSource }).fetch() }
                stringsDTO?.let {
                    stringsManager.setStringMap(it.strings)
                    stringsManager.setRetryMapping(it.retryControl)
                    stringsManager.setAndroidVersionControl(it.appVersionControl?.android)
                    stringsManager.setBetaVersionControl(it.appVersionControl?.androidBeta)
                    stringsManager.setCollProdVersionControl(it.appVersionControl?.androidCollProd)
                    stringsManager.setPhoneNumberSmsFilters(it.phoneNumberFilters)
                    // The emitted Boolean is discarded by the zip, and onErrorReturnItem turns a
                    // fetch error into false. As a result, a failed or empty fetch never stops the
                    // other three sources.
                    emitter.onSuccess(true)
                } ?: emitter.onSuccess(false)
            }
            emitter.onSuccess(true)
        }
            .subscribeOn(schedulerProvider.ioScheduler)
            .onErrorReturnItem(false)

        // Already a Maybe. If it completes without a value, the zip completes empty and doWork
        // returns failure.
        val currentPurchaseMaybe = ticketingInteractor.getCurrentPurchase()
            .subscribeOn(schedulerProvider.ioScheduler)
        // doWork treats the result of getCityNames as its error-message patterns. Unlike the
        // config source, an error here is not replaced and fails the whole zip.
        val errorMessagesMaybe = ticketingInteractor.getCityNames()
            .subscribeOn(schedulerProvider.ioScheduler)
            .toMaybe()
        // A config error falls back to a default ConfigTicketingUiModel, and that default's
        // purchaseTimeout then governs the timeout check.
        val configTicketingMaybe = ticketingInteractor.getTicketingConfig()
            .subscribeOn(schedulerProvider.ioScheduler)
            .onErrorReturnItem(ConfigTicketingUiModel())
            .toMaybe()

        // Zip subscribes to all four sources at once and emits only when each has produced a
        // value. The CMS load therefore runs alongside the reads rather than strictly before them.
        return Maybe.zip(
            initializeMaybe,
            currentPurchaseMaybe,
            errorMessagesMaybe,
            configTicketingMaybe,
            Function4 { _: Boolean, currentPurchase: TicketPurchasedEntity, errorMessages: List<String>, config: ConfigTicketingUiModel ->
                Triple(currentPurchase, errorMessages, config)
            }
        )
    }

    /**
     * Returns the ticket expiry in epoch milliseconds, with 0 meaning no expiry could be worked
     * out. For a PARKING SMS with an expiry keyword, it reads the date and time from the body.
     * Every other case derives the expiry from the purchase duration.
     */
    fun calculateExpireTimestamp(purchase: TicketPurchasedEntity, timestamp: Long, body: String): Long {
        val calendar = Calendar.getInstance()
        val duration = purchase.duration
        if (purchase.serviceCategory == ServiceProviderUiModel.ServiceType.PARKING &&
            (body.contains("SCADENZA:") || body.contains("SOSTA ATTIVATA") || body.contains("SOSTA PROLUNGATA") || body.contains("terminerà"))
        ) {
            Timber.tag(TAG).d("Ricevuto SMS parking con scadenza da SMS")
            // Each matcher is used only for its first match in the body. The time pattern accepts
            // one or two digits per part, such as "9:5".
            val timeMatcher = Pattern.compile("[0-9]{1,2}[:][0-9]{1,2}").matcher(body)
            val slashDateMatcher = Pattern.compile("[0-9]{1,2}[/][0-9]{1,2}[/][0-9]{2,4}").matcher(body)
            val dotDateMatcher = Pattern.compile("[0-9]{1,2}[.][0-9]{1,2}[.][0-9]{2,4}").matcher(body)
            val dashDateMatcher = Pattern.compile("[0-9]{1,2}[\\-][0-9]{1,2}[\\-][0-9]{2,4}").matcher(body)
            val timeFound = timeMatcher.find()
            // The time is located with indexOf of the matched text. When no time is found the
            // index is -1, but the date branches below then return nothing anyway.
            val timeIndex = if (timeFound) body.indexOf(timeMatcher.group()) else -1

            // The date format closest to the time in the SMS is used
            var minDistance = Int.MAX_VALUE
            var useSlashDate = false
            var useDotDate = false
            var useDashDate = false
            // Distances compare with a strict less-than, so on a tie the format checked first
            // wins, in the order slash, dot, dash. For example, with the time at index 20, a slash
            // date at index 8 (distance 12) and a dot date at index 26 (distance 6), the dot date
            // is used.
            if (slashDateMatcher.find()) {
                val distance = abs(timeIndex - body.indexOf(slashDateMatcher.group()))
                if (distance < minDistance) {
                    minDistance = distance
                    useSlashDate = true
                }
            }
            if (dotDateMatcher.find()) {
                val distance = abs(timeIndex - body.indexOf(dotDateMatcher.group()))
                if (distance < minDistance) {
                    minDistance = distance
                    useSlashDate = false
                    useDotDate = true
                }
            }
            if (dashDateMatcher.find()) {
                val distance = abs(timeIndex - body.indexOf(dashDateMatcher.group()))
                if (distance < minDistance) {
                    useSlashDate = false
                    useDotDate = false
                    useDashDate = true
                }
            }

            // Day, month and year come from the chosen date split on its separator. The month is
            // decremented because Calendar months start at 0, and fullYear expands short years. A
            // date or time part that fails toInt throws, and doWork turns that into failure.
            if (timeFound && useSlashDate) {
                val hour = timeMatcher.group().split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                val minute = timeMatcher.group().split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                val day = slashDateMatcher.group().split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt()
                val month = slashDateMatcher.group().split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].toInt() - 1
                calendar.set(fullYear(slashDateMatcher.group().split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[2].toInt()), month, day)
                calendar.set(Calendar.HOUR_OF_DAY, hour.toInt())
                calendar.set(Calendar.MINUTE, minute.toInt())
                return calendar.timeInMillis
            }
            if (timeFound && useDotDate) {
                val hour = timeMatcher.group().split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                val minute = timeMatcher.group().split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                val day = dotDateMatcher.group().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt()
                val month = dotDateMatcher.group().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].toInt() - 1
                calendar.set(fullYear(dotDateMatcher.group().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[2].toInt()), month, day)
                calendar.set(Calendar.HOUR_OF_DAY, hour.toInt())
                calendar.set(Calendar.MINUTE, minute.toInt())
                return calendar.timeInMillis
            }
            if (timeFound && useDashDate) {
                val hour = timeMatcher.group().split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                val minute = timeMatcher.group().split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                val day = dashDateMatcher.group().split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt()
                val month = dashDateMatcher.group().split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].toInt() - 1
                calendar.set(fullYear(dashDateMatcher.group().split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[2].toInt()), month, day)
                calendar.set(Calendar.HOUR_OF_DAY, hour.toInt())
                calendar.set(Calendar.MINUTE, minute.toInt())
                return calendar.timeInMillis
            }
        } else {
            // Reached for non-PARKING purchases and for PARKING SMS without an expiry keyword.
            // With no duration enum, ticketDuration is read as minutes after the SMS timestamp: a
            // value of 90 gives timestamp + 5,400,000 ms.
            return if (duration == null) {
                timestamp + (1000 * 60 * purchase.ticketDuration)
            } else {
                // The enum cases below start from the current clock, not from the SMS timestamp.
                when (duration) {
                    TicketDuration.TICKET_GIORNALIERO -> {
                        // Expires at 23:59:59 of the current day.
                        calendar.set(Calendar.HOUR_OF_DAY, 23)
                        calendar.set(Calendar.MINUTE, 59)
                        calendar.set(Calendar.SECOND, 59)
                    }
                    TicketDuration.TICKET_TRATTA -> {
                        // Expires 30 minutes after the moment this runs.
                        calendar.add(Calendar.MINUTE, 30)
                    }
                    TicketDuration.TICKET_MATTINIERO -> {
                        // Expires at 12:59:59. If that moment has already passed today, it rolls
                        // to the same time the next day, so a run at 15:00 gives the next day's
                        // 12:59:59.
                        calendar.set(Calendar.HOUR_OF_DAY, 12)
                        calendar.set(Calendar.MINUTE, 59)
                        calendar.set(Calendar.SECOND, 59)
                        if (calendar.before(Calendar.getInstance())) calendar.add(Calendar.HOUR_OF_DAY, 24)
                    }
                    TicketDuration.TICKET_POMERIDIANO -> {
                        // Same rule with 19:59:59: a run at 20:30 rolls to the next day, while a
                        // run at 10:00 stays on the current day.
                        calendar.set(Calendar.HOUR_OF_DAY, 19)
                        calendar.set(Calendar.MINUTE, 59)
                        calendar.set(Calendar.SECOND, 59)
                        if (calendar.before(Calendar.getInstance())) calendar.add(Calendar.HOUR_OF_DAY, 24)
                    }
                    else -> {
                        // Any duration not listed above, TICKET_DA_CONVALIDARE among them, has no
                        // computable expiry.
                        return 0L
                    }
                }
                calendar.timeInMillis
            }
        }
        // Reached by a PARKING SMS that has an expiry keyword but no time, or that has no date in
        // any of the three formats.
        return 0L
    }

    /**
     * Adds 2000 to any year below 100; three- and four-digit years are kept as written.
     */
    private fun fullYear(year: Int): Int = if (year < 100) year + 2000 else year

    /**
     * Returns true when the body holds a date in slash, dash or dot form. A time on its own is not
     * enough, and when a date is present the time does not change the result.
     */
    fun containsDate(body: String): Boolean {
        val pattern1 = Pattern.compile("[0-9]{1,2}[/][0-9]{1,2}[/][0-9]{2,4}")
        val matcher1 = pattern1.matcher(body)

        val pattern = Pattern.compile("[0-9]{1,2}[:][0-9]{1,2}")
        val matcher = pattern.matcher(body)

        val pattern2 = Pattern.compile("[0-9]{1,2}[\\-][0-9]{1,2}[\\-][0-9]{2,4}")
        val matcher2 = pattern2.matcher(body)

        val pattern3 = Pattern.compile("[0-9]{1,2}[.][0-9]{1,2}[.][0-9]{2,4}")
        val matcher3 = pattern3.matcher(body)

        val slashDateFound = matcher1.find()
        val timeFound = matcher.find()
        val dashDateFound = matcher2.find()
        val dotDateFound = matcher3.find()

        val matchFound = (slashDateFound && timeFound) || (dashDateFound && timeFound) || slashDateFound || dashDateFound || dotDateFound

        Timber.tag(TAG).d("Check date: %s", matchFound)

        return matchFound
    }

    fun matchesBodyControl(timestamp: Long, body: String): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        val date = calendar.time

        val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())
        val formattedDateTime = simpleDateFormat.format(date)
        // Characters are picked by position in "dd/MM/yyyy HH:mm": 0-1 are the day, 11-12 the
        // hour, and 14 onward the minutes. The day digits are swapped, then a keyChars entry is
        // appended, then the swapped hour digits and the minutes. With day 07, hour 14 and minute
        // 05, the code is "70", the month character, "41", "05".
        var result = "${formattedDateTime.substring(1, 2)}${formattedDateTime.substring(0, 1)}"
        val keyChars = TicketingConstants.keyChars
        val day = calendar[Calendar.DAY_OF_MONTH]
        // keyChars is indexed by the zero-based month, so it needs at least twelve entries. The
        // entry is uppercased on even days and kept as is on odd ones.
        val lastChar = keyChars[calendar[Calendar.MONTH]]
        result += if (day % 2 == 0) lastChar.uppercase(Locale.getDefault()) else lastChar
        result += formattedDateTime.substring(12, 13)
        result += formattedDateTime.substring(11, 12)
        result += formattedDateTime.substring(14)

        // The code may appear anywhere in the body. It is built from the send timestamp, so a body
        // written for another minute fails the check.
        val matchFound = body.contains(result)

        Timber.tag(TAG).d("SMS ticket body control: %s", matchFound)

        return matchFound
    }

    /**
     * Returns the first body token that, after sanitizeLink, contains the provider's QR code URL
     * base or its variant with "/?" in place of "?". Returns null when the base is empty or no
     * token matches.
     */
    fun extractQrCodeUrl(purchase: TicketPurchasedEntity, body: String): String? {
        val urlBase = purchase.serviceProviderQrCodeUrlBase ?: ""
        var qrCodeUrl: String? = null
        if (urlBase.isNotEmpty()) {
            val urlBaseSlash: String = urlBase.replace("?", "/?")

            try {
                // The split pattern is a character class, so tokens are cut at each single
                // whitespace or '+' character, and trailing empty tokens are dropped.
                val bodySplitted = body.split("[\\s+]".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (string in bodySplitted) {
                    val linkText = string.sanitizeLink().toString()
                    if (linkText.contains(urlBase) || linkText.contains(urlBaseSlash)) {
                        qrCodeUrl = linkText
                        break
                    }
                }
            } catch (e: Exception) {
                // A failure while splitting or sanitising is logged at verbose level and leaves
                // the result null.
                Timber.tag(TAG).v(e)
            }
        }

        return qrCodeUrl
    }

    /**
     * Each entry in errors is compiled as a regular expression and tried in order, and the first
     * full match returns true.
     */
    fun matchesErrorMessage(errors: List<String>, body: String): Boolean {
        for (error in errors) {
            try {
                val pattern = Pattern.compile(error)
                // Runs of whitespace, newlines included, collapse to one space. matches() then
                // requires the whole body to fit the pattern, so text embedded in a longer SMS
                // matches only if the pattern allows surrounding content.
                val matcher = pattern.matcher(body.replace("\\s+".toRegex(), " "))
                if (matcher.matches()) return true
            } catch (ex: PatternSyntaxException) {
                // An invalid pattern is logged and skipped while the remaining ones are still
                // tried. An empty list returns false.
                Timber.tag(TAG).e(ex)
            }
        }
        return false
    }

    companion object {
        /**
         * Shared by every instance of this worker in the process, and doWork holds it for all of
         * its processing.
         */
        private val workMutex = Mutex()

        /**
         * Schedules one worker for each SMS. The input keys must match those read in doWork, and
         * receiptTimestamp is the value compared with the purchase time in the timeout check.
         */
        fun enqueue(context: Context, smsInfo: SmsUtilsTicketing.SmsInfo, receiptTimestamp: Long) {
            WorkManager
                .getInstance(context)
                .enqueue(
                    OneTimeWorkRequestBuilder<TicketingReceivedSMSParserWorker>()
                        .setInputData(
                            workDataOf(
                                "sms_sender_data" to smsInfo.sender,
                                "sms_body_data" to smsInfo.body,
                                "sms_timestamp_data" to smsInfo.timestamp,
                                "sms_receipt_timestamp_data" to receiptTimestamp
                            )
                        ).build()
                )
        }

        internal val TAG = TicketingReceivedSMSParserWorker::class.java.simpleName
    }
}
