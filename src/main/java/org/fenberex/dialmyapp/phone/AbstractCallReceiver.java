package org.fenberex.dialmyapp.phone;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.fenberex.dialmyapp.app.AppReceiver;
import org.fenberex.dialmyapp.app.BaseApplication;
import org.fenberex.dialmyapp.app.Receiver;
import org.fenberex.dialmyapp.app.ReceivingManager;
import org.fenberex.dialmyapp.company.CompanyPhone;
import org.fenberex.dialmyapp.company.CompanyProfileManager;
import org.fenberex.dialmyapp.util.ITypedCallback;

/**
 * Call interception: the number of a call broadcast is looked up among the company phones; for a
 * phone the subclass wants, a message carrying contact_point, url, "profile json",
 * originalPhoneNumber and hangup_call goes to handleInterceptMessage on the main thread (what 0,
 * obj the context).
 */
public abstract class AbstractCallReceiver implements Receiver {
    public final PhoneManager phoneManager;
    public final BaseApplication application;
    public final String tag;
    public final TelephonyManager telephonyManager;
    public final KeyguardManager keyguardManager;
    public final Handler handler;

    public AbstractCallReceiver(final PhoneManager phoneManager, final String tag) {
        this.phoneManager = phoneManager;
        this.application = phoneManager.application;
        this.tag = tag;
        this.telephonyManager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        this.keyguardManager = (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE);
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleInterceptMessage(msg, this);
            }
        };
    }

    /** true when the interception replaces the normal handling of the broadcast. */
    public abstract boolean onInterceptionHandled();

    public abstract boolean shouldProcessPhone(CompanyPhone phone);

    public abstract void handleInterceptMessage(Message message, Handler handler);

    public abstract void onBeforeIntercept(CompanyPhone phone, Context context);

    public abstract String getPhoneNumberFromIntent(Intent intent);

    /** The TelephonyManager call state this receiver acts in. */
    public abstract int getCallState();

    public abstract String getWorkingUrl(CompanyPhone phone);

    public void onPhoneNumberResolved(String originalPhoneNumber) {
    }

    @Override
    public void onReceive(final ReceivingManager rm, final AppReceiver receiver, final Intent intent) {
        final String phoneNumber = getPhoneNumberFromIntent(intent);
        if (TextUtils.isEmpty(phoneNumber)) {
            info("no phone number in " + intent.getAction());
            return;
        }
        onPhoneNumberResolved(phoneNumber);
        final Bundle extras = intent.getExtras();
        CompanyProfileManager profileManager = application.get(CompanyProfileManager.class);
        profileManager.fetchPhoneAsync(phoneNumber, new ITypedCallback<CompanyPhone>() {
            @Override
            public void onSucceed(CompanyPhone phone) {
                if (phone == null || !shouldProcessPhone(phone)) {
                    return;
                }
                intercept(phone, phoneNumber, extras);
            }
        });
    }

    public final void intercept(CompanyPhone phone, String phoneNumber, Bundle extras) {
        onBeforeIntercept(phone, application);
        Bundle bundle = new Bundle();
        if (extras != null) {
            bundle.putAll(extras);
        }
        bundle.putString("contact_point", phone.getPhoneNumber());
        bundle.putString("url", getWorkingUrl(phone));
        bundle.putString("profile json", phone.phoneProfile.getProfileJson().toString());
        bundle.putString("originalPhoneNumber", phoneNumber);
        bundle.putBoolean("hangup_call", phone.isHangup());
        Message message = handler.obtainMessage(0, 0, 0, application);
        message.setData(bundle);
        handler.sendMessage(message);
        info("intercepting " + phoneNumber + (onInterceptionHandled() ? " (handled)" : ""));
    }

    /** Forgets the per-call counters kept in "AbstractCallReceiverPreferences". */
    public static void resetSameCallCounters(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("AbstractCallReceiverPreferences", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.toLowerCase().contains("counter")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public void info(String text) {
        BaseApplication.i(String.format("@%s %s", tag, text));
    }

    public void warn(String text) {
        BaseApplication.w(String.format("@%s %s", tag, text));
    }

    public void error(String text) {
        BaseApplication.e(String.format("@%s %s", tag, text));
    }
}
