package org.fenberex.dialmyapp.util;

import java.util.concurrent.CountDownLatch;

import org.fenberex.dialmyapp.app.BaseApplication;

/**
 * Result callback of the SDK's asynchronous calls: one onSucceed with the value, or one onError.
 */
public abstract class ITypedCallback<T> {
    /** Ignores the result. */
    public static final ITypedCallback NOOP = new ITypedCallback() {
        @Override
        public void onSucceed(Object value) {
        }
    };

    public abstract void onSucceed(T value);

    public void onError(int code, String message) {
        BaseApplication.w("callback error " + code + ": " + message);
    }

    /**
     * Lets a thread wait for the result: await blocks until onSucceed or onError ran.
     */
    public static class Await<T> extends ITypedCallback<T> {
        private final CountDownLatch latch = new CountDownLatch(1);
        private volatile T value;
        private volatile boolean succeeded;

        @Override
        public void onSucceed(T value) {
            this.value = value;
            this.succeeded = true;
            latch.countDown();
        }

        @Override
        public void onError(int code, String message) {
            super.onError(code, message);
            latch.countDown();
        }

        /** The delivered value, or defaultValue after an error or an interrupt. */
        public T await(T defaultValue) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return defaultValue;
            }
            return succeeded ? value : defaultValue;
        }
    }
}
