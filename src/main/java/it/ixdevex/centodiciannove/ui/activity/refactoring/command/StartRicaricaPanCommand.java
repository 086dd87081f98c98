/*
 * Starts a recharge by fetching the last recharged numbers. execute registers the receiver and
 * sends an EXTRAS request with no parameters, and the receiver opens the recharge start screen
 * with the reply.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.handler.LastRechargedNumbersResponse;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

public class StartRicaricaPanCommand extends BaseCommand {

    public StartRicaricaPanCommand(FragmentActivity activity){
        super(activity);

    }

    @Override
    public void execute(){
        super.execute();
        // The receiver is registered before the request so the START_RICARICA broadcast has a
        // listener.
        StartRicaricaPanCommand$StartRicaricaBroadCastReceiver startRicaricaBroadCastReceiver = new StartRicaricaPanCommand$StartRicaricaBroadCastReceiver(this);
        this.registerReceiver(startRicaricaBroadCastReceiver);

        // The request type is EXTRAS, not a recharge-specific type, while the action key matches
        // the receiver's literal.
        this.sendRequest("START_RICARICA", ServiceRequestFactory.create(activityReference.get(), new LastRechargedNumbersResponse(), RequestType.EXTRAS, "START_RICARICA"));

    }
}
