/*
 * Runnable that builds a SignalStateListener for a MainWorker, keeps it in the worker's
 * signalListener field and registers it with the worker's TelephonyManager.
 */
package com.mitavan.smartagentpassivesdk;

public final class PhoneListenerRegistrar implements Runnable {
    public final MainWorker worker;

    public PhoneListenerRegistrar(MainWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        this.worker.signalListener = new SignalStateListener(this);
        MainWorker worker = this.worker;
        // LISTEN_SERVICE_STATE | LISTEN_SIGNAL_STRENGTHS
        worker.telephonyManager.listen(worker.signalListener, 257);
    }
}
