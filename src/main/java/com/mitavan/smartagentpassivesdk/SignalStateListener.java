/*
 * Telephony listener that copies each new ServiceState and SignalStrength into fields of the
 * MainWorker reached through its PhoneListenerRegistrar, so each update replaces the previous
 * value. Built with the no-argument constructor, it receives callbacks on the Looper of the thread
 * that creates it.
 */
package com.mitavan.smartagentpassivesdk;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

public final class SignalStateListener extends PhoneStateListener {
    public final PhoneListenerRegistrar owner;

    public SignalStateListener(PhoneListenerRegistrar owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
        this.owner.worker.serviceState = serviceState;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        this.owner.worker.signalStrength = signalStrength;
    }
}
