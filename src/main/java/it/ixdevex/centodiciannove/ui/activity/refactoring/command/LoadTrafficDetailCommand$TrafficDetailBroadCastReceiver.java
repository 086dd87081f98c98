/*
 * Forwards the traffic-detail reply to the home screen together with the whole broadcast extras
 * bundle, then finishes the command.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.response.BaseTrafficResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class LoadTrafficDetailCommand$TrafficDetailBroadCastReceiver extends BroadcastReceiver {

	final LoadTrafficDetailCommand command;

	public LoadTrafficDetailCommand$TrafficDetailBroadCastReceiver(LoadTrafficDetailCommand loadTrafficDetailCommand) {
		command = loadTrafficDetailCommand;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    if (intent.getAction().equals("LOAD_TRAFFIC_DETAIL_DATA")) {
	        // The command may build either an AbbTrafficResponse or a PpTrafficResponse. Reading
	        // the reply as BaseTrafficResponse lets this one receiver handle both.
	        final BaseTrafficResponse response = (BaseTrafficResponse) intent.getExtras().getSerializable("network_services_handler");
	        ((HomeNavigator)command.activityRef.get()).showTrafficDetail(response, intent.getExtras());
	        command.finish();
	    }
	}
}
