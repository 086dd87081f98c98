/*
 * Handles incoming FCM data messages. It reads the custom JSON payload and overwrites the body's
 * text and title with the top-level message fields. It then either posts a MESSAGE_RECEIVED
 * PushEvent to the PushManager handler or, when no handler is set, shows the notification itself
 * and reports a received activity. A message without data entries is only logged by sender. A
 * payload that fails to parse, or any failure while handling it, is logged and the message is
 * dropped.
 */
package com.hp.pushnotification;

import android.os.Message;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.hp.pushnotification.core.events.PushEvent;

import org.json.JSONObject;

/**
 * Push service implemented that uses FCM approach.
 */
public class
NotificationIntentService extends FirebaseMessagingService {

    private static final String TAG = "HP_NotificationIntentSe";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {

        Log.d(TAG, "Message received from: " + remoteMessage.getFrom());

        // A message with an empty data map gets no handling beyond the sender log above.
        if (remoteMessage.getData().size() > 0) {
            for (String key: remoteMessage.getData().keySet() ) {
                Log.d(TAG, "Data Message received -- key: " + key + "; data: " + remoteMessage.getData().get(key));
            }

            Message msg = new Message();

            JSONObject messageJsonObject = null;
            String customJson = remoteMessage.getData().get("android_custom_json");
            // The custom JSON is read from its plain key first; a missing or empty value falls
            // back to the key prefixed with gcm.notification.
            if (customJson == null || customJson.equals(""))
                customJson = remoteMessage.getData().get("gcm.notification.android_custom_json");
            String message_text = remoteMessage.getData().get("message");
            String message_title = remoteMessage.getData().get("android_alert_title");

            try
            {
                // A missing or malformed payload fails here and is caught, leaving
                // messageJsonObject null so the message ends in the empty-body branch below.
                messageJsonObject = new JSONObject(customJson);
            }
            catch (Exception e)
            {
                Log.w(TAG, "Cannot parse json payload "+e.getMessage());
            }

            if (messageJsonObject != null)
            {
                JSONObject messageJsonObjectBody = null;

                try
                {
                    try
                    {
                        // the body may arrive as a json object or as a json string
                        messageJsonObjectBody = messageJsonObject.getJSONObject("body");
                    }
                    catch (Exception e)
                    {
                        // The string fallback also throws if body is absent or is not valid JSON,
                        // which is caught by the outer catch and drops the message.
                        messageJsonObjectBody = new JSONObject(messageJsonObject.getString("body"));
                    }

                    // "message" is stored as the body's "text" and "android_alert_title" as its
                    // "title"; an empty value keeps what the payload had.
                    if (message_text != null && !message_text.equals(""))
                        messageJsonObjectBody.put("text", message_text);

                    if (message_title != null && !message_title.equals(""))
                        messageJsonObjectBody.put("title", message_title);

                    // The merged body is stored back as a string, so every event payload carries
                    // body as a JSON string even when it arrived as an object.
                    messageJsonObject.put("body", messageJsonObjectBody.toString());

                    if (PushManager.getInstance().getHandler() != null)
                    {
                        msg.obj = new PushEvent(PushUtilities.PUSH_EVENTS.MESSAGE_RECEIVED, messageJsonObject);

                        // The service is registered before sendMessage, so it is already set when
                        // the handler processes the event.
                        PushManager.getInstance().setIntentServiceInstance(this);

                        PushManager.getInstance().getHandler().sendMessage(msg);
                    }
                    else
                    {
                        // if the app has not enabled a handler then we send the notifications from here
                        PushManager.getInstance().setIntentServiceInstance(this);

                        // Without a handler the notification is built here from the merged body
                        // plus the full payload.
                        PushUtilities.sendNotification(messageJsonObjectBody, messageJsonObject);

                        // get() throws when notification_id is missing, so such a body still
                        // produces a notification but skips the received activity and the log line
                        // below.
                        if (messageJsonObjectBody.get("notification_id") != null)
                        {
                            String notificationId = messageJsonObjectBody.getString("notification_id");

                            PushManager.getInstance().sendActivity(PushUtilities.createPushReceivedActivity(notificationId));
                        }

                        Log.i(TAG, "Messsage not sent to handler: " + remoteMessage.getData().toString());
                    }
                }
                catch (Exception e)
                {
                    // Any failure after parsing ends handling here; no notification or event is
                    // produced if it happens before the branch above.
                    Log.e(TAG, e.getMessage(), e);
                }

            }
            else
            {
                // empty message received
                Log.w(TAG, "Empty message body. Full message: " + remoteMessage.getData().toString());

            }
        }
    }





}
