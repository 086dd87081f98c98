package org.fenberex.dialmyapp.messages;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.dialmyapp.activities.InboxActivity;
import org.fenberex.dialmyapp.activities.ViewChatActivity;
import org.fenberex.dialmyapp.activities.ViewProfileActivity;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.DiscoverableSubsystem;
import org.fenberex.dialmyapp.company.CompanyProfile;
import org.fenberex.dialmyapp.company.CompanyProfileManager;
import org.fenberex.dialmyapp.util.ITypedCallback;
import org.fenberex.dialmyapp.util.IconManager;
import org.fenberex.dialmyapp.util.PowerUtils;
import org.fenberex.dialmyapp.util.StreamUtils;
import org.fenberex.dialmyapp.util.Utils;
import org.fenberex.dialmyapp.webview.R;

public class MessageManager extends DiscoverableSubsystem {
    /**
     * Values alternate off and on times in milliseconds: wait 1 s, vibrate 1 s, wait 1 s, vibrate
     * 1 s, wait 1 s.
     */
    public static final long[] vibratePattern = new long[] {1000, 1000, 1000, 1000, 1000};

    public final List<Listener>        listeners             = new ArrayList<Listener>  ();
    /**
     * Guards messageCache contents and storeState. The listeners list uses its own monitor.
     */
    public final Object                lock                  = new Object();

    public LruCache<String, MessageList> messageCache;
    public CompanyProfileManager         companyProfileManager;
    public IconManager                   iconManager;
    public JSONObject                    storeState;

    public MessageManager(Context context) {
        super(context, "MessageManager");
        int lruCacheSize = application.getPreferences().getInt("DMA_DEFAULT_LRU_MAX_BLOCKS_MM", 128);
        // The preference counts blocks of 1024 size units, and sizeOf measures each entry by its
        // JSON length. The default of 128 gives a cap of 131072 in total across cached lists.
        this.messageCache = new MessageManagerLruCache(lruCacheSize * 1024);
    }

