/*
 * Handles GET_USER_PAN_INFO_ACTION for PanInfoHandlerCommand and picks one of two screens based on
 * the command's ricaricaBean. With no bean it shows the stored card info and details. With a bean
 * it shows the recharge result built from the same RechargeStatusResponse.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import it.ixdevex.centodiciannove.network.handler.RechargeStatusResponse;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class PanInfoHandlerCommand$PanInfoBroadCastReceiver extends BroadcastReceiver{
    final PanInfoHandlerCommand command;

    public PanInfoHandlerCommand$PanInfoBroadCastReceiver(PanInfoHandlerCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("GET_USER_PAN_INFO_ACTION")){
            // The bean is read from the command's package-visible field, not from the broadcast
            // extras.
            if(command.ricaricaBean == null) {
                RechargeStatusResponse networkServiceHandler = (RechargeStatusResponse)intent.getExtras().getSerializable("network_services_handler");
                ((HomeNavigator)command.activityReference.get()).showPanInfo(networkServiceHandler.getPanInfo(), networkServiceHandler.getPanDetails());
            }else{
                // The same response object backs both screens; only the presenter call differs.
                RechargeStatusResponse networkServiceHandler = (RechargeStatusResponse)intent.getExtras().getSerializable("network_services_handler");
                ((HomeNavigator) command.activityReference.get()).showRechargeResult(networkServiceHandler, command.ricaricaBean);
            }
            // The command is finished on both branches, but only once this action has arrived.
            command.finish();
        }
    }
}
