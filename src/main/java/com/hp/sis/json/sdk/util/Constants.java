package com.hp.sis.json.sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;

/**
 * Holds the constants used across the application.
 */
public final class Constants {

	private Constants() {
		// Do nothing.
	}

	/** Used for logging. */
	static final Logger Log = LoggerFactory.getLogger(Constants.class);

	/** Debug. */
	public static final Boolean DEBUG = true;

	/** The dummy object. */
	public static final Object DUMMY = new Object();

	/**
	 * Device Type Phone
	 */
	public static final String DEVICE_TYPE_PHONE = "phone";

	/**
	 * Device Type Tablet
	 */
	public static final String DEVICE_TYPE_TABLET = "tablet";

	/**
	 * Device Type for push notifications
	 */
	public static final String DEVICE_OS = "android";

	/**
	 * Default values loaded from the constants properties file.
	 */
	public static final class Defaults {

		private Defaults() {
			// Do nothing.
		}

		/** The domain for accessing the server. */
		public static final String DOMAIN;

		/** The group name for accessing push notifications. */
		public static final String GROUP;

		/** The port for access the server via HTTP. */
		public static final Integer HTTP_PORT;

		/** The port for access the server via HTTPS. */
		public static final Integer HTTPS_PORT;

		/** The BOSH resource. */
		public static final String BOSH_RESOURCE;

		/** The Websocket resource. */
		public static final String WS_RESOURCE;

		/** The REST resource. */
		public static final String REST_RESOURCE;

		/** The SYMMETRIC KEY. */
		public static final String SECRET_KEY;

		/** The applications API key name. */
		public static final String API_KEY;

		/** The applications API key value. */
		public static final String API_KEY_VALUE;

		/** The invalid login attemts allowed. */
		public static final Integer INVALID_LOGIN_ATTEMPTS_ALLOWED;

		/** The invalid login reset timeout. */
		public static final Integer INVALID_LOGIN_RESET_TIMEOUT;

		/** Enable Logging. */
		public static final Boolean ENABLE_LOG;

		/** Enable compression. */
		public static final Boolean ENABLE_COMPRESSION;

		/** Default prefered connection. */
		public static final String DEFAULT_PREFERED_CONNECTION;

		/** APP ID header name. */
		public static final String APP_ID;

		/** APP ID header value. */
		public static final String APP_ID_VALUE;

		/** Is SERVER Secured SSL or TLS Termination or Server Certificate Installed. */
		public static final Boolean SERVER_SECURED;

		/** The socket timeout for TCP connections. */
		public static final int TCP_SOCKET_TIMEOUT;

		/** The Boolean indicating if the user should be notified if the connection is re-established. */
		public static final Boolean NOTIFY_INTERNAL_RECONNECT;

		/**
		 * Initialization.
		 */
		static {
			ClassLoader classLoader = Constants.class.getClassLoader();
			Properties props = new Properties();
			InputStream input = null;
			try {
				input = Utilities.getStreamForUrl("classpath:com.hp.sis.json.sdk/contants.properties", classLoader);
				props.load(input);
				DOMAIN = props.getProperty("DOMAIN").trim();
				GROUP = props.getProperty("GROUP").trim();
				HTTP_PORT = Integer.valueOf(props.getProperty("HTTP_PORT").trim());
				HTTPS_PORT = Integer.valueOf(props.getProperty("HTTPS_PORT").trim());
				BOSH_RESOURCE = props.getProperty("BOSH_RESOURCE").trim();
				WS_RESOURCE = props.getProperty("WS_RESOURCE").trim();
				REST_RESOURCE = props.getProperty("REST_RESOURCE").trim();
				SECRET_KEY = props.getProperty("SECRET_KEY").trim();
				API_KEY = props.getProperty("API_KEY").trim();
				API_KEY_VALUE = props.getProperty("API_KEY_VALUE").trim();
				INVALID_LOGIN_ATTEMPTS_ALLOWED = Integer.valueOf(props.getProperty("INVALID_LOGIN_ATTEMPTS_ALLOWED")
						.trim());
				INVALID_LOGIN_RESET_TIMEOUT = Integer.valueOf(props.getProperty("INVALID_LOGIN_RESET_TIMEOUT").trim());
				ENABLE_LOG = Boolean.valueOf(props.getProperty("ENABLE_LOG").trim());
				ENABLE_COMPRESSION = Boolean.valueOf(props.getProperty("ENABLE_COMPRESSION").trim());
				DEFAULT_PREFERED_CONNECTION = props.getProperty("DEFAULT_PREFERED_CONNECTION").trim();
				APP_ID = props.getProperty("APP_ID").trim();
				APP_ID_VALUE = props.getProperty("APP_ID_VALUE").trim();
				SERVER_SECURED = Boolean.valueOf(props.getProperty("SERVER_SECURED").trim());
				TCP_SOCKET_TIMEOUT = Integer.valueOf(props.getProperty("TCP_SOCKET_TIMEOUT").trim());
				NOTIFY_INTERNAL_RECONNECT = Boolean.valueOf(props.getProperty("NOTIFY_INTERNAL_RECONNECT").trim());

			} catch (IOException e) {
				throw new RuntimeException("Could not initialize the contants.", e);
			} finally {
				if (null != input) {
					try {
						input.close();
					} catch (IOException e) {
						Log.d("", "");
					}
				}
			}
		}

