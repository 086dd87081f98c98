/*
 * Gathers the ticket card flip and its touch lock, the ticket notifications and the ticket alarms.
 * toggleCard checks the lock, inverts the face flag and calls flipCard, which locks the card, runs
 * the first half of the flip with a DisplayNextViewTicket listener and unlocks the card 800 ms
 * later. The notification methods build deep links into MainActivity and key each notification by
 * a hash of the purchase id. The two-minute notification adds a "PERMANENT" suffix to that id, so
 * its timer and cancelPermanentNotification must derive the key the same way. scheduleTicketAlarms
 * replaces any earlier expiration and reminder broadcasts for the same purchase.
 */
package it.tim.mytim.features.ticketing.common;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

import androidx.core.app.NotificationCompat;

import it.ixdevex.centodiciannove.R;
import it.tim.data.datasources.local.entities.TicketPurchasedEntity;
import it.tim.domain.models.ticketing.ServiceProviderUiModel;
import it.tim.domain.models.ticketing.TicketDuration;
import it.tim.mytim.MainActivity;
import it.tim.mytim.features.ticketing.sections.common.history.adapter.TicketsHistoryAdapter;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.fenberex.obfuscated.NotificationChannelFactory;

import timber.log.Timber;

/**
 * ********** Ticketing Utils Class **********
 *
 *
 * Utility functions related to Ticketing
 */
public class TicketingUtils {

    /**
     * Tag used when logging failures to cancel earlier alarms.
     */
    public final static String logTag = TicketingUtils.class.getSimpleName();

    /**
     * Shared generator for the request codes of the stop and extend actions.
     */
    public final static Random random = new Random();

    /**
     * Private so the class serves only as a holder of static helpers.
     */
    private TicketingUtils() {
    }

    /**
     * Method that perform ticket card flipping animation
     * and unlocks the card 800 ms after the animation starts
     *
     * @param holder the ViewHolder of the ticket card
     * @param start  start angle position
     * @param end    end angle position
     */
    public static void flipCard(final TicketsHistoryAdapter.TicketViewHolder holder,
                                float start, float end) {
        //lock card
        holder.setLocked(true);
        // The pivot is taken from the front view even when the back face is the one being
        // animated.
        final float centerX = holder.getFrontView().getWidth() / 2.0f;
        final float centerY = holder.getFrontView().getHeight() / 2.0f;
        //do 3D rotation
        Animation flip = new Flip3DAnimation(holder.getFrontView(), start, end, centerX, centerY);
        //Set animation duration
        flip.setDuration(400);
        //flip and stay
        flip.setFillAfter(true);
        // ZORDER_TOP keeps the turning face drawn above other content while it moves.
        flip.setZAdjustment(Animation.ZORDER_TOP);
        // Accelerating into the edge-on angle pairs with the decelerating second half run by
        // SwapViews.
        flip.setInterpolator(new AccelerateInterpolator());
        // Receives the face flag as it stands when this runs; toggleCard inverts the flag before
        // calling here, so the listener sees the new value.
        flip.setAnimationListener(new DisplayNextViewTicket(holder.isFrontFace(), holder.getFrontView(), holder.getBackView(), false));
        //start flipping
        if (holder.isFrontFace()) {
            holder.getFrontView().startAnimation(flip);
        } else {
            holder.getBackView().startAnimation(flip);
        }

        // 800 ms covers both 400 ms halves, so the card stays locked until the second half has
        // finished; the unlock task runs on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> unlockCard(holder), 800);
    }

