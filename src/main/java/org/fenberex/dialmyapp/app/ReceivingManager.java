package org.fenberex.dialmyapp.app;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes each received intent to the receivers registered for its action. Receivers register
 * during configure(), and postConfigure() then freezes the map.
 */
public class ReceivingManager extends Subsystem {
	public Map<String,List<Receiver>> receiversByAction = new HashMap<>();
	
	public ReceivingManager(Context context) {
		super(context, "ReceivingManager");
	}

	public void dispatchReceive(AppReceiver receiver, Intent intent) {
		final String intentAction = intent.getAction();
		// An action with no registered receivers is ignored.
		final List<Receiver> receivers = receiversByAction.get(intentAction);
		if(receivers != null) {
			for(Receiver rcv : receivers) {
				rcv.onReceive(this, receiver, intent);
			}
		}
	}
	
	@Override
	public void configure() {
		super.configure();
		for(Subsystem s: application.subsystems) {
			if(s instanceof ReceivingSubsystem) {
				((ReceivingSubsystem) s).configureReceivers();
			}
		}
	}
	
	@Override
	public void postConfigure() {
		// After this, registering a new action throws UnsupportedOperationException. Lists for
		// actions already present can still grow.
		receiversByAction = Collections.unmodifiableMap(receiversByAction);
	}

	public void registerReceiver(String action, Receiver r) {
		List<Receiver> receivers = receiversByAction.get(action);
		if(receivers == null) {
			receivers = new ArrayList<>();
			receiversByAction.put(action, receivers);
		}
		receivers.add(r);
	}

	public void registerReceiver(List<String> actions, Receiver r) {
		for (String action : actions) {
			registerReceiver(action, r);
		}
	}
}