    public void addListener(Listener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * The message is appended only when this profile's list is loadable, yet listeners are always
     * told, even if building the JSON failed.
     */
    public void addLocalMessage(String profile, String subject, String htmlMessage) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("from", profile);
            msg.put("to", profile);
            msg.put("subject", subject);
            msg.put("html", htmlMessage);
            msg.put("unread", false);
            synchronized (lock) {
                MessageList messageList = messageCache.get(profile);
                if( messageList != null ) {
                    messageList.appendMessage(msg);
                }
            }
        } catch (JSONException e) { /* eat it */ }
        // Listeners are notified after lock is released, so callbacks never run while holding it.
        notifyMessageAdded(msg);
    }

    public void clearMessages(String profile) {
        synchronized (lock) {
            MessageList ml = messageCache.get(profile);
            if( ml != null ) {
                ml.clearMessages();
            }
        }
        notifyMessagesCleared(profile);
    }

    public void notifyMessageAdded(JSONObject message) {
        // Listeners must not add or remove listeners from inside a callback, because the ArrayList
        // is being iterated and would throw ConcurrentModificationException.
        synchronized (listeners) {
            for (Listener l : listeners) {
                l.onMessageAdded(message);
            }
        }
    }

    public void notifyReadStatusChanged(String profile, int messageId, boolean read) {
        synchronized (listeners) {
            for (Listener l : listeners) {
                l.onReadStatusChanged(profile, messageId, read);
            }
        }
    }

    public final void notifyMessagesRead(String profile) {
        synchronized (listeners) {
            for (Listener l : listeners) {
                l.onMessagesRead(profile);
            }
        }
    }

    public void notifyMessageRemoved(String profile, int messageId) {
        synchronized (listeners) {
            for (Listener l : listeners) {
                l.onMessageRemoved(profile, messageId);
            }
        }
    }

    public void notifyMessagesCleared(String profile) {
        synchronized (listeners) {
            for (Listener l : listeners) {
                l.onMessagesCleared(profile);
            }
        }
    }

    public void updateReadStatus(String profile, int messageId, boolean read) {
        synchronized (lock) {
            MessageList ml = messageCache.get(profile);
            if( ml != null ) {
                ml.setUnread(messageId, read);
            }
        }
        notifyReadStatusChanged(profile, messageId, read);
    }

    public void removeMessage(String profile, int messageId) {
        synchronized (lock) {
            MessageList ml = messageCache.get(profile);
            if( ml != null ) {
                ml.removeMessage(messageId);
            }
        }
        notifyMessageRemoved(profile, messageId);
    }

    public void markAllRead(String profile) {
        synchronized (lock) {
            MessageList ml = messageCache.get(profile);
            if( ml != null ) {
                ml.markAllRead();
            }
        }
        notifyMessagesRead(profile);
    }

    @Override
    public void onMessage(final JSONObject message) {
        final String companyId = message.optString("from", "SUNY");
        companyProfileManager.fetchProfileAsync(companyId, new ITypedCallback<CompanyProfile>() {
            @Override
            public void onSucceed(CompanyProfile companyProfile) {
                String type = message.optString("type", null);
                // A web message with a profile only raises its own notification and is never
                // stored.
                if( "web".equals(type) && companyProfile != null ) {
                    showWebNotification(message, companyProfile);
                } else {
                    if( companyProfile != null ) {
                        try {
                            message.put("logo", companyProfile.getLogoUrl());
                        } catch (JSONException e) {
                            /* eat it */
                        }
                    }
                    // Popup messages are stored as already read. Every other type is stored
                    // unread.
                    storeMessage(message, !"popup".equals(type));
                    if( "popup".equals(type) || "notification".equals(type) || "chat".equals(type)) {
                        LucyNotification lucyNotification = new LucyNotification(MessageManager.this, message);
                        handleNotification(lucyNotification);
                    }
                }
            }
        });
    }

    @Override
    public void onStartup() {
        super.onStartup();
        loadStoreState(application);
        // State is loaded before the repost, and the repost runs off the calling thread with no
        // notification, so it stays silent.
        execute(new Runnable() {
            @Override
            public void run() {
                postUnreadNotification(null);
            }
        });
    }

    public final void showWebNotification(JSONObject message, CompanyProfile profile) {
        try {
            String messageText = message.getString("text");
            NotificationCompat.Builder builder =
                new NotificationCompat.Builder(application);
            String profileUrl = ViewProfileActivity.getProfileUrlPrefix(companyProfileManager.application.getApplicationContext()) + encodeUrlComponent(profile.getProfileId());
            Intent intent = ViewProfileActivity.createProfileIntent(companyProfileManager, profile, profileUrl, message.toString());
            PendingIntent pendingIntent = PendingIntent.getActivity(application, 0, intent, Utils.getPendingIntentFlag());

            final String logo = profile.getLogoUrl();

            builder
                    .setContentTitle(profile.getProfileId())
                    .setContentText(messageText)
                    .setSmallIcon(R.drawable.dma_ic_stat_notify_lucy)
                    .setAutoCancel(true)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setVibrate(vibratePattern)
                    .setContentIntent(pendingIntent);

            if( logo == null ) {
                Resources res = application.getResources();
                Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.dma_ic_launcher_lucy);
                builder.setLargeIcon(bitmap);
                // Web notifications use id 0, and the unread summary uses id 1. Neither replaces
                // the other, and cancel(1) leaves web notifications up.
                application.getNotificationManager().notify(0, builder.build());
            } else {
                iconManager.getData(logo, new ITypedCallback<Bitmap>() {
                    @Override
                    public void onSucceed(Bitmap value) {
                        builder.setLargeIcon(value);
                        application.getNotificationManager().notify(0, builder.build());
                    }
                });
            }

        } catch (JSONException e) {
            BaseApplication.logError(e.getMessage());
        }
    }

    /**
     * URLEncoder form-encodes text, so spaces become "+". They are turned into %20, and the
     * escapes of ! ' ( ) ~ are undone. A literal "+" in the input is already %2B, so only spaces
     * are affected. Example: "a b(c)" becomes "a+b%28c%29" and then "a%20b(c)".
     */
    public static String encodeUrlComponent(String string) {
        try {
            string = URLEncoder.encode(string, "UTF-8").
                    replaceAll("\\+", "%20").
                    replaceAll("\\%21", "!").
                    replaceAll("\\%27", "'").
                    replaceAll("\\%28", "(").
                    replaceAll("\\%29", ")").
                    replaceAll("\\%7E", "~");
        } catch (UnsupportedEncodingException e) {
            /* eat it */
        }
        return string;
    }

    public void handleNotification(final LucyNotification lucyNotification) {
        String type = lucyNotification.getType();
        if( "popup".equals(type) ) {
            application.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PowerManager.WakeLock wakeScreen;
                    PowerManager powerManager = application.getPowerManager();
                    // ACQUIRE_CAUSES_WAKEUP turns the screen on for the popup. The timed acquire
                    // releases itself after the timeout, which defaults to 5000 ms; a negative
                    // timeout skips the wake lock. Any failure is swallowed so that sound,
                    // vibration and the summary still go out.
                    wakeScreen = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Lucy.me popup screen lock");
                    try {
                        int wakeLockTimeout = application.getPreferences().getInt("DMA_WAKE_LOCK_TIMEOUT_MM", 5000);
                        if( wakeLockTimeout >= 0 ) {
                            wakeScreen.acquire(wakeLockTimeout);
                        }
                    } catch (Throwable e) {
                        /* eat it */
                    }
                    if( lucyNotification.isVibrate() ) {
                        lucyNotification.vibrate();
                    }
                    if( lucyNotification.isSound() ) {
                        lucyNotification.playSound();
                    }
                    // Passing the notification makes the summary alert instead of being posted
                    // silently.
                    postUnreadNotification(lucyNotification);
                }
            });
        } else if( "notification".equals(type) || "chat".equals(type) ) {
            PowerUtils.getInstance().acquireWakeLock(application,
                    PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    lucyNotification.getText(),
                    SystemClock.uptimeMillis(),
                    false);
            postUnreadNotification(lucyNotification);
        }
    }

    public final void storeMessage(JSONObject message, boolean isUnread) {
        // This default must match the one in onMessage so that both look up the same profile.
        String companyId = message.optString("from", "SUNY");
        CompanyProfile companyProfile = companyProfileManager.getProfile(companyId);
        // Messages from a sender with no known profile are dropped, and listeners are not told.
        if( companyProfile == null ) {
            return;
        }
        synchronized (lock) {
            MessageList messageList = messageCache.get(companyId);
            // The new list is not put into messageCache here. A later get goes through create and
            // reads the message file.
            if( messageList == null ) {
                messageList = new MessageList(this, companyId, null);
                messageList.setLogo(companyProfile.getLogoUrl());
            }
            try {
                messageList.setLogo(companyProfile.getLogoUrl());
                messageList.addMessage(message, isUnread);
                messageList.save();
                saveStoreState();
            } catch (JSONException e) {
            }
        }
        notifyMessageAdded(message);
    }

    public MessageList getMessageList(String profile) {
        return messageCache.get(profile);
    }

    /**
     * Lists whose unreadInProfile is 0 or missing are skipped without scanning. Each get may read
     * a message file through create.
     */
    public List<JSONObject> getUnreadMessages() {
        ArrayList<JSONObject> messages = new ArrayList<JSONObject>();
        for( CompanyProfile profile : companyProfileManager.getProfiles() ) {
            MessageList list = getMessageList(profile.getProfileId());
            if( list != null ) {
                JSONObject data = list.getData();
                if (data == null || data.optInt("unreadInProfile") == 0)
                    continue;
                JSONArray messageArray = data.optJSONArray("messages");
                if( messageArray != null ) {
                    for( int i = 0; i != messageArray.length(); ++i ) {
                        JSONObject message = messageArray.optJSONObject(i);
                        if( message.optBoolean("unread") ) {
                            messages.add(message);
                        }
                    }
                }
            }
        }
        return messages;
    }

    /**
     * Returns the argument unchanged when it is not null. Otherwise it returns the first unread
     * message across profiles in getProfiles order, or null if there is none.
     */
    public final LucyNotification findUnreadNotification(LucyNotification lucyNotification) {
        if( lucyNotification == null ) {
            for( CompanyProfile profile : companyProfileManager.getProfiles() ) {
                MessageList list = getMessageList(profile.getProfileId());
                if( list != null ) {
                    JSONObject data = list.getData();
                    if (data == null || data.optInt("unreadInProfile") == 0)
                        continue;
                    JSONArray messageArray = data.optJSONArray("messages");
                    if( messageArray != null ) {
                        for( int i = 0; i != messageArray.length(); ++i ) {
                            JSONObject message = messageArray.optJSONObject(i);
                            if( message.optBoolean("unread") ) {
                                lucyNotification = new LucyNotification(this, message);
                                break;
                            }
                        }
                    }
                    if( lucyNotification != null ) {
                        break;
                    }
                }
            }
        }
        return lucyNotification;
    }

    public static File getMessageFile(String profile, BaseApplication application) {
        File messageDir = new File(application.getConfiguration().getFilesDir(application), "messages.dir");
        // Creates the directory on every call, so callers can write the file at once.
        messageDir.mkdirs();
        String encodedProfile = null;
        try {
            // URL-safe Base64 without padding or line breaks gives a single file name with no '/'
            // or '='. Example: "ab" becomes "YWI".
            encodedProfile = Base64.encodeToString(profile.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
        }
        return new File(messageDir, encodedProfile);
    }

    public static File getStoreStateFile(BaseApplication application) {
        File messageStoreStateFile = new File(application.getConfiguration().getFilesDir(application), "messages.json");
        return messageStoreStateFile;
    }

    /**
     * android.util.LruCache exists from API level 12.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public class MessageManagerLruCache extends LruCache<String, MessageList> {
        public MessageManagerLruCache(int maxSize) {
            super(maxSize);
        }

        /**
         * Runs on a cache miss and loads the list from its file. A missing file or invalid JSON
         * returns null, so get returns null and nothing is cached for that key.
         */
        @Override
        public MessageList create(String key) {
            File objFile = getMessageFile(key, application);
            if( !objFile.exists() ) {
                return null;
            }
            String loadedObject = StreamUtils.getStreamContents(objFile);
            try {
                return new MessageList(MessageManager.this, key, new JSONObject(loadedObject));
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public int sizeOf(String key, MessageList value) {
            return value.getJsonLength();
        }
    }

    /**
     * Loads state on first use and clamps at zero, so 2 plus -5 gives 0. Nothing is saved here;
     * callers must call saveStoreState.
     */
    public void adjustUnreadCount(int delta) throws JSONException {
        synchronized (lock) {
            if( storeState == null ) {
                loadStoreState(application);
            }
            int unread = storeState.optInt("unreadInStore", 0);
            unread += delta;
            if( unread < 0 ) unread = 0;
            storeState.put("unreadInStore", unread);
        }
    }

    public JSONObject appendUnreadCount(JSONObject dataObj, String profile) throws JSONException {
        synchronized (lock) {
            MessageList messageList = messageCache.get(profile);
            if( messageList != null ) {
                dataObj.put("unreadInProfile", messageList.getUnreadCount());
            } else {
                // A missing list reports 0 rather than leaving the key out.
                dataObj.put("unreadInProfile", 0);
            }
        }
        return dataObj;
    }

    public JSONObject appendMessageList(JSONObject dataObj, String profile) throws JSONException {
        synchronized (lock) {
            MessageList messageList = messageCache.get(profile);
            if( messageList != null ) {
                dataObj.put("messages", messageList.getMessages());
                dataObj.put("unreadInProfile", messageList.getUnreadCount());
            } else {
                dataObj.put("messages", new JSONArray());
                dataObj.put("unreadInProfile", 0);
            }
        }
        return dataObj;
    }

    /**
     * Unlike adjustUnreadCount, this needs storeState already loaded. The counter starts at 1
     * after a reset and is not saved here.
     */
    public int nextMessageId() throws JSONException {
        synchronized (lock) {
            int nextMessageId = storeState.getInt("nextIdInStore");
            storeState.put("nextIdInStore", nextMessageId + 1);
            return nextMessageId;
        }
    }

    public final void resetStoreState() {
        storeState = new JSONObject();
        try {
            storeState.put("unreadInStore", 0);
            storeState.put("nextIdInStore", 1);
        } catch (JSONException e) {
        }
        saveStoreState();
    }

    /**
     * A file that does not parse is deleted. With no usable state, this falls back to 0 unread and
     * next id 1, saves it, and so also refreshes the summary. If storeState was already set and
     * the file is empty, the old state is kept.
     */
    public final void loadStoreState(BaseApplication application) {
        String content = StreamUtils.getStreamContents(getStoreStateFile(application));
        if( content != null ) {
            try {
                storeState = new JSONObject(content);
            } catch (JSONException e) {
                getStoreStateFile(application).delete();
            }
        }
        if( storeState == null ) {
            resetStoreState();
        }
    }

    /**
     * Overwrites messages.json with indented JSON and ignores write errors. Every save then
     * reposts the summary silently. Callers such as storeMessage hold lock here, and
     * postUnreadNotification re-enters the same monitor, which Java allows.
     */
    public void saveStoreState() {
        try {
            String json = storeState.toString(2);
            File storeStateFile = getStoreStateFile(application);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(storeStateFile);
                PrintWriter pw = new PrintWriter(fos);
                pw.print(json);
                pw.flush();
                pw.close();
                fos.flush();
                fos.close();
            } catch (IOException e) {
            }
        } catch (JSONException e) {
        }
        postUnreadNotification(null);
    }

    /**
     * Builds the single summary notification under id 1 from unreadInStore. A count of 0 cancels
     * it. A count of 1 shows that one message; when none is passed in, the first unread message is
     * looked up and shown silently. A higher count is recounted from the message lists, so the
     * number shown can differ from unreadInStore.
     */
    public final void postUnreadNotification(LucyNotification lucyNotification) {
        int messageCount;
        String iconUrl = null;
        String bannerImageUrl = null;
        String title;
        String summary = null;
        boolean silent = false;
        List<JSONObject> unreadMessages = null;
        synchronized (lock) {
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(application);
            try {
                messageCount = storeState.getInt("unreadInStore");
                if( messageCount == 0 ) {
                    application.getNotificationManager().cancel(1);
                    return;
                } else if( messageCount == 1 ) {
                    if( lucyNotification == null ) {
                        lucyNotification = findUnreadNotification(lucyNotification);
                        silent = true;
                    } else {
                        silent = false;
                    }
                    iconUrl = lucyNotification.data.optString("logo", null);
                    bannerImageUrl = lucyNotification.data.optString("banner_url", null);
                    // a reposted message with a banner still alerts
                    if( bannerImageUrl != null ) {
                        silent = false;
                    }
                    title = lucyNotification.getText();
                    summary = lucyNotification.getMessage1();
                    String text = lucyNotification.getMessage3();
                    builder
                            .setContentTitle(title)
                            .setContentText(summary)
                            .setSubText(text);
                    builder.setContentIntent(null);
                    if( !silent ) {
                        builder.setTicker(title);
                    }
                } else {
                    unreadMessages = getUnreadMessages();
                    messageCount = unreadMessages.size();
                    String commonFrom = null;
                    // The first message picks the sender, icon and banner. Any message from
                    // another sender clears all three and stops the scan, which sends the tap to
                    // the inbox and uses the default icon.
                    for( JSONObject message : unreadMessages ) {
                        String newIconUrl = message.optString("logo");
                        String newBannerImageUrl = message.optString("banner_url");
                        String from = message.optString("from");
                        if( commonFrom == null ) {
                            commonFrom = from;
                            bannerImageUrl = newBannerImageUrl;
                            iconUrl = newIconUrl;
                        } else if( !commonFrom.equals(from) ) {
                            commonFrom = null;
                            bannerImageUrl = null;
                            iconUrl = null;
                            break;
                        }
                    }
                    builder
                            .setContentTitle(application.getString(R.string.notification_text_unread_messages, messageCount))
                            .setContentText(application.getString(R.string.notification_text_content));
                    if( lucyNotification != null ) {
                        builder.setTicker(application.getString(R.string.notification_text_unread_messages, messageCount));
                    }
                    Intent contentIntent;
                    if( commonFrom == null ) {
                        contentIntent = InboxActivity.createInboxIntent(application);
                    } else {
                        contentIntent = ViewChatActivity.createChatIntent(companyProfileManager, companyProfileManager.getProfile(commonFrom));
                    }
                    PendingIntent pendingIntent = buildContentIntent(contentIntent);
                    builder.setContentIntent(pendingIntent);
                }
            } catch (JSONException e) {
            }
            builder.setSmallIcon(R.drawable.dma_ic_stat_notify_lucy);
            if( !silent ) {
                if( lucyNotification != null && lucyNotification.isSound() ) {
                    builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
                }
                if( lucyNotification != null && lucyNotification.isVibrate() ) {
                    builder.setVibrate(vibratePattern);
                }
            }

            // optString returns "" for a missing key, so isEmpty treats both null and "" as having
            // no banner.
            if( TextUtils.isEmpty(bannerImageUrl) ) {
                setIconAndNotify(builder, iconUrl, unreadMessages);
            } else {
                // With a banner, the icon is loaded and the notification posted only after the
                // banner bitmap arrives. A null bitmap posts nothing.
                iconManager.getData(bannerImageUrl, new GetBannerUrlListener(builder, unreadMessages, iconUrl));
            }
        }
    }

    public final PendingIntent buildContentIntent(Intent contentIntent) {
        return PendingIntent.getActivity(application, 0, contentIntent, Utils.getPendingIntentFlag());
    }

    public final void setIconAndNotify(final NotificationCompat.Builder builder, String iconUrl, final List<JSONObject> messages) {
        if( iconUrl == null ) {
            Resources res = application.getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.dma_ic_launcher_lucy);
            builder.setLargeIcon(bitmap);
            postSummaryNotification(builder, messages);
        } else {
            iconManager.getData(iconUrl, new ITypedCallback<Bitmap>() {
                @Override
                public void onSucceed(Bitmap value) {
                    builder.setLargeIcon(value);
                    postSummaryNotification(builder, messages);
                }
            });
        }
    }

    public class GetBannerUrlListener extends ITypedCallback<Bitmap> {
        public final NotificationCompat.Builder builder;
        public final List<JSONObject>            messages;
        public final String                      iconUrl;

        private GetBannerUrlListener(final NotificationCompat.Builder builder,
                                     final List<JSONObject> messages,
                                     final String iconUrl) {
            this.builder = builder;
            this.messages = messages;
            this.iconUrl = iconUrl;
        }

        @Override
        public void onSucceed(Bitmap bannerImage) {
            if( bannerImage != null ) {
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bannerImage));
                setIconAndNotify(builder, iconUrl, messages);
            }
        }
    }

    /**
     * Posts under id 1, the same id cancelled when nothing is unread, so each post replaces the
     * previous summary. The flags assignment discards any flags the builder set and leaves only
     * auto-cancel and lights.
     */
    public final void postSummaryNotification(NotificationCompat.Builder builder, List<JSONObject> messages) {
        Notification notification;
        if( messages != null ) {
            // messages is set only when several messages are unread, so the count is attached only
            // to the multi-message summary.
            builder.setNumber(messages.size());
            notification = builder.build();
        } else {
            notification = builder.build();
        }
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        application.getNotificationManager().notify(1, notification);
    }

    /**
     * Callbacks run on the notifying thread while the listeners monitor is held.
     */
    public static abstract class Listener {
        public abstract void onMessageAdded(JSONObject message);

        public abstract void onReadStatusChanged(String profile, int messageId, boolean read);

        public abstract void onMessageRemoved(String profile, int messageId);

        public abstract void onMessagesRead(String profile);

        public abstract void onMessagesCleared(String profile);
    }
}