    /**
     * Display a permanent notification that tells user that some active tickets
     * remain. Notification will appear just for 2 min and it could be
     * swipe-off by user. Tapping on the notification body will redirect user
     * to Tickets HUB
     *
     * @param context the context
     * @param ticket  the ticket to display
     */
    public static void showPermanentNotification(final Context context,
                                                 final TicketPurchasedEntity ticket) {
        String title = context.getString(R.string.tickets_notification_title);
        String channel_name = context.getString(R.string.tickets_notification_channel);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android 8.0 (API 26), and creating the "Ticketing Channel" id
        // again on each call is accepted by the platform; on older versions the channel id passed
        // to the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager != null) {
                NotificationChannel channel = NotificationChannelFactory.createChannel(
                        "Ticketing Channel",
                        channel_name,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
        }

        final Intent clickIntent = new Intent(context, MainActivity.class);
        clickIntent.setAction(Intent.ACTION_VIEW);
        Uri.Builder builder = new Uri.Builder();
        // Transport tickets link to the bus and metro section; every other category, parking
        // included, links to the ZTL section, both with service set to tickets.
        if (ticket.getServiceCategory() == ServiceProviderUiModel.ServiceType.TRANSPORT) {
            builder.scheme("mytim").authority("open")
                    .appendQueryParameter("section", "TIMTICKETS_BUSMETRO")
                    .appendQueryParameter("service", "tickets");
        } else {
            builder.scheme("mytim").authority("open")
                    .appendQueryParameter("section", "TIMTICKETS_ZTL")
                    .appendQueryParameter("service", "tickets");
        }
        clickIntent.setData(builder.build());

        // The request code is the hash of the purchase id plus "PERMANENT", the same key used to
        // post and cancel this notification. FLAG_CANCEL_CURRENT drops any earlier pending intent
        // with that code, so the link reflects this call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (ticket.getPurchaseId() + "PERMANENT").hashCode(), clickIntent,
                PendingIntent.FLAG_CANCEL_CURRENT + PendingIntent.FLAG_IMMUTABLE);

