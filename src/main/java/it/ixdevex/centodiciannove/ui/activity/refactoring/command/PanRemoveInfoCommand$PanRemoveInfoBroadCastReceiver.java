/*
 * Handles the REMOVE_PAN_INFO reply. When the command holds a RechargeBean, it starts a new
 * PanInfoHandlerCommand with that bean, so card info is fetched again and a recharge result
 * follows. Without a bean, it shows the traffic screen from the response.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.handler.BaseTrafficResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class PanRemoveInfoCommand$PanRemoveInfoBroadCastReceiver extends BroadcastReceiver{
    final PanRemoveInfoCommand command;

    public PanRemoveInfoCommand$PanRemoveInfoBroadCastReceiver(PanRemoveInfoCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(PanRemoveInfoCommand.ACTION)){
            // In the bean branch the removal response is never read; the chained command issues
            // its own request.
            if(command.ricaricaBean != null){
                ((HomeNavigator)command.activityReference.get()).startCommand(new PanInfoHandlerCommand(command.activityReference.get(), command.ricaricaBean));
            }else{
                // Both branches need the activity to implement HomeNavigator, and the command
                // finishes after either.
                BaseTrafficResponse networkServiceHandler = (BaseTrafficResponse)intent.getExtras().getSerializable("network_services_handler");
                ((HomeNavigator)command.activityReference.get()).showTraffic(networkServiceHandler);
            }
            command.finish();
        }
    }
}
