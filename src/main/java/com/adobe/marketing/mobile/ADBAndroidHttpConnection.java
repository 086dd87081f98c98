/*
 * Adapts an HttpURLConnection to the network service's connection interface, so callers never see
 * checked exceptions. Each IOException is logged as a warning and replaced by a sentinel: a null
 * stream, response code -1 or a null message. close() fetches the stream through getInputStream,
 * closes it if present, then disconnects.
 */
package com.adobe.marketing.mobile;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.UnknownServiceException;

/**
 * Class which implements the {@link ADBNetworkService.HttpConnection} interface for Android.
 * Wraps an {@link HttpURLConnection}.
 */
class ADBAndroidHttpConnection implements ADBNetworkService.HttpConnection {
    /**
     * Tag for every log line this class writes.
     */
    private static final String logTag = "ADBAndroidHttpConnection";

    /**
     * Never reassigned; every method delegates to this one connection.
     */
    private final HttpURLConnection connection;

    /**
     * {@code ADBAndroidHttpConnection} constructor.
     *
     * @param connection {@link HttpURLConnection} instance
     */
    ADBAndroidHttpConnection(final HttpURLConnection connection) {
        this.connection = connection;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public InputStream getInputStream() {
        try {
            return connection.getInputStream();
        } catch (final UnknownServiceException unknownServiceException) {
            // UnknownServiceException extends IOException, so this catch must come before the
            // IOException one or the compiler rejects it as unreachable.
            MobileCore.log(LoggingMode.WARNING, logTag, "Could not get the input stream, protocol does not support input. " + unknownServiceException);
        } catch (final IOException ioException) {
            MobileCore.log(LoggingMode.WARNING, logTag, "Could not get the input stream. " + ioException);
        }

        // Reached only after a logged exception, so callers must null-check the stream.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public InputStream getErrorStream() {
        return connection.getErrorStream();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getResponseCode() {
        try {
            return connection.getResponseCode();
        } catch (final IOException e) {
            MobileCore.log(LoggingMode.WARNING, logTag, "Could not get response code. " + e);
        }

        // -1 is the "no code" value the interface promises.
        return -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getResponseMessage() {
        try {
            return connection.getResponseMessage();
        } catch (final IOException e) {
            MobileCore.log(LoggingMode.WARNING, logTag, "Could not get the response message. " + e);
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHeaderField(final String key) {
        return connection.getHeaderField(key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() {
        // Goes through getInputStream, so a failure here is logged as a warning and yields null,
        // and the close is skipped.
        final InputStream inputStream = this.getInputStream();

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (final IOException e) {
                MobileCore.log(LoggingMode.DEBUG, logTag, "Could not close the input stream. " + e);
            }
        }

        // Runs whether or not the stream was obtained or closed cleanly.
        connection.disconnect();
    }

}
