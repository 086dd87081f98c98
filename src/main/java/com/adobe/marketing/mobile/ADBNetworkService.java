package com.adobe.marketing.mobile;

import java.io.InputStream;
import java.util.Map;

/**
 * Network service.
 */
interface ADBNetworkService {

    /**
     * HTTP methods the network service supports.
     */
    enum HttpCommand {
        /**
         * Names must match ADBHttpConnectionHandler.Command, since the mapping uses
         * valueOf(name()). Renaming GET or POST here breaks it. The Android handler maps only GET
         * and POST; every other value yields a null connection.
         */
        GET,
        HEAD,
        /**
         * The only command for which the Android handler writes a request body; data given with
         * any other command is ignored there.
         */
        POST,
        PUT,
        DELETE,
        TRACE,
        OPTIONS,
        CONNECT,
        PATCH
    }

    /**
     * A connection to a remote URL.
     */
    interface HttpConnection {

        /**
         * Gets the HTTP response data. Reads from the request's socket.
         *
         * @return An {@link InputStream} of HTTP data read from the socket.
         */
        InputStream getInputStream();

        /**
         * Gets an inputstream with the body of the error response.
         *
         * @return An {@link InputStream} of HTTP data read from the socket, could be null.
         */
        InputStream getErrorStream();

        /**
         * Gets the HTTP response code.
         *
         * @return An {@code int} representing the reponse code, -1 if none was present.
         */
        int getResponseCode();

        /**
         * Gets the HTTP response message.
         *
         * @return A {@code String} message representing the reponse or null if none was present.
         */
        String getResponseMessage();

        /**
         * Gets the value of a HTTP header.
         * @param key The name of the header.
         * @return A {@code String} of the value for the header.
         */
        String getHeaderField(final String key);

        /**
         * Closes the underlying InputStream and closes the HTTP connection.
         */
        void close();
    }

    /**
     * An async callback which returns a new network connection.
     */
    interface Callback {

        /**
         * Called when creation of a new connection completes.
         *
         * @param connection This value may be null if the request failed to create a connection.
         */
        void onComplete(final HttpConnection connection);
    }

    /**
     * Opens a {@link HttpConnection} with the specified parameters.
     *
     * @param url            url to send the request
     * @param command        {@link HttpCommand} to use for the request
     * @param data           data to send with the request as the HTTP request body
     * @param headers        headers to append to the request
     * @param connectTimeout connection timeout value in seconds
     * @param readTimeout    read timeout value in seconds
     * @return a new {@link HttpConnection} instance
     */
    HttpConnection openConnection(final String url, final HttpCommand command,
                                  final byte[] data, final Map<String, String> headers,
                                  final int connectTimeout, final int readTimeout);

}
