/*
 * Telephony listener built with an ExecutorService, so its callbacks run on that executor's
 * threads rather than on a Looper. Each callback stores the newest ServiceState or SignalStrength
 * on the given MainWorker, replacing the previous value. The executor constructor is available
 * only from API 29.
 */
package com.mitavan.smartagentpassivesdk;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;

import java.util.concurrent.ExecutorService;

public final class WorkerSignalListener extends PhoneStateListener {
    public final MainWorker worker;

    public WorkerSignalListener(MainWorker worker, ExecutorService executor) {
        super(executor);
        this.worker = worker;
    }

    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
        this.worker.serviceState = serviceState;
    }

    @Override
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        this.worker.signalStrength = signalStrength;
    }
}
