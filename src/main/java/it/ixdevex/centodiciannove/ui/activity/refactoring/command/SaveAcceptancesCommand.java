/*
 * Saves the user's consent choices. execute registers the receiver, copies the user name and
 * whichever of the three consent values are present in the acceptances Bundle into the parameters,
 * and sends a SALVACONSENSI request. The receiver then shows the reply.
 */
package it.ixdevex.centodiciannove.ui.activity.refactoring.command;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import it.ixdevex.centodiciannove.application.data.bean.RequestType;
import it.ixdevex.centodiciannove.network.handler.AcceptancesResponse;
import it.ixdevex.centodiciannove.network.core.refactoring.ServiceRequestFactory;

import java.util.HashMap;

public class SaveAcceptancesCommand extends BaseCommand {
    /**
     * Caller-supplied Bundle read by string keys; each key is reused unchanged as the request
     * parameter name.
     */
    protected Bundle acceptances;

    public SaveAcceptancesCommand(FragmentActivity activity, Bundle acceptances){
        super(activity);
        this.acceptances = acceptances;
    }

    @Override
    public void execute(){
        super.execute();
        SaveAcceptancesCommand$SaveAcceptancesBroadCastReceiver saveAcceptancesBroadCastReceiver = new SaveAcceptancesCommand$SaveAcceptancesBroadCastReceiver(this);
        this.registerReceiver(saveAcceptancesBroadCastReceiver);

        HashMap<String, String> parametri = new HashMap<>();
        // User-Name is always put, even when the Bundle lacks it and the value is null.
        parametri.put("User-Name", acceptances.getString("User-Name"));
        // Each consent is added only when present, so an absent choice is left out rather than
        // sent as null. For example, a Bundle holding only consensoP1 gives two parameters.
        if(acceptances.getString("consensoI1")!=null) {
            parametri.put("consensoI1", acceptances.getString("consensoI1"));
        }
        if(acceptances.getString("consensoI2")!=null) {
            parametri.put("consensoI2", acceptances.getString("consensoI2"));
        }
        if(acceptances.getString("consensoP1")!=null) {
            parametri.put("consensoP1", acceptances.getString("consensoP1"));
        }
        this.sendRequest("save_acceptances_data", ServiceRequestFactory.create(activityReference.get(), new AcceptancesResponse(), RequestType.SALVACONSENSI, "save_acceptances_data", parametri, null));
    }
}