        // Auto cancel removes the notification once its content is tapped.
        NotificationCompat.Builder n = new NotificationCompat.Builder(context, "Ticketing Channel")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(pendingIntent) // called when the item is tapped
                .setContentTitle(title)
                .setContentText(context.getString(R.string.tickets_notification_ticket_active))
                .setTicker(title + "\n" + context.getString(R.string.tickets_notification_ticket_active))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true);
        //BIG CONTENT VIEW LAYOUT
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.setBigContentTitle(title);
        inboxStyle.addLine(context.getString(R.string.tickets_notification_ticket_active) + ":");
        inboxStyle.addLine(ticket.getCityName());
        inboxStyle.addLine(ticket.getServiceOptionName());
        // Expiry is shown as hours and minutes in the device locale. format accepts the long
        // timestamp as a Number, so an expiry at 18:45 on any day prints "18:45".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String expiredTime = sdf.format(ticket.getExpireTimestamp());
        inboxStyle.addLine(context.getString(R.string.tickets_notification_validityHour) + " " + expiredTime);
        n.setStyle(inboxStyle);

        // Parking tickets get deep-link actions to stop or extend the same purchase, carried as
        // action and ticket query parameters.
        if (ticket.getServiceCategory() == ServiceProviderUiModel.ServiceType.PARKING) {
            Intent clickIntentStop = new Intent(context, MainActivity.class);
            clickIntentStop.setAction(Intent.ACTION_VIEW);
            clickIntentStop.setData(new Uri.Builder().scheme("mytim").authority("open")
                    .appendQueryParameter("section", "TIMTICKETS_ZTL")
                    .appendQueryParameter("service", "tickets")
                    .appendQueryParameter("action", "stop")
                    .appendQueryParameter("ticket", ticket.getPurchaseId()).build());

            // The request code is random in the range 1000 to 9998, since nextInt(8999) returns 0
            // to 8998.
            PendingIntent pendingIntentStop = PendingIntent.getActivity(context, TicketingUtils.random.nextInt(8999) + 1000, clickIntentStop,
                    PendingIntent.FLAG_CANCEL_CURRENT + PendingIntent.FLAG_IMMUTABLE);

            Intent clickIntentExt = new Intent(context, MainActivity.class);
            clickIntentExt.setAction(Intent.ACTION_VIEW);
            clickIntentExt.setData(new Uri.Builder().scheme("mytim").authority("open")
                    .appendQueryParameter("section", "TIMTICKETS_ZTL")
                    .appendQueryParameter("service", "tickets")
                    .appendQueryParameter("action", "extend")
                    .appendQueryParameter("ticket", ticket.getPurchaseId()).build());

            PendingIntent pendingIntentExt = PendingIntent.getActivity(context, TicketingUtils.random.nextInt(8999) + 1000, clickIntentExt,
                    PendingIntent.FLAG_CANCEL_CURRENT + PendingIntent.FLAG_IMMUTABLE);

            //check reference date for extendable ticket
            long differenceStop = System.currentTimeMillis() - ticket.getPurchaseTimestamp();
            // Stopped tickets get no actions at all.
            if (!ticket.getStopped()) {
                // Extend is offered only within 30 s of purchase. A purchase 10 s ago gives 10000
                // ms and shows it; 45 s ago gives 45000 and hides it. A purchase timestamp in the
                // future gives a negative difference and also hides it.
                if ((differenceStop) <= 1000 * 30 && (differenceStop) > 0) {
                    n.addAction(0, context.getString(R.string.tickets_notification_renew_action), pendingIntentExt);
                }
                // Stop is offered whenever the ticket is not stopped, however long ago it was
                // bought.
                n.addAction(0, context.getString(R.string.tickets_notification_stop_action), pendingIntentStop);
            }

        }

        //Display for a 2 min the notification
        Timer timer = new Timer();
        // Removes the notification after 120000 ms (two minutes) from the Timer's background
        // thread, using the same purchase-id key as notify below. If the user has already
        // dismissed it, cancelling the missing id does nothing.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);

                if (notificationManager != null) {
                    notificationManager.cancel((ticket.getPurchaseId() + "PERMANENT").hashCode());
                }
            }
        }, 120000);

        Notification notification = n.build();
        if (notificationManager != null) {
            // Posted under the same key as the cancel, so a later call for the same purchase
            // replaces this notification instead of adding another.
            notificationManager.notify((ticket.getPurchaseId() + "PERMANENT").hashCode(), notification);
        }
    }

    /**
     * Display a notification with the given text for the given ticket
     *
     * @param context the context
     * @param body    the text
     * @param ticket  the ticket
     */
    public static void showNotification(Context context, String body, final TicketPurchasedEntity ticket) {
        // The title string doubles as the channel name and as the notification title.
        String channel_name = context.getString(R.string.tickets_notification_title);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager != null) {
                NotificationChannel channel = NotificationChannelFactory.createChannel(
                        "Ticketing Channel",
                        channel_name,
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
        }

        final Intent clickIntent = new Intent(context, MainActivity.class);
        clickIntent.setAction(Intent.ACTION_VIEW);
        Uri.Builder builder = new Uri.Builder();
        if (ticket.getServiceCategory() == ServiceProviderUiModel.ServiceType.TRANSPORT) {
            builder.scheme("mytim").authority("open")
                    .appendQueryParameter("section", "TIMTICKETS_BUSMETRO")
                    .appendQueryParameter("service", "tickets");
        } else {
            builder.scheme("mytim").authority("open")
                    .appendQueryParameter("section", "TIMTICKETS_ZTL")
                    .appendQueryParameter("service", "tickets");
        }
        clickIntent.setData(builder.build());

        // Keyed by the plain purchase id hash, unlike the permanent notification, so both can be
        // shown at once for the same ticket.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, ticket.getPurchaseId().hashCode(), clickIntent,
                PendingIntent.FLAG_CANCEL_CURRENT + PendingIntent.FLAG_IMMUTABLE);

        // Plays the default notification sound and dismisses itself when tapped.
        Notification notification = new NotificationCompat.Builder(context, "Ticketing Channel")
                .setSmallIcon(R.drawable.notification_icon)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent) // called when the item is tapped
                .setContentTitle(channel_name)
                .setContentText(body)
                .setTicker(channel_name + "\n" + body)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .build();
        if (notificationManager != null) {
            // A second message for the same purchase replaces the first, because the id repeats.
            notificationManager.notify(ticket.getPurchaseId().hashCode(), notification);
        }
    }

    /**
     * Cancel permanent notification
     *
     * @param context the context
     * @param ticket  the ticket
     */
    public static void cancelPermanentNotification(Context context, TicketPurchasedEntity ticket) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Must match the key built in showPermanentNotification: the purchase id followed by
            // "PERMANENT", then hashed.
            notificationManager.cancel((ticket.getPurchaseId() + "PERMANENT").hashCode());
        }
    }

    /**
     * Remove the lock from the Card
     *
     * @param holder TicketViewHolder
     */
    public static void unlockCard(TicketsHistoryAdapter.TicketViewHolder holder) {
        // Called from the delayed task in flipCard; clears the lock that toggleCard checks.
        holder.setLocked(false);
    }

    /**
     * Check if card is locked, if it is not apply the FliCard animation and setup CardAction visibility
     *
     * @param holder  TicketViewHolder
     */
    public static void toggleCard(TicketsHistoryAdapter.TicketViewHolder holder) {
        // Taps during a running flip are ignored, since flipCard holds the lock for 800 ms.
        if (!holder.isLocked()) {
            boolean isFrontFace = holder.isFrontFace();
            // The flag is inverted before flipCard runs, so flipCard and its listener read the new
            // face.
            holder.setFrontFace(!isFrontFace);
            if (isFrontFace) {
                // A card that showed its front turns from 0 to 90 degrees; one that showed its
                // back turns from 0 to -90.
                flipCard(holder, 0, 90);
            } else {
                flipCard(holder, 0, -90);
            }
            // Actions are shown when the card leaves its back face and hidden when it leaves its
            // front.
            holder.showCardActions(!isFrontFace);
        }
    }

    /**
     * Helper function to schedule ticket expiration and notification alarms
     *
     * @param context  the context
     * @param ticket the activation ticket
     */
    public static void scheduleTicketAlarms(Context context, TicketPurchasedEntity ticket) {
        // timestamps of ticket events
        long expirationTimestamp = ticket.getExpireTimestamp();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // create expiration alarm
        Intent expirationIntent = new Intent(context, TicketingAlarmReceiver.class);
        // Setting the receiver class and the package makes this an explicit broadcast to
        // TicketingAlarmReceiver.
        expirationIntent.setAction("it.ixdevex.timpersonal.smsticketing.TICKET_EXPIRED");
        expirationIntent.setPackage(context.getPackageName());
        expirationIntent.putExtra("extra_smsticketing_acquisto", ticket.getPurchaseId());
        // The request code is the purchase id hash. Pending intents match by action and component,
        // not extras, so a later call for the same purchase finds and cancels this one.
        PendingIntent expirationPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                ticket.getPurchaseId().hashCode(), expirationIntent, PendingIntent.FLAG_IMMUTABLE);

        // cancel old expiration alarm
        if (alarmManager != null) {
            try {
                alarmManager.cancel(expirationPendingIntent);
            } catch (Exception e) {
                // A failure to cancel is only logged at verbose level, and scheduling carries on.
                Timber.tag(logTag).v(e);
            }
            // set the new expiration alarm
            if ((Build.VERSION.SDK_INT < 31) || alarmManager.canScheduleExactAlarms()) {
                // From API 31, exact alarms need permission; without it the expiration alarm is
                // skipped. When set, it fires at the expiry time even in idle mode.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, expirationTimestamp, expirationPendingIntent);
            }
        }

        //create notification alarm, 5 minutes before expiration
        if ((ticket.getTicketDuration() > 0) || ticket.getDuration() == TicketDuration.TICKET_MATTINIERO || ticket.getDuration() == TicketDuration.TICKET_POMERIDIANO) {
            // The reminder fires 300000 ms (five minutes) before expiry, so an expiry at 10:30:00
            // gives 10:25:00. This block runs only for positive durations or the TICKET_MATTINIERO
            // and TICKET_POMERIDIANO durations. A reminder time already in the past fires as soon
            // as it is set.
            long notificationTimestamp = expirationTimestamp - 300000;
            Intent notificationIntent = new Intent(context, TicketingAlarmReceiver.class);
            notificationIntent.setAction("it.ixdevex.timpersonal.smsticketing.TICKET_NOTIFICATION");
            notificationIntent.putExtra("extra_smsticketing_acquisto", ticket.getPurchaseId());
            // Shares its request code with the expiration intent but has a different action, so
            // the two pending intents stay distinct and cancelling one leaves the other.
            PendingIntent notificationPendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                    ticket.getPurchaseId().hashCode(), notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            // cancel old notification alarm
            if (alarmManager != null) {
                try {
                    alarmManager.cancel(notificationPendingIntent);
                } catch (Exception e) {
                    Timber.tag(logTag).v(e);
                }

                // set the new notification alarm
                if ((Build.VERSION.SDK_INT < 31) || alarmManager.canScheduleExactAlarms()) {
                    // The same exact-alarm permission rule applies as for the expiration alarm.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, notificationTimestamp, notificationPendingIntent);
                }
            }
        }
    }
}