		/** IV for encryption. */
		public final static byte[] IV = new byte[] { 0x0C, 0x22, 0x38, 0x4E, 0x5A, 0x57, 0x41, 0x2B };
	}

	/**
	 * The error codes as constants.
	 */
	public static final class ErrorCodes {

		/** The error properties. */
		public final static Properties errorCodes;
		static {
			ClassLoader classLoader = Constants.class.getClassLoader();
			Properties props = new Properties();
			InputStream input = null;
			try {
				input = Utilities.getStreamForUrl("classpath:com.hp.sis.json.sdk/errors.properties", classLoader);
				props.load(input);
				errorCodes = props;
			} catch (IOException e) {
				throw new RuntimeException("Could not initialize the error codes.", e);
			} finally {
				if (null != input) {
					try {
						input.close();
					} catch (IOException e) {
						Log.d("", "");
					}
				}
			}
		}

		/** The Constant SISACT001. */
		public static final String SISACT001 = "SISACT001";

		/** The Constant SISACT002. */
		public static final String SISACT002 = "SISACT002";

		/** The Constant SISACT003. */
		public static final String SISACT003 = "SISACT003";

		/** The Constant SISACT004. */
		public static final String SISACT004 = "SISACT004";

		/** The Constant SISACT005. */
		public static final String SISACT005 = "SISACT005";

		/** The Constant SISACT006. */
		public static final String SISACT006 = "SISACT006";

		/** The Constant SISACT007. */
		public static final String SISACT007 = "SISACT007";

		/** The Constant SISACT008. */
		public static final String SISACT008 = "SISACT008";

		/** The Constant SISACT009. */
		public static final String SISACT009 = "SISACT009";

		/** The Constant SISACT010. */
		public static final String SISACT010 = "SISACT010";

		/** The Constant SISACT011. */
		public static final String SISACT011 = "SISACT011";

		/** The Constant SISACT012. */
		public static final String SISACT012 = "SISACT012";

		/** The Constant SISACT013. */
		public static final String SISACT013 = "SISACT013";

		/** The Constant SISACT014. */
		public static final String SISACT014 = "SISACT014";

		/** The Constant SISACT015. */
		public static final String SISACT015 = "SISACT015";

		/** The Constant SISACT016. */
		public static final String SISACT016 = "SISACT016";

		/** The Constant SISCFG001. */
		public static final String SISCFG001 = "SISCFG001";

		/** The Constant SISCFG002. */
		public static final String SISCFG002 = "SISCFG002";

		/** The Constant SISCFG003. */
		public static final String SISCFG003 = "SISCFG003";

		/** The Constant SISCFG004. */
		public static final String SISCFG004 = "SISCFG004";

		/** The Constant SISCFG005. */
		public static final String SISCFG005 = "SISCFG005";

		/** The Constant SISCFG006. */
		public static final String SISCFG006 = "SISCFG006";

		/** The Constant SISCFG007. */
		public static final String SISCFG007 = "SISCFG007";

		/** The Constant SISCFG008. */
		public static final String SISCFG008 = "SISCFG008";

		/** The Constant SISCFG009. */
		public static final String SISCFG009 = "SISCFG009";

		/** The Constant SISCFG010. */
		public static final String SISCFG010 = "SISCFG010";

