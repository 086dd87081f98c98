package org.fenberex.dialmyapp.app;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.fenberex.dialmyapp.netconnection.NetConnection;
import org.fenberex.dialmyapp.phone.PhoneUtils;
import org.fenberex.dialmyapp.services.SubsystemFinishedEvent;
import org.fenberex.dialmyapp.util.Actor;
import org.fenberex.dialmyapp.util.NetworkManager;

/**
 * Base class for subsystems that send data. Every trigger hands run() to this subsystem's actor.
 * Triggers are connectivity change, phone state, package replacement and a handled intent.
 * Subclasses supply wantToSend and doSend.
 */
public abstract class ReportingSubsystem extends DiscoverableSubsystem implements Runnable, Receiver {
	protected NetConnection netConnection;
	protected final String url;
	private final Actor actor;

	private AtomicInteger retryCont = new AtomicInteger(0);

	private static final int MAX_TRIES = 5;
	private static final int INITIAL_DELAY = 2;

	protected NetworkManager networkManager;
	protected PhoneUtils phoneUtils;
	protected TelephonyManager telephonyManager;

	public ReportingSubsystem(Context ctx, String name, String url) {
		super(ctx, name);

		this.netConnection = NetConnection.getInstance(application);
		this.url = url;
		this.actor = new Actor(application, "Actor@" + name);
	}

	public boolean checkNetConnection() {
		if (netConnection == null) {
			BaseApplication.i(String.format("@%s %s", name, "netConnection=null"));
			return false;
		}
		return true;
	}

	@Override
	public void configureReceivers() {
		super.configureReceivers();
		// These broadcasts give pending data another attempt whenever network or call state
		// changes.
		registerReceiver("android.net.conn.CONNECTIVITY_CHANGE", this);
		registerReceiver("android.intent.action.PHONE_STATE", this);
	}
	
	@Override
	public void handleIntent(Intent intent) {
		i(".handleIntent()");
		tryReport();
	}

	@Override
	public void onPackageReplaced() {
		super.onPackageReplaced();
		tryReport();
	}

	@Override
	public void onReceive(ReceivingManager rm, AppReceiver receiver, Intent intent) {
		tryReport();

	}

	/**
	 * SubsystemFinishedEvent is posted on every exit: nothing to send, failure and success. A
	 * throw from doSend counts as a failure. The method is final, so subclasses cannot skip the
	 * event.
	 */
	@Override
	public final void run() {
		boolean success = false;
		i("before get data");
		Object data = wantToSend();
		i("want to send");
		// null means nothing is pending, so doSend is never called with null.
		if(data == null) {
			i("data is null, exiting");
			// notify listeners that this subsystem has finished its run
			if (EventBus.getDefault().hasSubscriberForEvent(SubsystemFinishedEvent.class)) {
				EventBus.getDefault().post(new SubsystemFinishedEvent(getName()));
			}
			return;
		}
		try {
			i("Trying to send");
			success = doSend(data);
		}
		catch(Throwable tb) {
			e(tb);
		}
		if(!success) {
			if (EventBus.getDefault().hasSubscriberForEvent(SubsystemFinishedEvent.class)) {
				EventBus.getDefault().post(new SubsystemFinishedEvent(getName()));
			}
		}
		else {
			i("Successfully sent");
			// reset retries on success
			this.retryCont.set(0);

			BaseApplication.i("send SubsystemFinishedEvent for name="+getName());
			if (EventBus.getDefault().hasSubscriberForEvent(SubsystemFinishedEvent.class)) {
				EventBus.getDefault().post(new SubsystemFinishedEvent(getName()));
			}
		}
	}

	// hand the report run over to the actor
	public void tryReport() {
		actor.execute(this);
	}
	
	public abstract Object wantToSend();
	public abstract boolean doSend(Object data) throws Exception;

	public void scheduleUpdateWhenNetworkNotAvailable() {}
}
