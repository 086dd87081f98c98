package org.fenberex.dialmyapp.messages;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import org.json.JSONObject;

/**
 * A message that alerts the user: its type ("popup", "notification", "chat"), texts
 * ("text", "message1", "message3") and whether it rings ("sound") and vibrates ("vibrate").
 */
public class LucyNotification {
    public static final long[] VIBRATE_PATTERN = {0, 300, 200, 300};

    public final MessageManager manager;
    public final JSONObject data;

    public LucyNotification(MessageManager manager, JSONObject data) {
        this.manager = manager;
        this.data = data;
    }

    public String getType() {
        return data.optString("type", null);
    }

    public String getText() {
        return data.optString("text", data.optString("subject", ""));
    }

    public String getMessage1() {
        return data.optString("message1", "");
    }

    public String getMessage3() {
        return data.optString("message3", "");
    }

    public boolean isSound() {
        return data.optBoolean("sound", true);
    }

    public boolean isVibrate() {
        return data.optBoolean("vibrate", true);
    }

    public void vibrate() {
        Vibrator vibrator = (Vibrator) manager.application.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_PATTERN, -1);
        }
    }

    public void playSound() {
        Ringtone ringtone = RingtoneManager.getRingtone(manager.application,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