		/** The Constant SISCFG011. */
		public static final String SISCFG011 = "SISCFG011";

		/** The Constant SISCFG012. */
		public static final String SISCFG012 = "SISCFG012";

		/** The Constant SISCFG013. */
		public static final String SISCFG013 = "SISCFG013";

		/** The Constant SISCFG014. */
		public static final String SISCFG014 = "SISCFG014";

		/** The Constant SISCFG015. */
		public static final String SISCFG015 = "SISCFG015";

		/** The Constant SISCFG016. */
		public static final String SISCFG016 = "SISCFG016";

		/** The Constant SISMSG005. */
		public static final String SISMSG005 = "SISMSG005";

		/** The Constant SISMSG006. */
		public static final String SISMSG006 = "SISMSG006";

		/** The Constant SISREST001. */
		public static final String SISREST001 = "SISREST001";

		/** The Constant SISREST002. */
		public static final String SISREST002 = "SISREST002";

		/** The Constant SISSDK001. */
		public static final String SISSDK001 = "SISSDK001";

		/** The Constant SISSDK002. */
		public static final String SISSDK002 = "SISSDK002";

		/** The Constant SISSDK003. */
		public static final String SISSDK003 = "SISSDK003";

		/** The Constant SISSDK004. */
		public static final String SISSDK004 = "SISSDK004";

		/** The Constant SISSDK005. */
		public static final String SISSDK005 = "SISSDK005";

		/** The Constant SISSDK006. */
		public static final String SISSDK006 = "SISSDK006";

		/** The Constant SISSDK007. */
		public static final String SISSDK007 = "SISSDK007";

		/** The Constant SISSDK008. */
		public static final String SISSDK008 = "SISSDK008";

		/** The Constant SISSDK009. */
		public static final String SISSDK009 = "SISSDK009";

		/** The Constant SISSDK010. */
		public static final String SISSDK010 = "SISSDK010";

		/** The Constant SISSDK011. */
		public static final String SISSDK011 = "SISSDK011";

		/** The Constant SISSDK012. */
		public static final String SISSDK012 = "SISSDK012";

		/** The Constant SISSDK013. */
		public static final String SISSDK013 = "SISSDK013";

		/** The Constant SISSDK014. */
		public static final String SISSDK014 = "SISSDK014";

		/** The Constant SISSDK015. */
		public static final String SISSDK015 = "SISSDK015";

		/** The Constant SISSDK016. */
		public static final String SISSDK016 = "SISSDK016";

		/** The Constant SISWS001. */
		public static final String SISWS001 = "SISWS001";

		/** The Constant SISWS002. */
		public static final String SISWS002 = "SISWS002";

		/** The Constant SISWS003. */
		public static final String SISWS003 = "SISWS003";

		/** The Constant SISWS004. */
		public static final String SISWS004 = "SISWS004";

		/** The Constant SISWS005. */
		public static final String SISWS005 = "SISWS005";

		/** The Constant SISWS006. */
		public static final String SISWS006 = "SISWS006";

		/** The Constant SISWS007. */
		public static final String SISWS007 = "SISWS007";
	}

	/**
	 * Holds the global constants used across the application.
	 */
	public static final class Global {

		private Global() {
			// Do nothing.
		}

		/** The BOSH protocol. */
		public static final String BOSH = new String(new char[] { 'h', 't', 't', 'p', ':', '/', '/' });

		/** The HTTPS protocol. */
		public static final String BOSHS = "https://"; //$NON-NLS-1$

		/** The WS protocol. */
		public static final String WS = "ws://";

		/** The WSS protocol. */
		public static final String WSS = "wss://";

		/** The base URL format. */
		public static final String BASE_URL = "%s:%s/%s"; //$NON-NLS-1$

		/** The base URL format without port. */
		public static final String BASE_URL_NO_PORT = "%s/%s"; //$NON-NLS-1$

		/** The EMPTY String. */
		public static final String EMPTY = ""; //$NON-NLS-1$

		/** The NETERROR String. */
		public static final String NETERROR = "neterror"; //$NON-NLS-1$

		/** The URLERROR String. */
		public static final String URLERROR = "urlerror"; //$NON-NLS-1$

		/** The RECEIVER String. */
		public static final String RECEIVER = "receiver"; //$NON-NLS-1$

