/*
 * Runs SDK actions that arrive as intents and reports results back as broadcasts, playing the part
 * of an Android service. onStartCommand queues each intent on a static deque, and a new thread
 * takes the head of that deque. It installs the intent's store on the SISConnection singleton and
 * runs the requested action against it. Events from the connection come back through a
 * ContextEventListener into sendToActivity, which queues a broadcast intent and starts one more
 * thread to send it. Both deques are static, so all instances share them, and each thread handles
 * whichever intent is at the head when it runs.
 */
package com.hp.sis.json.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.hp.sis.json.sdk.SISContext.Actions;
import com.hp.sis.json.sdk.connection.CreateResource;
import com.hp.sis.json.sdk.connection.DeleteResource;
import com.hp.sis.json.sdk.connection.DeviceTokenValidor;
import com.hp.sis.json.sdk.data.SISStorage;
import com.hp.sis.json.sdk.listener.AbstractListener;
import com.hp.sis.json.sdk.listener.ContextEventListener;
import com.hp.sis.json.sdk.listener.Listener;
import com.hp.sis.json.sdk.logging.Logger;
import com.hp.sis.json.sdk.logging.LoggerFactory;
import com.hp.sis.json.sdk.util.ConnectionDetector;
import com.hp.sis.json.sdk.util.Constants;
import com.hp.sis.json.sdk.util.Constants.Status.Events;

