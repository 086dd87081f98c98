package com.adobe.marketing.mobile;

import java.util.Map;

/**
 * Creates a connection and hands it to the given callback.
 */
class ADBAndroidNetworkService$1 implements Runnable {

	/**
	 * Holds every argument so that createConnection can run later, off the caller's thread.
	 */
	final ADBAndroidNetworkService networkService;
	final String url;
	final ADBNetworkService.HttpCommand command;
	final byte[] data;
	final Map headers;
	final int connectTimeout;
	final int readTimeout;
	final ADBNetworkService.Callback callback;

	ADBAndroidNetworkService$1(ADBAndroidNetworkService networkService, String url, ADBNetworkService.HttpCommand command,
			byte[] data, Map headers, int connectTimeout, int readTimeout, ADBNetworkService.Callback callback) {
		this.networkService = networkService;
		this.url = url;
		this.command = command;
		this.data = data;
		this.headers = headers;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The callback receives the result even when it is null.
		final ADBNetworkService.HttpConnection connection = networkService.createConnection(url, command, data, headers, connectTimeout, readTimeout);
		final ADBNetworkService.Callback connectCallback = callback;

		// Without a callback the request is still sent, and the connection is closed here once
		// the response is read.
		if (connectCallback != null) {
			connectCallback.onComplete(connection);
		} else if (connection != null) {
			connection.close();
		}
	}
}
