package org.fenberex.dialmyapp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SmsUtils {
    /** Opens the messaging app with recipient and text filled in; the user sends it. */
    public static void sendSMS(Context context, String recipient, String body, String locale) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(recipient)));
        intent.putExtra("sms_body", body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