		/** The ACTION String. */
		public static final String ACTION = "action"; //$NON-NLS-1$

		/** The ACTION SERVICE String. */
		public static final String ACTION_FROM_SERVICE = "com.hp.sis.json.sdk.service.ACTION_FROM_SERVICE"; //$NON-NLS-1$

		/** The ACTION SERVICE String. */
		public static final String ACTION_TO_SERVICE = "com.hp.sis.json.sdk.ACTION_TO_SERVICE"; //$NON-NLS-1$

		/** The EVENT ACTION String. */
		public static final String EVENT_ACTION = "com.hp.sis.json.sdk.EVENT_ACTION"; //$NON-NLS-1$

		/** The STORE String. */
		public static final String STORE = "store"; //$NON-NLS-1$

		/** The MESSAGE String. */
		public static final String MESSAGE = "message"; //$NON-NLS-1$

		/** The MESSAGE SPLITTER String. */
		public static final String MESSAGE_SPLITTER = "__$_$_SPLIT_$_$_"; //$NON-NLS-1$

		/** The DATA. */
		public static final String DATA = "data"; //$NON-NLS-1$

		/** The STATUS online. */
		public static final String STATUS_ONLINE = "online"; //$NON-NLS-1$

		/** The STATUS offline. */
		public static final String STATUS_OFFLINE = "offline"; //$NON-NLS-1$

		/** The STATUS AWAY. */
		public static final String STATUS_AWAY = "away"; //$NON-NLS-1$

		/** The STATUS STATUS_GOING_AWAY. */
		public static final String STATUS_GOING_AWAY = "going_away"; //$NON-NLS-1$

		/** The STATUS STATUS_GOING_OFFLINE. */
		public static final String STATUS_GOING_OFFLINE = "going_offline"; //$NON-NLS-1$

		/** The STATUS STATUS_GOING_ONLINE. */
		public static final String STATUS_GOING_ONLINE = "going_online"; //$NON-NLS-1$

		/** The STATUS STATUS_GOING_ONLINE_INTERNAL. */
		public static final String STATUS_GOING_ONLINE_INTERNAL = "going_online_internal"; //$NON-NLS-1$

		/** The STATUS STATUS_GOING_LOGIN. */
		public static final String STATUS_GOING_LOGIN = "going_login"; //$NON-NLS-1$

		/** The STATUS STATUS_GOING_LOGOUT. */
		public static final String STATUS_GOING_LOGOUT = "going_logout"; //$NON-NLS-1$

		/** The STATUS STATUS_LOGGEDOUT. */
		public static final String STATUS_LOGGEDOUT = "loggedout"; //$NON-NLS-1$

		/** The STATUS STATUS_NEW. */
		public static final String STATUS_NEW = "new"; //$NON-NLS-1$

		/** The STATUS STATUS_GOING_NEW. */
		public static final String STATUS_GOING_NEW = "going_new"; //$NON-NLS-1$

		/** The STATUS SUCCESS. */
		public static final String SUCCESS = "success"; //$NON-NLS-1$

		/** The STATUS STATUS. */
		public static final String STATUS = "hold"; //$NON-NLS-1$

		/** The ERROR String. */
		public static final String ERROR = "error"; //$NON-NLS-1$

		/** The EVENT String. */
		public static final String EVENT = "event"; //$NON-NLS-1$

		/** The permission String. */
		public static final String PERMISSION = ".sis.json.sdk.PERMISSION";
	}

	/**
	 * The IQ Names as Constants.
	 */
	public static final class IQNames {

		private IQNames() {
			// Do nothing
		}

		/** The IQ Name space protocol. */
		private static final String IQ_NS_PROTOCOL = "http://jabber.org/protocol";

		/** The IQ Name space for administration commands. */
		public static final String IQ_NS_PROTOCOL_ADMIN = IQ_NS_PROTOCOL + "/admin";

		/** The IQ Name space for Add User. */
		public static final String IQ_NS_PROTOCOL_ADMIN_ADD_USER = IQ_NS_PROTOCOL_ADMIN + "#add-user";

		/** The IQ Name space for Pub Sub support. */
		public static final String IQ_NS_PROTOCOL_PUBSUB = IQ_NS_PROTOCOL + "/pubsub";

