/*
 * Hands the period-traffic reply, a TrafficPeriodResponse, to the home navigator along with the
 * full broadcast extras, then finishes the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.response.TrafficPeriodResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class LoadTrafficPeriodCommand$TrafficPeriodBroadCastReceiver extends BroadcastReceiver {

	final LoadTrafficPeriodCommand command;

	public LoadTrafficPeriodCommand$TrafficPeriodBroadCastReceiver(LoadTrafficPeriodCommand loadTrafficPeriodCommand) {
		command = loadTrafficPeriodCommand;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    // Only the LOAD_TRAFFICA_PERIOD_DATA action is handled, spelled exactly as the command
	    // sends it. Any other broadcast passes through untouched.
	    if (intent.getAction().equals("LOAD_TRAFFICA_PERIOD_DATA")) {
	        final TrafficPeriodResponse response = (TrafficPeriodResponse) intent.getExtras().getSerializable("network_services_handler");
	        ((HomeNavigator)command.activityRef.get()).showTrafficPeriod(response, intent.getExtras());
	        command.finish();
	    }
	}
}
