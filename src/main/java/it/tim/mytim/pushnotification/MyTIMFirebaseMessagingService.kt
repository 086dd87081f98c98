/*
 * Handles incoming FCM data messages. onMessageReceived turns the data map into a
 * PushNotificationContent and, unless a session flag is set, shows a notification. Then it queues
 * inbox and analytics acknowledgement workers and records an impression event. showNotification
 * ensures channel "3001" exists, builds the tap intent with createIntent, picks a style through
 * buildStyle and downloads images with loadBitmap. The content is parsed twice per message, once
 * for display and once for tracking. A message carrying an inboxId replaces any earlier
 * notification with the same inboxId.
 */
package it.tim.mytim.pushnotification

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import it.ixdevex.centodiciannove.R
import it.tim.mytim.MainActivity
import it.tim.mytim.pushnotification.model.AnalyticsPushRequestModel
import it.tim.mytim.pushnotification.model.PushNotificationContent
import it.tim.mytim.pushnotification.model.PushNotificationExtra
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.workers.AnalyticsPushAckWorker
import it.tim.mytim.workers.InboxPushAckWorker
import timber.log.Timber
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class MyTIMFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        private val tag = MyTIMFirebaseMessagingService::class.java.simpleName

        /**
         * Runs only on API 26 and later, where channels exist. It is called before every
         * notification, so repeated calls must tolerate the channel already being there.
         * Re-creating an existing channel updates only its name and description.
         */
        fun createNotificationChannels(notificationManager: NotificationManagerCompat) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channel "3000" is removed before "3001", the id that showNotification posts to,
                // is created.
                notificationManager.deleteNotificationChannel("3000")

                notificationManager.createNotificationChannel(
                    NotificationChannelCompat.Builder(
                        "3001",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                        .setName("Info MyTIM")
                        .setDescription("Rimani aggiornato sulle tue linee MyTIM")
                        .setLightsEnabled(true)
                        .setLightColor(Color.BLUE)
                        .setVibrationEnabled(true)
                        .build()
                )
            }
        }

        /**
         * The notification_name goes into v6Value, or null if the push lacked it. The events value
         * is always "event5".
         */
        fun createAnalyticsRequest(content: PushNotificationContent): AnalyticsPushRequestModel {
            return AnalyticsPushRequestModel(v6Value = content.notification_name, eventsValue = "event5")
        }
    }

    /**
     * Arguments are positional, so their order must match the PushNotificationExtra constructor.
     * It copies the offer fields plus message_id and inboxId.
     */
    fun toPushNotificationExtra(content: PushNotificationContent) : PushNotificationExtra {
        return PushNotificationExtra(
             content.off_urlDiscover,
             content.off_id,
             content.off_trId,
             content.off_dc,
             content.off_treatId,
             content.off_codiceOfferta,
             content.off_codiceIniziativa,
             content.off_codiceCatalogoChild,
             content.off_productIdL0,
             content.off_offerIdL0,
             content.message_id,
             content.inboxId
        )
    }


    /**
     * A non-empty image URL selects BigPictureStyle with a downloaded bitmap, which is null if the
     * download fails. Null or "" falls back to BigTextStyle showing the body.
     */
    fun buildStyle(bigImage: String?, bigBody: String?): NotificationCompat.Style {
        return if (bigImage != null && bigImage.isNotEmpty()) {
            NotificationCompat.BigPictureStyle()
                .bigPicture(loadBitmap(bigImage))
        } else {
            NotificationCompat.BigTextStyle().bigText(bigBody)
        }
    }

    /**
     * The whole parsed content is handed to the worker. Nothing is queued if applicationContext is
     * null.
     */
    fun enqueueAnalyticsAck(content: PushNotificationContent) {
        applicationContext?.let { context ->
            AnalyticsPushAckWorker.enqueue(
                context,
                content
            )
        }
    }

    fun enqueueInboxAck(messageId: String?) {
        // Null or blank ids return here, which is what makes the later non-null assertion hold.
        // The receipt is queued with action RECEIVED.
        if (messageId.isNullOrBlank()) return

        Timber.tag(tag).e("%s %s", "messageId: ", messageId)
        applicationContext?.let { context ->
            InboxPushAckWorker.enqueue(
                context,
                messageId!!,
                InboxPushAckWorker.PushAction.RECEIVED
            )
        }
    }

    /**
     * Tracks the impression of a received push.
     */
    fun trackPushImpression(pushCampaign: String) {
        // Tracking errors are caught and logged as warnings so they cannot abort message handling.
        try {
            TrackingManager.dispatchAction(
                "pushImpression",
                section = "push", data = mutableMapOf(
                    "pushcampaign" to pushCampaign
                )
            )
        }catch (ex: Exception) {
            Timber.tag(tag).w(ex.message ?: "Failed to track push received")
        }
    }

    /**
     * Order: log the message, show it if allowed, then queue the inbox ack, track the impression
     * and queue the analytics ack. The last three steps run whether or not a notification was
     * shown.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        // A fresh interactor is created for each message, only to read the session flag.
        val interactor = AnalyticsPushInteractor()

        Timber.tag(tag).e("From: %s", remoteMessage.from)
        remoteMessage.notification?.body?.let {
            Timber.tag(tag).e("Message Notification Body: %s", it)
        }
        Timber.tag(tag).e("Message Data: %s", remoteMessage.data)

        // When isSessionFlagThreeSet() is true, nothing is displayed, but the acknowledgements
        // below still go out.
        if(!interactor.isSessionFlagThreeSet()) {
            showNotification(this, parseContent(remoteMessage))
        }
        enqueueInboxAck(remoteMessage.data.get("message_id"))

        // Track di 'push impression'
        parseContent(remoteMessage).let {
            // An impression is tracked only when notification_name is present. The analytics ack
            // is queued either way.
            it.notification_name?.let { campaignName ->
                trackPushImpression(campaignName)
            }
            enqueueAnalyticsAck(it)
        }
    }


    /**
     * The new token is only logged here; nothing is stored or sent.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.tag(tag).e("On new token received")
    }

    /**
     * Every field is read from the data payload by key, and a missing key yields null. Title and
     * body come from the "title" and "body" data entries, not from remoteMessage.notification.
     */
    fun parseContent(remoteMessage: RemoteMessage): PushNotificationContent {
        val messageId = remoteMessage.data.get("message_id")

        val msisdn = remoteMessage.data.get("msisdn")
        val installationId = remoteMessage.data.get("app_install_id")

        val imageUrl = remoteMessage.data.get("image_url")
        val iconUrl = remoteMessage.data.get("icon_url")
        val title = remoteMessage.data.get("title")
        val subTitle = remoteMessage.data.get("body")

        val actionButtonLabel1 = remoteMessage.data.get("action_button_label_1")
        val actionButtonLabel2 = remoteMessage.data.get("action_button_label_2")
        val actionButtonLabel3 = remoteMessage.data.get("action_button_label_3")
        // Only click_action is trimmed, so a value of "  " becomes "" and createIntent then treats
        // it as blank.
        val clickAction = remoteMessage.data.get("click_action")?.trim()


        val actionButtonUri1 = remoteMessage.data.get("action_button_uri_1")
        val actionButtonUri2 = remoteMessage.data.get("action_button_uri_2")
        val actionButtonUri3 = remoteMessage.data.get("action_button_uri_3")


        val offCodiceCatalogoChild = remoteMessage.data.get("off_codiceCatalogoChild")
        val offCodiceIniziativa = remoteMessage.data.get("off_codiceIniziativa")
        val offCodiceOfferta = remoteMessage.data.get("off_codiceOfferta")
        val offDc = remoteMessage.data.get("off_dc")
        val offUrlDiscover = remoteMessage.data.get("off_urlDiscover")
        val offId = remoteMessage.data.get("off_id")
        val offTrId = remoteMessage.data.get("off_trId")
        val offTreatId = remoteMessage.data.get("off_treatId")
        val offProductIdl0 = remoteMessage.data.get("off_productIdL0")
        val offOfferIdl0 = remoteMessage.data.get("off_offerIdL0")
        val notificationName = remoteMessage.data.get("notification_name")

        val inboxId = remoteMessage.data.get("inboxId")

        // The first twelve arguments are positional and must follow the constructor's parameter
        // order. The rest are passed by name.
        return PushNotificationContent(
            title,
            subTitle,
            messageId,
            msisdn,
            installationId,
            actionButtonLabel1,
            actionButtonLabel2,
            actionButtonLabel3,
            clickAction,
            actionButtonUri1,
            actionButtonUri2,
            actionButtonUri3,
            image_url = imageUrl,
            icon_url = iconUrl,
            off_urlDiscover = offUrlDiscover,
            off_id = offId,
            off_trId = offTrId,
            off_dc = offDc,
            off_treatId = offTreatId,
            off_codiceOfferta = offCodiceOfferta,
            off_codiceIniziativa = offCodiceIniziativa,
            off_codiceCatalogoChild = offCodiceCatalogoChild,
            off_productIdL0 = offProductIdl0,
            off_offerIdL0 = offOfferIdl0,
            notification_name = notificationName,
            inboxId = inboxId,
        )
    }

    /**
     * The data URI is set only for a non-blank click_action, and the msisdn extra only for a
     * non-blank msisnd. The message id, offer extras and analytics model are always attached.
     */
    fun createIntent(context: Context, content: PushNotificationContent): Intent {
        val launchIntent = Intent(context, MainActivity::class.java).apply {
            action = "android.intent.action.FIREBASE"
            putExtra("message_id", content.message_id)
            if (content.click_action.isNullOrBlank().not()) {
                setData(Uri.parse(content.click_action))
            }
            putExtra("it.tim.mytim.key.push_notification_extra_content", toPushNotificationExtra(content))
            putExtra("push_notification_analytics_model", createAnalyticsRequest(content))
            if(content.msisnd?.isNotBlank()==true) {
                putExtra("msdn_firebase_push_notification", content.msisnd)
            }
        }
        return launchIntent
    }

    @SuppressLint("MissingPermission")
    fun showNotification(
        context: Context,
        content: PushNotificationContent,
    ) {

        val launchIntent = createIntent(context, content)
        // The request code is the low 32 bits of the current time, so successive notifications get
        // separate PendingIntents instead of one whose extras FLAG_UPDATE_CURRENT would overwrite.
        // FLAG_IMMUTABLE is required from API 31.
        val launchPendingIntent = PendingIntent.getActivity(
            context,
            System.currentTimeMillis().toInt(),
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationManager = NotificationManagerCompat.from(context)
        // Channels are ensured before notify because posting to a channel that does not exist
        // shows nothing on API 26 and later.
        createNotificationChannels(notificationManager)

        // The channel id has to match the "3001" created in createNotificationChannels.
        val notificationBuilder =
            NotificationCompat.Builder(context, "3001")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(content.title)
                .setContentText(content.body)
                .setStyle(buildStyle(content.image_url, content.body))
                .setAutoCancel(true)

        // aggiungiamo il click action alla notifica se presente
        content.click_action?.let {
            // The tap intent is attached when click_action is non-null, even if blank. In that
            // case the launch intent simply has no data URI.
            notificationBuilder.setContentIntent(launchPendingIntent)
        }

        // NOTIFICATION ICON
        content.icon_url?.let { url ->
            notificationBuilder.setLargeIcon(loadBitmap(url))
        }

        val builtNotification = notificationBuilder.build()
        // Posting under an id that is already shown replaces that notification. Two pushes with
        // inboxId "abc" share "abc".hashCode(), so the second replaces the first. Without an
        // inboxId, the current time truncated to Int is used instead.
        val finalId = if(content.inboxId.isNullOrBlank().not()) content.inboxId.hashCode() else System.currentTimeMillis().toInt()
        notificationManager.notify(finalId, builtNotification)


    }

    /**
     * Downloads and decodes the image on the calling thread. It returns null when the URL is
     * malformed or not HTTP(S), for example "file:/x", where the cast yields null. It also returns
     * null on any IOException or when BitmapFactory cannot decode the bytes. Other exception types
     * are not caught here.
     */
    fun loadBitmap(src: String): Bitmap? {
        return try {
            val conn: HttpURLConnection? =
                URL(src).openConnection() as? HttpURLConnection
            try {
                conn?.apply {
                    doInput = true
                    connect()
                }
                // use() closes the stream, and the finally block below disconnects whether
                // decoding succeeds or throws.
                conn?.let { c -> c.inputStream.use { BitmapFactory.decodeStream(it) } }
            } finally {
                conn?.disconnect()
            }
        } catch (e: IOException) {
            Timber.tag(tag).w("Unable to load bitmap from URL")
            null
        }
    }
}
