/*
 * Handles a tapped notification action. It reads the notification_message and intent_action_type
 * extras, parses the payload and writes the action type into the body. It launches the app's main
 * activity with the original extras, then either posts a MESSAGE_ACTION PushEvent to the
 * PushManager handler or, without a handler, reports a push action activity. The main activity
 * class comes from the main_activity preference stored under PushManager's class name and defaults
 * to the package's launch activity. The activity shows no UI and finishes on every path.
 */
package com.hp.pushnotification;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.hp.pushnotification.core.events.PushEvent;

import org.json.JSONObject;

/**
 * This activity handles the notification action passed in the intent extras
 *
 * It starts the main activity and forwards the action to the push handler
 *
 */
public class PushHandlerActivity extends Activity
{
    private static String TAG = "HP_" + PushHandlerActivity.class.getSimpleName();

    private void forceMainActivityReload()
    {
        PackageManager pm = getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(getApplicationContext().getPackageName());
        startActivity(launchIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // getExtras() is null for an intent without extras; the loop below then throws and the
        // outer catch logs it before finish().
        Bundle extras = getIntent().getExtras();

        try
        {
            Message msg = new Message();

            Log.d(TAG, "Handling push action");

            // Log every extra of the intent
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    Log.d(TAG, String.format("%s %s (%s)", key,value.toString(), value.getClass().getName()));
                }
            }

            if (extras.get("notification_message") == null)
            {
                //! We dont know what intent action has triggered the service
                Log.w(TAG, "Cannot recognize push event passed to intent");
                finish();
                return;
            }

            Log.d(TAG, "Analyzing body message");
            String notificationMessage = (String) extras.get("notification_message");

            PushUtilities.INTENT_ACTION_TYPES intentActionType = null;

            JSONObject json_body = null;
            try
            {
                // valueOf throws on a null or unknown action name, and the payload must be valid
                // JSON; either failure discards the action.
                intentActionType = PushUtilities.INTENT_ACTION_TYPES.valueOf(extras.getString("intent_action_type"));
                json_body = new JSONObject(notificationMessage);
            }
            catch (Exception e)
            {
                Log.w(TAG, "Cannot parse json payload " + e.getMessage() + " discarding action");
                finish();
                return;
            }

            try
            {
                JSONObject body = null;

                try
                {
                    // the body may arrive as a json object or as a json string
                    body = json_body.getJSONObject("body");
                }
                catch (Exception e)
                {
                    body = new JSONObject(json_body.getString("body"));
                }

                // getString throws when notification_id is missing, which skips both the main
                // activity launch and the event delivery.
                Log.d(TAG, " notification_id: " + body.getString("notification_id"));

                String notificationId = body.getString("notification_id");

                // The action type is added to the body, which is then stored back as a string, the
                // same shape NotificationIntentService puts in its events.
                body.put("intent_action_type", intentActionType.name());
                json_body.put("body", body.toString());

                msg.obj = new PushEvent(PushUtilities.PUSH_EVENTS.MESSAGE_ACTION, json_body);

                // Start the configured main activity, falling back to the launcher activity
                SharedPreferences settings = getSharedPreferences(PushManager.class.getName(), 0);

                String packageName = getPackageName();
                PackageManager packageManager = getPackageManager();

                String targetClassName = settings.getString("main_activity", packageManager.getLaunchIntentForPackage(packageName).getComponent().getClassName());
                // A stored name that is not a loadable class throws here, and the action is
                // discarded without starting any activity.
                Class targetClass = Class.forName(targetClassName);

                Intent activity = new Intent(this, targetClass);

                // The original string extras are forwarded unchanged, not the rewritten body;
                // user_id and expiry_date are copied only when present.
                activity.putExtra("notification_id", extras.getString("notification_id"));
                activity.putExtra("notification_message", extras.getString("notification_message"));
                activity.putExtra("intent_action_type", extras.getString("intent_action_type"));

                if (extras.getString("user_id") != null)
                    activity.putExtra("user_id", extras.getString("user_id"));

                if (extras.getString("expiry_date") != null)
                    activity.putExtra("expiry_date", extras.getString("expiry_date"));

                // The main activity is started before the event is delivered on both branches
                // below.
                startActivity(activity);

                if (PushManager.getInstance().getHandler() != null)
                {
                    PushManager.getInstance().getHandler().sendMessage(msg);
                }
                else
                {
                    //! The push handler may not be instanced yet
                    Log.d(TAG, "Handler not instanced yet");

                    // Without a handler only the notification id and action type are reported; the
                    // parsed PushEvent is not delivered anywhere.
                    String intent_action_type = (String) extras.get("intent_action_type");
                    Log.d(TAG, "intent_action_type " + intent_action_type);

                    PushUtilities.INTENT_ACTION_TYPES action_type = PushUtilities.INTENT_ACTION_TYPES.valueOf(intent_action_type);
                    Log.d(TAG, "action_typ e" + action_type);

                    PushManager.getInstance().sendActivity(PushUtilities.createPushActionActivity(notificationId, action_type));
                }
            }
            catch (Exception e)
            {
                Log.w(TAG, "Cannot parse json payload " + e.getMessage() + " discarding action");
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, e.getMessage(), e);
        }

        // Reached on every path except the early returns, which call finish() themselves.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // getIntent() then returns the newest intent, but onCreate has already run and this method
        // does not process the new one.
        setIntent(intent);
    }
}
