/*
 * Handles GET_SIM_ASSOCIATE by wrapping the SimAssociateServiceHandler in a SimAssociateResult,
 * whose validity sets the flag passed to showSimAssociate. Both branches pass the handler's list
 * of associated SIMs; the invalid branch also logs the result's error under the action tag.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import it.ixdevex.centodiciannove.network.handler.SimAssociateServiceHandler;
import it.ixdevex.centodiciannove.network.result.SimAssociateResult;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.HomeNavigator;

public class SimAssociateCommand$SimAssociateBroadCastReceiver extends BroadcastReceiver{
    final SimAssociateCommand command;

    public SimAssociateCommand$SimAssociateBroadCastReceiver(SimAssociateCommand command) {
        this.command = command;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("GET_SIM_ASSOCIATE")){
            SimAssociateServiceHandler networkServiceHandler = (SimAssociateServiceHandler)intent.getExtras().getSerializable("network_services_handler");
            // The result object only judges validity and supplies the error; the SIM list still
            // comes from the handler.
            SimAssociateResult result = new SimAssociateResult(networkServiceHandler);
            if(result.isValid()) {
                ((HomeNavigator) command.activityReference.get()).showSimAssociate(true, networkServiceHandler.getAssociatedSims());
            }else{
                ((HomeNavigator)command.activityReference.get()).showSimAssociate(false, networkServiceHandler.getAssociatedSims());
                Log.e("GET_SIM_ASSOCIATE", result.getError().toString());
            }
            // The command finishes whether the result was valid or not.
            command.finish();
        }
    }
}
