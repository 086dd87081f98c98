package org.fenberex.dialmyapp.phone;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.Set;

import org.fenberex.dialmyapp.app.DiscoverableSubsystem;
import org.fenberex.dialmyapp.util.ITypedCallback;
import org.fenberex.dialmyapp.util.PermissionUtils;

/**
 * The user's phone number and accounts, ending calls, and the call receivers: incoming,
 * outgoing and finished calls are registered for the phone-state broadcasts.
 */
public class PhoneManager extends DiscoverableSubsystem {
    public static final String KEY_PHONE_NUMBER = "DMA_phoneNumber";
    public static final String KEY_PHONE_TITLE = "DMA_phoneTitle";
    public static final String KEY_CUSTOM_PHONE_NUMBER = "DMA_customPhoneNumber";

    public TelephonyManager telephonyManager;

    public PhoneManager(Context context) {
        super(context, "PhoneManager");
    }

    @Override
    public void configureReceivers() {
        super.configureReceivers();
        registerReceiver(TelephonyManager.ACTION_PHONE_STATE_CHANGED, new IncomingCallReceiver(this));
        OutgoingCallReceiver outgoing = new OutgoingCallReceiver(this);
        registerReceiver(Intent.ACTION_NEW_OUTGOING_CALL, outgoing);
        registerReceiver(TelephonyManager.ACTION_PHONE_STATE_CHANGED, outgoing);
        registerReceiver(TelephonyManager.ACTION_PHONE_STATE_CHANGED, new FinishCallReceiver(this));
    }

    /** The number set for debugging, else the stored one, else the SIM's line number. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getPhoneNumber() {
        String custom = preferences.getString(KEY_CUSTOM_PHONE_NUMBER, null);
        if (!TextUtils.isEmpty(custom)) {
            return custom;
        }
        String stored = getStoredPhoneNumber();
        if (!TextUtils.isEmpty(stored)) {
            return stored;
        }
        try {
            if (telephonyManager != null && PermissionUtils.checkPermissionGranted(application, "android.permission.READ_PHONE_STATE")) {
                return telephonyManager.getLine1Number();
            }
        } catch (SecurityException ignored) {
        }
        return null;
    }

    public String getStoredPhoneNumber() {
        return preferences.getString(KEY_PHONE_NUMBER, null);
    }

    public void setCustomPhoneNumber(String phoneNumber) {
        preferences.putString(KEY_CUSTOM_PHONE_NUMBER, phoneNumber);
    }

    /** A number the user confirmed on a profile page becomes the stored number. */
    public void processPhoneNumber(String phoneNumber, String title) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        preferences.putString(KEY_PHONE_NUMBER, phoneNumber);
        if (title != null) {
            preferences.putString(KEY_PHONE_TITLE, title);
        }
        i("phone number stored");
    }

    /** Ends the current call (API 28+, with ANSWER_PHONE_CALLS); false when it could not. */
    @SuppressLint("MissingPermission")
    public boolean endCall() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                || !PermissionUtils.checkPermissionGranted(application, "android.permission.ANSWER_PHONE_CALLS")) {
            return false;
        }
        try {
            TelecomManager telecomManager = (TelecomManager) application.getSystemService(Context.TELECOM_SERVICE);
            return telecomManager != null && telecomManager.endCall();
        } catch (SecurityException e) {
            w("endCall", e);
            return false;
        }
    }

    /** endCall when a call is up; false when idle or not ended. */
    @SuppressLint("MissingPermission")
    public boolean tryEndCall() {
        try {
            if (telephonyManager != null && telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                return false;
            }
        } catch (SecurityException ignored) {
        }
        return endCall();
    }

    /**
     * Fills the stored phone number and the e-mail accounts of the device; the name callback gets
     * the stored phone title when there is one.
     */
    @SuppressLint("MissingPermission")
    public void collectAccounts(Set<AccountPhone> phones, Set<AccountEmail> emails, ITypedCallback<String> nameCallback) {
        String number = getStoredPhoneNumber();
        if (!TextUtils.isEmpty(number)) {
            phones.add(new AccountPhone(number, "stored"));
        }
        try {
            for (Account account : AccountManager.get(application).getAccounts()) {
                if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                    AccountEmail email = new AccountEmail();
                    email.address = account.name;
                    email.type = account.type;
                    emails.add(email);
                }
            }
        } catch (SecurityException ignored) {
        }
        String title = preferences.getString(KEY_PHONE_TITLE, null);
        if (title != null) {
            nameCallback.onSucceed(title);
        }
    }
}
