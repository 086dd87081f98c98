package com.adobe.marketing.mobile;

/**
 * The network service uses only getUserAgent and getAcceptLanguage. Each value becomes a default
 * request header unless StringUtils.isNullOrEmpty rejects it.
 */
interface ADBSystemInfoService {

	/**
	 * Network connection status.
	 */
	enum ConnectionStatus {
		CONNECTED,
		DISCONNECTED,
		UNKNOWN
	}

	/**
	 * Device type.
	 */
	enum DeviceType {
		PHONE,
		TABLET,
		WATCH,
		UNKNOWN
	}

	/**
	 * Display properties of the device. Does not expose any methods.
	 */
	interface DisplayInformation {

	}

	/**
	 * Listener notified when a network connection becomes active.
	 */
	interface NetworkConnectionActiveListener {
		void onConnectionActive();
	}

	/**
	 * Gets the current user agent to be used in HTTP requests.
	 *
	 * @return returns string user agent.
	 */
	String getUserAgent();

	/**
	 * @return returns accept language string to be sent in HTTP requests.
	 */
	String getAcceptLanguage();
}
