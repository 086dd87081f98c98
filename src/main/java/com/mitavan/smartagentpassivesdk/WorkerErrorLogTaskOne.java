/*
 * Runnable that sends its captured exception as a MainWorker error log with an empty message,
 * discarding any exception thrown while sending so the executing thread is unaffected.
 */
package com.mitavan.smartagentpassivesdk;

public final class WorkerErrorLogTaskOne implements Runnable {
    public final MainWorker worker;
    public final Exception error;

    public WorkerErrorLogTaskOne(MainWorker worker, Exception error) {
        this.worker = worker;
        this.error = error;
    }

    @Override
    public final void run() {
        try {
            SdkUtils.sendErrorLog(this.worker.context, "MainWorker", "", this.error);
        } catch (Exception ignored) {
        }
    }
}
