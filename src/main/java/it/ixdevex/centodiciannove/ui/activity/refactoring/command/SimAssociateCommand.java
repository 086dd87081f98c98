/*
 * Requests the SIMs associated with the user through a GETSIMASSOCIATE call. The receiver reports
 * whether the answer was valid and shows the list.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.handler.SimAssociateServiceHandler;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

public class SimAssociateCommand extends BaseCommand {
    public SimAssociateCommand(FragmentActivity activity){
        super(activity);
    }

    @Override
    public void execute(){
        // execute does not call the base execute here; it goes straight to registering the
        // receiver and then sending. Whatever the base call does for the other commands is
        // skipped.
        SimAssociateCommand$SimAssociateBroadCastReceiver simAssociateBroadCastReceiver = new SimAssociateCommand$SimAssociateBroadCastReceiver(this);
        this.registerReceiver(simAssociateBroadCastReceiver);
        this.sendRequest("GET_SIM_ASSOCIATE", ServiceRequestFactory.create(activityReference.get(), new SimAssociateServiceHandler(), RequestType.GETSIMASSOCIATE, "GET_SIM_ASSOCIATE"));
    }
}
