package com.adobe.marketing.mobile;

import android.os.Build;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Wrapper class for a {@link HttpsURLConnection}.
 */
class ADBHttpConnectionHandler {
    /**
     * The constructor casts to HttpsURLConnection, so only https URLs may be passed.
     * createConnection's protocol check ensures this.
     */
    protected final HttpsURLConnection connection;

    /**
     * Enums used to map {@link com.adobe.marketing.mobile.ADBNetworkService.HttpCommand}.
     */
    protected enum Command {
        /**
         * Only GET and POST exist here. Other HttpCommand values such as PUT fail valueOf in
         * applyCommand and are rejected.
         */
        GET(false),
        POST(true);

        /**
         * Whether HTTP output is allowed.
         */
        private boolean doOutput;

        /**
         * {@code ADBHttpConnectionHandler.Command} constructor.
         *
         * @param doOutput whether HTTP output should be allowed
         */
        Command(final boolean doOutput) {
            this.doOutput = doOutput;
        }

        /**
         * @return whether HTTP output should be allowed
         */
        public boolean getDoOutput() {
            return doOutput;
        }
    }

    /**
     * The {@link Command} to be used for this connection.
     * Default {@link Command#GET}
     */
    protected Command command = Command.GET;

    /**
     * {@code ADBHttpConnectionHandler} constructor.
     *
     * @param url url to open the connection to
     * @throws IOException if an I/O error occurs while opening the connection
     */
    ADBHttpConnectionHandler(final URL url) throws IOException {
        connection = (HttpsURLConnection) url.openConnection();

        // Below API 20 (KITKAT_WATCH) the socket factory comes from TLSSocketFactory.getInstance(); newer
        // devices keep the platform default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            connection.setSSLSocketFactory(TLSSocketFactory.getInstance());
        }
    }

    /**
     * Configures the connection with the given {@link com.adobe.marketing.mobile.ADBNetworkService.HttpCommand}.
     *
     * @param command HTTP method to use for the request
     * @return true if successfully configured the request
     */
    boolean applyCommand(final ADBNetworkService.HttpCommand command) {
        // Null is rejected without logging.
        if (command == null) {
            return false;
        }

        // valueOf throws IllegalArgumentException for names with no Command match. The setters
        // throw ProtocolException or IllegalStateException once connected.
        try {
            // map the command type to what the enum expects, then get by name
            final Command mappedCommand = Command.valueOf(command.name());

            connection.setRequestMethod(mappedCommand.name());
            // Output is enabled only for POST. With output on, HttpURLConnection would turn a GET
            // into a POST.
            connection.setDoOutput(mappedCommand.getDoOutput());

            // The field changes only after both setters succeed, so a failed call keeps the
            // previous command.
            this.command = mappedCommand;
            return true;
        } catch (final ProtocolException e) {
            MobileCore.log(LoggingMode.DEBUG, "Edge",
                    "ADBHttpConnectionHandler - " + command.toString() + " is not a valid HTTP command: "
                            + e);
        } catch (final IllegalStateException e) {
            MobileCore.log(LoggingMode.DEBUG, "Edge",
                    "ADBHttpConnectionHandler - Cannot set command after connect "
                            + e);
        } catch (final IllegalArgumentException e) {
            MobileCore.log(LoggingMode.DEBUG, "Edge",
                    "ADBHttpConnectionHandler - " + command.toString() + " command is not supported: "
                            + e);
        }

        return false;
    }

    /**
     * Configures the connection with the given header fields.
     *
     * @param headers headers to append to the request
     */
    void applyHeaders(final Map<String, String> headers) {
        if (headers == null || headers.isEmpty()) {
            return;
        }

        // The try wraps the whole loop, so an IllegalStateException stops at the failing header
        // while earlier headers stay set.
        try {
            for (final Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        } catch (final IllegalStateException e) {
            MobileCore.log(LoggingMode.DEBUG, "Edge",
                    "ADBHttpConnectionHandler - Cannot set header field after connect " + e);
        }
    }

    /**
     * Configures the connection with the given connect timeout.
     *
     * @param timeout connection timeout value in milliseconds
     */
    void setConnectTimeout(final int timeout) {
        // A negative value is only logged; the connection keeps its previous timeout.
        try {
            connection.setConnectTimeout(timeout);
        } catch (final IllegalArgumentException e) {
            MobileCore.log(LoggingMode.DEBUG, "Edge",
                    "ADBHttpConnectionHandler - " + timeout + " is not valid timeout value "
                            + e);
        }
    }

    /**
     * Configures the connection with the given read timeout.
     *
     * @param timeout read timeout value in milliseconds
     */
    void setReadTimeout(final int timeout) {
        try {
            connection.setReadTimeout(timeout);
        } catch (final IllegalArgumentException e) {
            MobileCore.log(LoggingMode.DEBUG, "Edge",
                    "ADBHttpConnectionHandler - " + timeout + " is not valid timeout value "
                            + e);
        }
    }

    /**
     * Attempts to connect to the {@link HttpsURLConnection}, then write the specified data if the {@code Command} is POST.
     *
     * @param data data that will be sent out in the HTTP output stream
     * @return configured {@link com.adobe.marketing.mobile.ADBNetworkService.HttpConnection} instance
     */
    ADBNetworkService.HttpConnection connect(final byte[] data) {
        MobileCore.log(LoggingMode.DEBUG, "Edge",
                "ADBHttpConnectionHandler - Connecting to URL " + (connection.getURL() == null ? "" : connection.getURL().toString()) + " " + command.toString());

        // Setting this flag ensures HttpURLConnection doesn't use internal buffering
        if (command == Command.POST && data != null) {
            // This must precede connect(). The body written below must be exactly data.length
            // bytes; a 128-byte payload is sent with Content-Length 128.
            connection.setFixedLengthStreamingMode(data.length);
        }

        try {
            connection.connect();

            // A POST with null data sends no body, and a GET never writes even when data is given.
            if (command == Command.POST && data != null) {
                final OutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
                try {
                    outputStream.write(data);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
            }
        } catch (final SocketTimeoutException e) {
            MobileCore.log(LoggingMode.DEBUG, "Edge",
                    "ADBHttpConnectionHandler - Connection failure, socket timeout "
                            + e);
        } catch (final IOException e) {
            MobileCore.log(LoggingMode.DEBUG, "Edge",
                    "ADBHttpConnectionHandler - Connection failure "
                            + (e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.getMessage()));
        }

        // Returned even when connecting or writing failed, so a non-null result does not mean the
        // request went out. getResponseCode then reports -1.
        return new ADBAndroidHttpConnection(connection);
    }
}
