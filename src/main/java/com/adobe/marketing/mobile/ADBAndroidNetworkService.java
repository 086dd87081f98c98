package com.adobe.marketing.mobile;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Class which implements the {@link ADBNetworkService} interface for Android.
 */
class ADBAndroidNetworkService implements ADBNetworkService {

    /**
     * May be null; defaultHeaders then returns an empty map.
     */
    private ADBSystemInfoService systemInfoService;

	/**
	 * ADBAndroidNetworkService constructor
	 */
	public ADBAndroidNetworkService(final ADBSystemInfoService systemInfoService) {
		this.systemInfoService = systemInfoService;
		// A null service is tolerated: connections are still created, only without the default
		// headers.
		if (systemInfoService == null) {
			Log.warning("Edge", "ADBAndroidNetworkService - Unable to access system info service while creating " +
					"the network service");
		}
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public HttpConnection openConnection(final String url, final HttpCommand command, final byte[] data, final Map<String, String> headers, final int connectTimeout, final int readTimeout) {
        // Runs on the caller's thread and blocks for the connect and the body write.
        return createConnection(url, command, data, headers, connectTimeout, readTimeout);
    }

    /**
     * Creates an {@link ADBNetworkService.HttpConnection} from the specified parameters.
     *
     * @param url            url to send the request
     * @param command        HTTP method to use for the request
     * @param data           data to send with the request as a POST body
     * @param headers        headers to append to the request
     * @param connectTimeout connection timeout value (in seconds)
     * @param readTimeout    read timeout value (in seconds)
     * @return the connection if configured successfully, null otherwise
     */
    final HttpConnection createConnection(final String url, final HttpCommand command, final byte[] data, final Map<String, String> headers, final int connectTimeout, final int readTimeout) {
        // Stays null on a non-https URL, a malformed URL, a command the handler rejects, or an I/O
        // or security error while opening.
        HttpConnection connection = null;

		if (url != null && url.contains("https")) {
			try {
				final URL httpUrl = new URL(url);
				final String protocol = httpUrl.getProtocol();
				if (protocol != null && protocol.equalsIgnoreCase("https")) {
					try {
						final ADBHttpConnectionHandler connectionHandler = new ADBHttpConnectionHandler(httpUrl);

						if (connectionHandler.applyCommand(command)) {
							// Defaults are filled in first so that caller headers with the same
							// key replace them. For example, a caller's User-Agent wins over the
							// system one.
							final Map<String, String> defaultHeaders = defaultHeaders();
							if (headers != null) {
								//Merge in with default headers and override if needed
								defaultHeaders.putAll(headers);
							}

							connectionHandler.applyHeaders(defaultHeaders);

							// Timeouts are in milliseconds in the URLConnection API
							final int millisecondsConversionFactor = 1000;
							// Seconds to milliseconds: 10 becomes 10000. Zero means no timeout in
							// URLConnection; negative values are rejected and only logged by the
							// handler.
							connectionHandler.setConnectTimeout(connectTimeout * millisecondsConversionFactor);
							connectionHandler.setReadTimeout(readTimeout * millisecondsConversionFactor);

							connection = connectionHandler.connect(data);
						}
					} catch (final IOException e) {
						MobileCore.log(LoggingMode.DEBUG, "Edge", "ADBAndroidNetworkService - Could not create a connection to URL " + url + " [" + (e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.getMessage()) + "]");
					} catch (final SecurityException e) {
						MobileCore.log(LoggingMode.DEBUG, "Edge", "ADBAndroidNetworkService - Could not create a connection to URL " + url + " [" + (e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.getMessage()) + "]");
					}
				}
			} catch (final MalformedURLException e) {
				MobileCore.log(LoggingMode.DEBUG, "Edge", "ADBAndroidNetworkService - Could not connect, invalid URL " + url + " [" + e + "]");
			}
		}

		return connection;
    }

	/**
	 * Returns the default headers {@code HashMap<String, String>} used in each request by adding
	 * User-Agent and Accept Language header.
	 * @return {@code HashMap<String, String>} containing the default headers
	 */
	private Map<String, String> defaultHeaders() {
		// A fresh map on every call, so caller headers merged into it never reach later requests.
		final Map<String, String> headers = new HashMap<>();

		if (systemInfoService == null) {
			return headers;
		}

		String userAgent = systemInfoService.getUserAgent();

		if (!StringUtils.isNullOrEmpty(userAgent)) {
			headers.put("User-Agent", userAgent);
		}

		String acceptLanguage = systemInfoService.getAcceptLanguage();

		if (!StringUtils.isNullOrEmpty(acceptLanguage)) {
			headers.put("Accept-Language", acceptLanguage);
		}

		return headers;
	}

}