		/** The IQ Name space for IQ Commands support. */
		public static final String IQ_NS_PROTOCOL_COMMANDS = IQ_NS_PROTOCOL + "/commands";

	}

	/**
	 * Groups the status constants.
	 */
	public static final class Status {

		/**
		 * The status events.
		 */
		public enum Events implements Serializable {
			/** Validated. */
			API_KEY_VALIDATED,
			/** API_KEY Invalid. */
			API_KEY_VALIDATION_FAILED,
			/** The App Paused event. */
			APP_PAUSE,
			/** The App Resumed event. */
			APP_RESUME,
			/** The App Stop event. */
			APP_STOP,
			/** The App Offline event. */
			APP_OFFLINE,
			/** The App Destroyed event. */
			APP_DESTROY,
			/** The None. */
			NONE,
			/** User state is Unavailable. */
			USER_UNAVAILABLE,
			/** User state is Away. */
			USER_AWAY,
			/** User does not exists. */
			USER_NOT_EXISTS,
			/** User state is available. */
			USER_AVAILABLE,
			/** User not able to login. */
			USER_LOGIN_FAILED,
			/** User Login Error. */
			USER_LOGIN_ERROR,
			/** User disconnectd. */
			USER_DISCONNECTED,
			/** User logged out. */
			USER_LOGGEDOUT,
			/** User not registered. */
			USER_NOT_REGISTERED,
			/** User Deletion Suceess event. */
			USER_DELETE_SUCESS,
			/** User Deletion Failed event. */
			USER_DELETE_FAILED,
			/** Crypto Error. */
			CRYPTO_ERROR,
			/** Error while sending Message. */
			MESSAGE_ERROR,
			/** Password successfully received. */
			PASSWORD_RECEIVED,
			/** Presence received. */
			PRESENCE_RECEIVED,
			/** Unauthorized. */
			UNAUTHORIZED,
			/** Presence unavilability. */
			PRESENCE_UNAVAILABLE,
			/** Message received. */
			MESSAGE_RECEIVED,
			/** Invalid Activity Stream. */
			INVALID_ACTIVITY_STREAM,
			/** Valid Activity Stream. */
			ACTIVITY_STREAM_ACK,
			/** Http failure. */
			HTTP_FAILED,
			/** Server Connection failed. */
			SERVER_CONNECTION_FAILED,
			/** Server connected. */
			SERVER_CONNECTED,
			/** Server disconnect failed. */
			SERVER_DISCONNECT_FAILED,
			/** Server disconnected. */
			SERVER_DISCONNECTED,
			/** Server connection closed. */
			SERVER_CONNECTION_CLOSED,
			/** Server logged out. */
			SERVER_LOGGEDOUT,
			/** Server logout failed. */
			SERVER_LOGOUT_FAILED,
			/** Device Token Validated. */
			DEVICE_TOKEN_VALIDATED,
			/** Device Token Not Provisioned. */
			DEVICE_TOKEN_NOT_PROVISIONED,
			/** Device Token Validation Failed. */
			DEVICE_TOKEN_VALIDATION_FAILED,
			/** Store Device Token success. */
			STORE_DEVICE_TOKEN,
			/** Network Availability. */
			NETWORK_AWAILABLE,
			/** Network Unavailability. */
			NETWORK_UNAVAILABLE,
			/** User Status. */
			USER_STATUS,
			/** Replay connect. */
			REPLAY_CONNECT,
			/** Replay disconnect. */
			REPLAY_DISCONNECT,
			/** Replay reconnect. */
			REPLAY_RECONNECT,
			/** Replay send. */
			REPLAY_SEND,
			/** Replay register. */
			REPLAY_REGISTER,
			/** Replay stop. */
			REPLAY_STOP,
			/** Retry Login. */
			RETRY_LOGIN,
			/** Replay Logout. */
			REPLAY_LOGOUT,
			/** Registration failed. */
			REGISTRATION_FAILED,
			/** Reset done for invalid attempts timeout. */
			VALUES_RESET,
			/** Internal Reset done for invalid attempts timeout. */
			INTERNAL_VALUES_RESET,
			/** Invalid attempts exceeded. */
			INVALID_EXCEEDED,
			/** Error. */
			ERROR,
			/** Service running. */
			SERVICE_RUNNING,
			/** Service stopped. */
			SERVICE_STOPPED,
		}
	}
}