import java.io.Serializable;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class SISService {

	/**
	 * The context is used by sendToActivity for sendBroadcast and ConnectionDetector.
	 */
	public SISService(Context context) {
		this.context = context;
	}

	public SISService() {}

	/*
	 * input/output queues used to dispatch events between the calling activity and SISService
	 * internally the two queues use thread safe FIFO (this is ensuring the right order of calls)
	 */
	static BlockingDeque<Intent> incomming = new LinkedBlockingDeque<Intent>(5);
	/**
	 * LinkedBlockingDeque with capacity 5: addLast throws IllegalStateException when five intents
	 * are already waiting.
	 */
	static BlockingDeque<Intent> outgoing = new LinkedBlockingDeque<Intent>(5);
	Context context = null;
	static final Logger Log = LoggerFactory.getLogger(SISService.class);

	private void stop() {}

	/**
	 * Packs the event and its data into a bundle and queues the intent, then starts one thread
	 * that pops the head of the out-queue, which may be an intent queued by an earlier call.
	 */
	public void sendToActivity(final Constants.Status.Events event, final Object data) {

		// dispatching the result to the outgoing QUEUE
		final Intent intent = new Intent("com.hp.sis.json.sdk.service.ACTION_FROM_SERVICE");
		final Bundle bundle = new Bundle();
		bundle.putSerializable("event", event);
		// Null or String data goes in with putString. A non-serializable object is left out here,
		// and the sending thread then attaches a null data extra.
		if ((data == null) || (data instanceof String)){
			bundle.putString("data", (String) data);
		} else if (data != null && !(data instanceof Serializable)){
			// non-serializable data is not attached
		} else if (data != null && (data instanceof Serializable)) {
			bundle.putSerializable("data", (Serializable) data);
		}
		intent.putExtras(bundle);
		outgoing.addLast(intent);
		Log.debug("SIS SDK - " + event.toString() + " added to out-queue");

		// handler that pops calls from the out-queue
		new Thread(new Runnable() {
			@Override
			public void run() {

				// Each thread pops and sends at most one intent.
				if (!outgoing.isEmpty()) {
					final Intent intent = outgoing.removeFirst();
					final Bundle received = new Bundle(intent.getExtras());
					final Constants.Status.Events event = (Constants.Status.Events) received.getSerializable("event");
					// if the data is a string, maintain that as string
					if ((received.get("data") != null) && (received.get("data") instanceof String)){
						String data = received.getString("data");
						intent.putExtra("data", data);
					} 
					// if the data is an exception, put its text in the bundle
					if ((received.get("data") != null) && (received.get("data") instanceof Exception)) {
						Exception exception = (Exception) received.get("data");
						intent.putExtra("data", exception.toString());
					}
					// any other serializable data is kept as it is
					else if (received.getSerializable("data") != null) {
						Serializable data = (Serializable) received.getSerializable("data"); 
						intent.putExtra("data", data);
					} else {
						intent.putExtra("data", (Serializable) null);
					}
					// only receivers holding <package_name>.sis.json.sdk.PERMISSION get the broadcast
					context.sendBroadcast(intent, SISConnection.getInstance().getStore().getApplication().getAppPackage() + ".sis.json.sdk.PERMISSION");

					// After SERVER_DISCONNECTED has been broadcast, and only when the device has
					// no internet connection, the socket is disposed and stopSelf runs. That sends
					// SERVICE_STOPPED back through this same method.
					if ((event == Events.SERVER_DISCONNECTED) && (!new ConnectionDetector(context).isConnectingToInternet())) { 
						internalDispose();
						stopSelf();
					}
				}
			}
		}, "ActionFromService").start();		
	}

	/**
	 * Disconnects the web socket only when isValidConnection reports true. Any exception is logged
	 * at debug level, and stop still runs afterwards.
	 */
	protected void internalDispose() {
		try {
			if (SISConnection.getInstance().getWebSocketConnection().isValidConnection()) {
				SISConnection.getInstance().getWebSocketConnection().disconnect();
			}
		} catch (Exception e) {
			Log.debug("SIS SDK - Error calling listener");
		}
		stop();
	}

	/**
	 * Disposes any existing socket so the service begins without a live connection.
	 */
	public void onCreate() {
		internalDispose();
	}

	/**
	 * Returns null, so clients cannot bind and must go through onStartCommand.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	/*
	 * Entry point: queues the incoming intent and handles it on a new thread
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {

		// A null intent is ignored, but START_NOT_STICKY is still returned.
		if (intent != null) {
			incomming.addLast(intent);

			// handler invoked each time
			new Thread(new Runnable() {

				@Override
				public void run() {

					if (!incomming.isEmpty()) {
						final Intent intent = incomming.removeFirst();
						final Bundle bundle = new Bundle(intent.getExtras());
						final SISContext.Actions action = (Actions) bundle.getSerializable("action");
						final SISStorage store = (SISStorage) bundle.getSerializable("store");

						// The store sent by the caller replaces the singleton's store before any
						// action runs, so every action works on that storage.
						SISConnection.getInstance().setStore(store);

						// Locking the singleton lets only one thread install the listener. The
						// first handled intent installs a ContextEventListener that routes SDK
						// events to sendToActivity, and SERVICE_RUNNING is announced once.
						synchronized (SISConnection.getInstance()) {

							if (SISConnection.getInstance().getListener() == null) {
								SISConnection.getInstance().setListener(new ContextEventListener(new Listener() {

									@Override
									public void onEvent(Events event, Object result) {
										sendToActivity(event, result);
									}
								}));
								sendToActivity(Events.SERVICE_RUNNING, null);
							}
						}
						// The data extra is read with bundle.get, and getSerializable is a
						// fallback.
						Object data = bundle.get("data"); 
						if (data == null && bundle.getSerializable("data") != null) {
							data = (Serializable) bundle.getSerializable("data");
						}
						try {
							Log.debug("INCOMING EVENT FROM SISCONTEXT (" + ((action != null) ? ((action.toString())) : ( "")) + ")");
							// A null action makes this switch throw NullPointerException, which
							// the catch below reports as an ERROR event.
							switch (action) {

								case REGISTER:
									SISConnection.getInstance().getRestConnection().register();
									break;

								case CONNECT:
									// DeviceTokenValidor reports back through this listener. A
									// validated token is stored, the user status becomes
									// going_online, and the compatible connection is opened. An
									// unprovisioned token is retried through CreateResource using
									// this same listener. Any other event is forwarded to the
									// singleton's listener.
									new DeviceTokenValidor(new AbstractListener() {

										@Override
										public void onEvent(Events event, Object data) {
											switch (event) {
												case DEVICE_TOKEN_VALIDATED:
													Log.info("SIS SDK - Device Token Received.");
													// These re-entrant calls fall into the default
													// branch, so they reach event() and through it the
													// activity.
													onEvent(Events.STORE_DEVICE_TOKEN, data);
													onEvent(Events.USER_STATUS, "going_online");
													if (getStore() != null) {
														getStore().getUser().setStatus("going_online");
													}
													SISConnection.getInstance().getCompatibleConnection().connect();
													break;
												case DEVICE_TOKEN_NOT_PROVISIONED:
													new CreateResource(this).go();
													Log.info("SIS SDK - Empty Device Token Received, Retrying provisioning.");
													break;
												default:
													event(event, data);
													break;
											}
										}

										@Override
										protected void event(Events event, Object data) {
											if ((SISConnection.getInstance() != null) && (SISConnection.getInstance().getListener() != null)) {
												SISConnection.getInstance().getListener().onEvent(event, data);
											}
										}

										@Override
										protected SISStorage getStore() {
											if ((SISConnection.getInstance() != null)) {
												if (SISConnection.getInstance().getStore() != null) {
													return SISConnection.getInstance().getStore();
												}
											}
											return null;
										}

									}).go();
									break;

								case RECONNECT:
									// RECONNECT runs the same token validation flow as CONNECT.
									new DeviceTokenValidor(new AbstractListener() {

										@Override
										public void onEvent(Events event, Object data) {
											switch (event) {
												case DEVICE_TOKEN_VALIDATED:
													Log.info("SIS SDK - Device Token Received.");
													onEvent(Events.STORE_DEVICE_TOKEN, data);
													onEvent(Events.USER_STATUS, "going_online");
													if (getStore() != null) {
														getStore().getUser().setStatus("going_online");
													}
													SISConnection.getInstance().getCompatibleConnection().connect();
													break;
												case DEVICE_TOKEN_NOT_PROVISIONED:
													new CreateResource(this).go();
													Log.info("SIS SDK - Empty Device Token Received, Retrying provisioning.");
													break;
												default:
													event(event, data);
													break;
											}
										}

										@Override
										protected void event(Events event, Object data) {
											if ((SISConnection.getInstance() != null) && (SISConnection.getInstance().getListener() != null)) {
												SISConnection.getInstance().getListener().onEvent(event, data);
											}
										}

										@Override
										protected SISStorage getStore() {
											if ((SISConnection.getInstance() != null) && (SISConnection.getInstance().getStore() != null)) {
												return SISConnection.getInstance().getStore();
											}
											return null;
										}

									}).go();
									break;

								case DISCONNECT:
									SISConnection.getInstance().getCompatibleConnection().disconnect();
									break;

								case LOGOUT:
									SISConnection.getInstance().getCompatibleConnection().logout();
									break;

								case DELETE_AND_REGISTER:
									// When deletion succeeds, internal values are reset, the user
									// is marked going_new, and REPLAY_REGISTER is emitted so the
									// caller can register again. Any other event is reported as
									// USER_DELETE_FAILED with the original data.
									new DeleteResource(new AbstractListener() {

										@Override
										public void onEvent(Events event, Object data) {
											switch (event) {
												case USER_DELETE_SUCESS:
													Log.info("SIS SDK - Resource Deletion Success");
													event(Events.INTERNAL_VALUES_RESET, null);
													if (getStore() != null) {
														getStore().getUser().setStatus("going_new");
													}
													event(Events.USER_STATUS, "going_new");
													// REPLAY_REGISTER is sent after the status update,
													// so receivers see going_new first.
													event(Events.REPLAY_REGISTER, null);
													break;
												default:
													Log.info("SIS SDK - Resource Deletion Failed");
													event(Events.USER_DELETE_FAILED, data);
													break;
											}
										}

										@Override
										protected void event(Events event, Object data) {
											if ((SISConnection.getInstance() != null) && (SISConnection.getInstance().getListener() != null)) {
												SISConnection.getInstance().getListener().onEvent(event, data);
											}
										}

										@Override
										protected SISStorage getStore() {
											if ((SISConnection.getInstance() != null) && (SISConnection.getInstance().getStore() != null)) {
												return SISConnection.getInstance().getStore();
											}
											return null;
										}

									}).go();
									break;

								case DELETE_AND_LOGOUT:
									// This action only logs out through the compatible connection,
									// the same call that LOGOUT makes.
									SISConnection.getInstance().getCompatibleConnection().logout();
									break;

								case SEND:
									// data is passed as read from the intent, and it may be null.
									SISConnection.getInstance().getCompatibleConnection().send(data);
									break;

								// Any action not handled above disposes the socket and stops the
								// service.
								default:
									internalDispose();
									stopSelf();
									break;
							}
						} catch(Exception e) {
							if ((SISConnection.getInstance() != null) && (SISConnection.getInstance().getListener() != null)) {
								SISConnection.getInstance().getListener().onEvent(Events.ERROR, e);
							}
						}
					}
				}
			}, SISService.class.getSimpleName()).start();
		}
		// START_NOT_STICKY
		return Service.START_NOT_STICKY;
	}

	/**
	 * Calls onDestroy directly, so stopping means broadcasting SERVICE_STOPPED and then disposing.
	 */
	final void stopSelf() {
		onDestroy(); 
	}

	public void onDestroy() {
		try {
			// SERVICE_STOPPED is queued before disposal, so it is sent even if the disconnect
			// fails.
			sendToActivity(Events.SERVICE_STOPPED, null);
			internalDispose();
		} catch (Exception e) {
			// Errors during shutdown are only logged and are not rethrown.
			Log.debug("SIS SDK - Error in onDestroy of service " + e.getMessage());
		}
	}
}
