package it.tim.creditCardNfcReader.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;

/**
 * While enabled, NFC tags go to the activity (through onNewIntent) instead of other apps.
 */
public class NfcDispatcher {

    private final Activity activity;
    private final NfcAdapter adapter;
    private final PendingIntent pendingIntent;

    public NfcDispatcher(Activity activity) {
        this.activity = activity;
        this.adapter = NfcAdapter.getDefaultAdapter(activity);
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
    }

    public void enableDispatch() {
        if (adapter != null) {
            adapter.enableForegroundDispatch(activity, pendingIntent, null, null);
        }
    }

    public void disableDispatch() {
        if (adapter != null) {
            adapter.disableForegroundDispatch(activity);
        }
    }
}
