package org.fenberex.dialmyapp.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.fenberex.dialmyapp.app.AppReceiver;
import org.fenberex.dialmyapp.app.ReceivingManager;
import org.fenberex.dialmyapp.app.WakeUpServiceJob;
import org.fenberex.dialmyapp.company.CompanyPhone;
import org.fenberex.dialmyapp.util.preferences.PreferencesHolder;

/**
 * Handles phone state broadcasts. It records when the line goes off-hook and, on IDLE, adds the
 * call duration in milliseconds before passing the intent to the outgoing-call handling.
 */
public class FinishCallReceiver extends OutgoingCallReceiver {
    public boolean notRinging = true;

    public FinishCallReceiver(PhoneManager phoneManager) {
        super(phoneManager, "FinishCallReceiver");
    }

    @Override
    public boolean onInterceptionHandled() {
        return false;
    }

    @Override
    public boolean shouldProcessPhone(CompanyPhone phone) {
        return phone.hasOutgoingAfterFinish() || phone.isSilentMode();
    }

    public boolean isNotRinging() {
        return notRinging;
    }

    @Override
    public void handleInterceptMessage(Message message, Handler handler) {
        tryEndCall(message);
    }

    @Override
    public String getPhoneNumberFromIntent(Intent intent) {
        return intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
    }

    @Override
    public int getCallState() {
        return TelephonyManager.CALL_STATE_OFFHOOK;
    }

    @Override
    public void onReceive(ReceivingManager rm, AppReceiver receiver, Intent intent) {
        final String s = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        final String phoneNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

        info("onReceive, state=" + s + " phoneNumber=" + intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));

        // Set by RINGING. The next IDLE that carries a number runs the base handling, clears the
        // flag and returns early. That skips the timestamp reset and the wake-up cancel.
        if (TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(s)) {
            notRinging = false;
        }

        if (!TextUtils.isEmpty(phoneNumber)){
            PreferencesHolder holder = new PreferencesHolder(
                    application.getSharedPreferences("AbstractCallReceiverPreferences", Context.MODE_PRIVATE)
            );
            if (TelephonyManager.EXTRA_STATE_IDLE.equals(s)) {

                // For example, off-hook stored at 1000 and IDLE at 61000 gives a duration of
                // 60000. A stored 0 means no off-hook was recorded, so no duration extra is added.
                final long started = holder.getLong("dma_lastOffHookKey", 0);

                if (started > 0){
                    long duration = System.currentTimeMillis() - started;
                    intent.putExtra("duration", duration);
                    info("set duration to" + duration);
                }else{
                    info("duration cannot be calculated");
                }
                super.onReceive(rm, receiver, intent);

                if (!notRinging) {
                    notRinging = true;
                    return;
                }
            }

            // Any state other than OFFHOOK resets the timestamp to 0. A duration is therefore
            // measured only when the state just before IDLE was OFFHOOK.
            if (TelephonyManager.EXTRA_STATE_OFFHOOK.equalsIgnoreCase(s)){
                holder.putLong("dma_lastOffHookKey", System.currentTimeMillis());
            }else{
                holder.putLong("dma_lastOffHookKey", 0);
            }
        }

        WakeUpServiceJob.cancelInWakeupService("StartProfileIfCallInProgress", application);
    }

    @Override
    public String getWorkingUrl(CompanyPhone phone) {
        return phone.getOutgoingAfterFinish();
    }
}
